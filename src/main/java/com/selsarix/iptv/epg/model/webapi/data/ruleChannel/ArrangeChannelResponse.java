/*
 * Wraps an int status code and a message around one ArrangeChannelData payload, which stays null
 * when absent.
 */
package com.selsarix.iptv.epg.model.webapi.data.ruleChannel;

import java.io.Serializable;

public class ArrangeChannelResponse implements Serializable {

    private static final long serialVersionUID = -8847298639828966142L;

    public int code; //	响应状态码
    public String msg; //		响应描述
    public ArrangeChannelData data; //	具体数据
}
