// Part of this project's replacement for the html-textview library (the first commit's richtext
// package names it but does not hold it); written for this project.
package richtext;

import org.xml.sax.Attributes;

public interface SpanFactory {
    /** A span to put over the text of an element the formatter does not handle itself, or null. */
    Object getSpan(String tag, Attributes attributes);
}
