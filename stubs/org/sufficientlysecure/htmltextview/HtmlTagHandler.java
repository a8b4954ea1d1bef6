// Part of this project's replacement for the html-textview library (org.sufficientlysecure),
// written for this project: the settings HtmlFormatter gives it, and the elements it turns into
// spans while Html.fromHtml parses (lists with bullets or numbers, links, and whatever a
// SpanFactory asks for), ahead of the framework's own handling.
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

import richtext.LinkSpan;
import richtext.NumberedBulletSpan;
import richtext.SpanFactory;
import richtext.SpanFilter;

class HtmlTagHandler implements SpanFilter {

    /**
     * Html.fromHtml hands the parser to SpanContentHandler only at the first element it does not
     * know itself; this one, put in front of the markup, makes that happen before any content.
     */
    private static final String START_TAG = "htmltextview-start";

    private LinkSpan linkSpan;
    private SpanFilter spanFilter;
    private HtmlFormatter.SpanFactoryProvider spanFactoryProvider;
    private float listIndent;
    /** Open lists, innermost first: {1 if ordered, next number}. */
    private final Deque<int[]> lists = new ArrayDeque<>();

    void setLinkSpan(LinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    void setSpanFilter(SpanFilter spanFilter) {
        this.spanFilter = spanFilter;
    }

    void setSpanFactoryProvider(HtmlFormatter.SpanFactoryProvider spanFactoryProvider) {
        this.spanFactoryProvider = spanFactoryProvider;
    }

    /** The gap of a bullet, in pixels. */
    void setListIndent(float listIndent) {
        this.listIndent = listIndent;
    }

    String overrideTags(String html) {
        return "<" + START_TAG + "></" + START_TAG + ">" + (html == null ? "" : html);
    }

    @Override
    public boolean handleElement(boolean open, String name, Editable text, Attributes attributes) {
        if (spanFilter != null && spanFilter.handleElement(open, name, text, attributes)) {
            return true;
        }
        String tag = name.toLowerCase();
        switch (tag) {
            case START_TAG:
                return true;
            case "ul":
            case "ol":
                if (open) {
                    lists.push(new int[] {tag.equals("ol") ? 1 : 0, 1});
                } else if (!lists.isEmpty()) {
                    lists.pop();
                }
                ensureNewline(text);
                return true;
            case "li":
                ensureNewline(text);
                if (open) {
                    int[] list = lists.peek();
                    Object bullet = list != null && list[0] == 1
                            ? new NumberedBulletSpan(lists.size(), list[1]++)
                            : new BulletSpan((int) listIndent);
                    start(text, tag, bullet);
                } else {
                    end(text, tag);
                }
                return true;
            case "a":
                if (linkSpan == null) {
                    return false;
                }
                // the one LinkSpan given takes every link's clicks (a span object marks one range:
                // the last link keeps it)
                if (open) {
                    start(text, tag, linkSpan);
                    return true;
                }
                return end(text, tag);
            // Other elements get spans here only from a SpanFactory. The library's HtmlTagHandler
            // handles code, center, strike and table elements itself.
            default:
                SpanFactory factory = spanFactoryProvider == null ? null : spanFactoryProvider.getSpanFactory();
                if (factory == null) {
                    return false;
                }
                if (open) {
                    Object span = factory.getSpan(tag, attributes);
                    if (span == null) {
                        return false;
                    }
                    start(text, tag, span);
                    return true;
                }
                return end(text, tag);
        }
    }

    private static void ensureNewline(Editable text) {
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
            text.append('\n');
        }
    }

    private static void start(Editable text, String tag, Object span) {
        text.setSpan(new Mark(tag, span), text.length(), text.length(), Spanned.SPAN_MARK_MARK);
    }

    /** Puts the span of the last open element named tag over its text; false if none is open. */
    private static boolean end(Editable text, String tag) {
        Mark mark = null;
        for (Mark m : text.getSpans(0, text.length(), Mark.class)) {
            if (m.tag.equals(tag) && (mark == null || text.getSpanStart(m) >= text.getSpanStart(mark))) {
                mark = m;
            }
        }
        if (mark == null) {
            return false;
        }
        int start = text.getSpanStart(mark);
        text.removeSpan(mark);
        if (start < text.length()) {
            text.setSpan(mark.span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }

    private static final class Mark {
        final String tag;
        final Object span;

        Mark(String tag, Object span) {
            this.tag = tag;
            this.span = span;
        }
    }
}
