/*
 * Two string identifiers, held as literal compile-time constants.
 */
package app.resources;

public final class StringIds {
    public static final int firstString = 2131820632;
    public static final int secondString = 2131820633;
}
