/*
 * Serializable holder of an integer error code and a message that starts empty, with no payload.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class CheckTokenResponse implements Serializable {

    private static final long serialVersionUID = 4922500882057010743L;
    public int errcode;
    public String errmsg = "";

}
