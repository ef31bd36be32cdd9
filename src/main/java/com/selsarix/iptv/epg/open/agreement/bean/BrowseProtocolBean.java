package com.selsarix.iptv.epg.open.agreement.bean;

import java.io.Serializable;

/**
 * One agreement text handed to ProtocolBrowseActivity: type 1 is HTML text.
 */
public class BrowseProtocolBean implements Serializable {

    private final int type;
    private final String data;

    public BrowseProtocolBean(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
