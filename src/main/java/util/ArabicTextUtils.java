package util;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/** Arabic text helpers for views that draw a verse with the Quran font. */
public class ArabicTextUtils {

    /** Reshapes Arabic letters into their joined presentation forms; other text stays as it is. */
    public static String clean(String text) {
        // A shaping failure returns the input unchanged, so callers always get a string to draw.
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
        } catch (ArabicShapingException e) {
            return text;
        }
    }
}
