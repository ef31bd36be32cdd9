package com.selsarix.iptv.epg.model.webapi.buyrecord;

import com.selsarix.iptv.epg.model.webapi.data.vip.OrderStateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the user's order list query: code 0 is success, data one page of orders (newest
 * first).
 */
public class ResponseBuyRecord implements Serializable {

    public int code = -1;
    public String msg = "";
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<OrderStateInfo> list;
    }
}
