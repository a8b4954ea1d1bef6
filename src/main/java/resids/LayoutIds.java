/*
 * Holds one fixed integer constant named as a layout resource identifier.
 */
package resids;

public final class LayoutIds {

    public static final int layoutResId = 2130968719;
}
