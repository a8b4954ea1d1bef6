package richtext;

import android.text.style.ClickableSpan;

/**
 * Subclasses must implement onClick; drawing state comes from ClickableSpan unchanged.
 */
public abstract class LinkSpan extends ClickableSpan {

    // Base class for clickable spans, will not modify the default color in the
    // ClickableSpan class
}
