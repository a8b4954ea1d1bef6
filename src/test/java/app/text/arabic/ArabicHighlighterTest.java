/*
 * Runs ArabicHighlighter under Robolectric with the third argument true. Searching a vowelled
 * verse should colour exactly one span, covering the searched word, and a word absent from the
 * verse should leave the text without spans.
 */
package app.text.arabic;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArabicHighlighterTest {

    @Test
    public void findsWordWithDiacriticsIgnored() {
        String verse = "بِسْمِ ٱللَّهِ ٱلرَّحْمَٰنِ ٱلرَّحِيمِ";
        SpannableString text = new ArabicHighlighter(verse, "الرحمن", true).getSpannable();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The query "الرحمن" has no marks and a plain alef, while the verse has ٱ, shadda and
        // dagger alef. Trim lets the span include neighbouring spaces.
        assertEquals("ٱلرَّحْمَٰنِ", verse.substring(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).trim());
    }

    @Test
    public void noMatchLeavesTextPlain() {
        SpannableString text = new ArabicHighlighter("قُلْ هُوَ ٱللَّهُ أَحَدٌ", "كتاب", true).getSpannable();
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}
