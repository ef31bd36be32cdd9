package com.selsarix.iptv.plugin_jiangxi.data;

import java.io.Serializable;

/**
 * Response envelope whose code and message default to empty strings, wrapping the channel play-URL
 * data.
 */
public class GetChannelPlayUrlResponse implements Serializable{
	private static final long serialVersionUID = 8526635777436863696L;

	public String code = "";
	public String msg = "";
	public GetChannelPlayUrlData data;
}
