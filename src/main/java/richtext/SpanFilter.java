/*
 * Handles an HTML element itself; returning true skips the default handling.
 */
package richtext;

import android.text.Editable;

import org.xml.sax.Attributes;

public interface SpanFilter {
    public boolean handleElement(boolean open, String name, Editable text, Attributes attributes);
}
