package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.Spanned;

import richtext.LinkSpan;
import richtext.SpanContentHandler;
import richtext.SpanFactory;
import richtext.SpanFilter;

public class b_2 {

    interface a_2 {
        SpanFactory a();
    }

    /**
     * Builds the HTML with a configured c_2, then converts it with Html.fromHtml. The same builder
     * instance is also handed to SpanContentHandler, so both steps see the same settings.
     */
    public static Spanned a(String markupText, Html.ImageGetter imageGetter, LinkSpan linkClickListener,
                                    SpanFilter spanFilter, a_2 spanFactoryProvider, float dimen, boolean trimTrailingNewline) {

        c_2 builder = new c_2();
        builder.g(linkClickListener);
        builder.h(spanFilter);
        builder.j(spanFactoryProvider);
        builder.i(dimen);
        String html = builder.f(markupText);

        if(trimTrailingNewline) {
            return b(Html.fromHtml(html, imageGetter, new SpanContentHandler(builder)));
        } else {
            return Html.fromHtml(
                    html, imageGetter, new SpanContentHandler(builder));
        }
    }


    /**
     * Drops every trailing '\n', one at a time. For example, "ab\n\n" becomes "ab". Null input
     * returns null, and an empty or all-newline input ends up empty.
     */
    private static Spanned b(Spanned toTrim) {
        if (toTrim == null) return null;
        while (toTrim.length() > 0 && toTrim.charAt(toTrim.length() - 1) == '\n') {
            toTrim = (Spanned) toTrim.subSequence(0, toTrim.length() - 1);
        }
        return toTrim;
    }

}
