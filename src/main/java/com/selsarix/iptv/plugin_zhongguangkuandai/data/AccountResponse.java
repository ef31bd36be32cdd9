/*
 * Serializable wrapper that pairs an AccountResult payload with an integer error code and a
 * message that starts empty.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class AccountResponse implements Serializable {

    private static final long serialVersionUID = 4922500882057010743L;
    public AccountResult data;
    public int errcode;
    public String errmsg="";

}
