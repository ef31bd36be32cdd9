/*
 * Serializable wrapper that pairs a UserIdData payload with an integer code and a message that
 * starts empty.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class UserIdResponse implements Serializable {

    private static final long serialVersionUID = -3667756211135904906L;

    public int code;
    public String msg="";
    public UserIdData data;

}
