package util;

/** Prepares a verse title for display; the same reshaping as ArabicTextUtils.clean. */
public class TextFormatter {

    /**
     * This delegates entirely, so a shaping failure returns the title unchanged.
     */
    public static String format(String text) {
        return ArabicTextUtils.clean(text);
    }
}
