/*
 * Holds two fixed integer constants named as color resource identifiers.
 */
package resids;

public final class ColorIds {

    public static final int firstColorResId = 2131099716;
    public static final int secondColorResId = 2131099717;

}
