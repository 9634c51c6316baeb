/*
 * Two view identifiers, held as literal compile-time constants.
 */
package app.resources;

public final class ViewIds {
    public static final int firstId = 2131230899;
    public static final int secondId = 2131231059;
}
