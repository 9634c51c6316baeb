/*
 * Four drawable identifiers held as literal compile-time int constants, inlined wherever used.
 */
package app.resources;

public final class DrawableIds {
    public static final int firstDrawable = 2130837505;
    public static final int fourthDrawable = 2130837519;
    public static final int secondDrawable = 2130837506;
    public static final int thirdDrawable = 2130837518;
}
