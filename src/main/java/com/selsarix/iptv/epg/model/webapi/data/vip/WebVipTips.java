/*
 * Envelope pairing a string code and a message with one VipTipsData payload.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class WebVipTips implements Serializable {

    private static final long serialVersionUID = -2135525443885751448L;
    public String code;
    public String msg;
    public VipTipsData data;
}
