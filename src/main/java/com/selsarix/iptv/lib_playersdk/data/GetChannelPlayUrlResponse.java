/*
 * Serializable response wrapper: code and msg default to empty strings, and data stays null until
 * it is filled in.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.Serializable;

public class GetChannelPlayUrlResponse implements Serializable {
	private static final long serialVersionUID = 8526635777436863696L;
    public String code = "";
    public String msg = ""; 
    public GetChannelPlayUrlData data = null;
}
