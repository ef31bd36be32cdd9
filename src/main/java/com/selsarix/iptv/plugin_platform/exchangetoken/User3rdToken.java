/*
 * Serializable result of the token exchange: the third-party user token and its lifetime in
 * seconds, kept as a string.
 */
package com.selsarix.iptv.plugin_platform.exchangetoken;

import java.io.Serializable;

public class User3rdToken implements Serializable{

    /**
     * 用户信息-用户token
     */
    public String tp_token = null;

    /**
     * 有效期，单位秒
     */
    public String expires_in = null;

    private static final long serialVersionUID = -3997331203367331020L;

}
