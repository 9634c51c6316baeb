/*
 * One layout identifier, held as a literal compile-time constant.
 */
package app.resources;

public final class LayoutIds {
    public static final int firstLayout = 2131427330;
}
