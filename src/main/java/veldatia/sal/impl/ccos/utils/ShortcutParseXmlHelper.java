package veldatia.sal.impl.ccos.utils;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the device's home shortcut configuration once with HomeScXmlParser and tells which
 * shortcut sources it lists.
 */
public class ShortcutParseXmlHelper {

    public static final ShortcutParseXmlHelper INSTANCE = new ShortcutParseXmlHelper();

    /**
     * The home shortcut configuration of the CCOS system image.
     */
    static final String XML_PATH = "/system/ccos/etc/home_shortcut.xml";

    private boolean started;
    private boolean xmlExist;

    private ShortcutParseXmlHelper() {
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        File xml = new File(XML_PATH);
        xmlExist = xml.exists();
        if (xmlExist) {
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(xml, HomeScXmlParser.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isXmlExist() {
        return xmlExist;
    }

    public boolean hasSportMode() {
        return HomeScXmlParser.getInstance().getSportMode();
    }

    public boolean hasOneKeyDirect() {
        return HomeScXmlParser.getInstance().getOneKeyDirect();
    }
}
