/*
 * Serializable holder that nests an AccountData under result, next to an untyped version value
 * that starts null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class AccountResult implements Serializable {

    private static final long serialVersionUID = -2589459267239695543L;

    public AccountData result;
    public Object version=null;

}
