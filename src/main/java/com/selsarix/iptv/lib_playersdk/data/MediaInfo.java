/*
 * Serializable holder that carries only a channel id string.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.Serializable;

public class MediaInfo implements Serializable {
	private static final long serialVersionUID = -8632518089336990308L;
    public String channel_id;
}
