// Part of the html-textview library (org.sufficientlysecure) as the first commit held it (there
// named b_2); the names are mended here, for this project's replacement of the library.
package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.Spanned;

import richtext.LinkSpan;
import richtext.SpanContentHandler;
import richtext.SpanFactory;
import richtext.SpanFilter;

public class HtmlFormatter {

    interface SpanFactoryProvider {
        SpanFactory getSpanFactory();
    }

    /**
     * Builds the HTML with a configured HtmlTagHandler, then converts it with Html.fromHtml. The same builder
     * instance is also handed to SpanContentHandler, so both steps see the same settings.
     */
    public static Spanned formatHtml(String markupText, Html.ImageGetter imageGetter, LinkSpan linkClickListener,
                                    SpanFilter spanFilter, SpanFactoryProvider spanFactoryProvider, float dimen, boolean trimTrailingNewline) {

        HtmlTagHandler builder = new HtmlTagHandler();
        builder.setLinkSpan(linkClickListener);
        builder.setSpanFilter(spanFilter);
        builder.setSpanFactoryProvider(spanFactoryProvider);
        builder.setListIndent(dimen);
        String html = builder.overrideTags(markupText);

        if(trimTrailingNewline) {
            return trimTrailingNewlines(Html.fromHtml(html, imageGetter, new SpanContentHandler(builder)));
        } else {
            return Html.fromHtml(
                    html, imageGetter, new SpanContentHandler(builder));
        }
    }


    /**
     * Drops every trailing '\n', one at a time. For example, "ab\n\n" becomes "ab". Null input
     * returns null, and an empty or all-newline input ends up empty.
     */
    private static Spanned trimTrailingNewlines(Spanned toTrim) {
        if (toTrim == null) return null;
        while (toTrim.length() > 0 && toTrim.charAt(toTrim.length() - 1) == '\n') {
            toTrim = (Spanned) toTrim.subSequence(0, toTrim.length() - 1);
        }
        return toTrim;
    }

}
