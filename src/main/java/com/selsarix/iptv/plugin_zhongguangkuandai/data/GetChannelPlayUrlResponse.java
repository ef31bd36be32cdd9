/*
 * Serializable wrapper around GetChannelPlayUrlData. Unlike AccountResponse, its error code is a
 * string, and it starts empty like the message.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class GetChannelPlayUrlResponse implements Serializable {

    private static final long serialVersionUID = 8526635777436863696L;

    public GetChannelPlayUrlData data;
    public String errcode="";
    public String errmsg="";

}
