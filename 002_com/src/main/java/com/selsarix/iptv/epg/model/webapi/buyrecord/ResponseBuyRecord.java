package com.selsarix.iptv.epg.model.webapi.buyrecord;

import java.io.Serializable;

/**
 * The answer of the user's order list query: code 0 is success, data one page of orders.
 */
public class ResponseBuyRecord implements Serializable {

    public int code = -1;
    public String msg = "";
    public DataBean data;

    public static class DataBean implements Serializable {
    }
}
