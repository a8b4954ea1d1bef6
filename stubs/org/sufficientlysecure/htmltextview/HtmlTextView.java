// Replacement for the html-textview library's HtmlTextView (org.sufficientlysecure), written for
// this project on the library parts the first commit held (richtext.*, HtmlFormatter): a
// TextView that shows HTML, with bullet and numbered lists and clickable links.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

import richtext.LinkTouchMethod;
import richtext.SpaceAdjustingTextView;

public class HtmlTextView extends SpaceAdjustingTextView {

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        float listIndent = 8 * getResources().getDisplayMetrics().density;
        setText(HtmlFormatter.formatHtml(html, null, null, null, null, listIndent, true));
        setMovementMethod(LinkTouchMethod.getInstance());
    }
}
