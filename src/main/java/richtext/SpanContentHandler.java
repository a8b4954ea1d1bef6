/*
 * Lets a SpanFilter intercept HTML elements while Html.fromHtml parses. Html calls handleTag for
 * tags it does not handle. On the first such call this object replaces the XMLReader's content
 * handler with itself and keeps the original as the delegate. From then on, each start and end
 * element goes to the filter first and reaches the delegate only when the filter returns false.
 * All other SAX events are passed through unchanged. The tag that triggered the swap has already
 * started, so the filter sees only its closing.
 */
package richtext;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SpanContentHandler implements ContentHandler, Html.TagHandler {

	private SpanFilter filter;
	private Editable editable;
	private ContentHandler delegate;

	public SpanContentHandler(SpanFilter filter) {
		this.filter = filter;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		delegate.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		delegate.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// End events carry no attributes, so null is passed.
		if (!filter.handleElement(false, localName, editable, null)) {
			delegate.endElement(uri, localName, qName);
		}
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		delegate.endPrefixMapping(prefix);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Later calls do nothing, because unclaimed unknown tags come back here through the
		// delegate after the swap.
		if (delegate == null) {
			editable = output;
			delegate = xmlReader.getContentHandler();
			xmlReader.setContentHandler(this);
		}
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		delegate.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		delegate.processingInstruction(target, data);
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		delegate.setDocumentLocator(locator);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		delegate.skippedEntity(name);
	}

	@Override
	public void startDocument() throws SAXException {
		delegate.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (!filter.handleElement(true, localName, editable, attributes)) {
			delegate.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		delegate.startPrefixMapping(prefix, uri);
	}
}
