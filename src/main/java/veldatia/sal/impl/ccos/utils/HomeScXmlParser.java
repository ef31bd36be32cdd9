/*
 * SAX handler that scans every element's attribute values for the exact strings SOURCE_SPORT_MODE
 * and SOURCE_ONE_KEY_DIRECT. It records whether each appeared as two flags, which callers read
 * through the getters after parsing. getInstance hands out a single shared instance. The flags
 * start false and are only ever set to true, so a later parse with the same instance keeps any
 * earlier true result. Start and end of parsing are logged only when SystemHelper.isReady()
 * reports true.
 */
package veldatia.sal.impl.ccos.utils;

import com.selsarix.common.log.logger.ProxyLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import veldatia.utils.SystemHelper;

public class HomeScXmlParser extends DefaultHandler {
    static HomeScXmlParser instance;
    boolean sportMode;
    boolean oneKeyDirect;
    String logTag = "HomeScXml";

    private HomeScXmlParser() {
        sportMode = false;
        oneKeyDirect = false;
    }

    public static HomeScXmlParser getInstance() {
        if (instance == null) {
            instance = new HomeScXmlParser();
        }
        return instance;
    }

    public boolean getSportMode() {
        return sportMode;
    }

    public boolean getOneKeyDirect() {
        return oneKeyDirect;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String temp = new String(ch, start, length);
        super.characters(ch, start, length);
    }

    @Override
    public void startDocument() throws SAXException {
        if (SystemHelper.isReady()) {
            ProxyLog.debug(logTag, "parse start...");
        }

        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        if (SystemHelper.isReady()) {
            ProxyLog.debug(logTag, "parse end.");
        }
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The attribute name and element name are not checked; only the value matters. For
        // example, <item src="SOURCE_SPORT_MODE"/> sets sportMode, and a value in another case
        // does not.
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                if (attributes.getValue(i).equals("SOURCE_SPORT_MODE")) {
                    sportMode = true;
                }
                if (attributes.getValue(i).equals("SOURCE_ONE_KEY_DIRECT")) {
                    oneKeyDirect = true;
                }
            }
        }

        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        super.endElement(uri, localName, qName);
    }
}
