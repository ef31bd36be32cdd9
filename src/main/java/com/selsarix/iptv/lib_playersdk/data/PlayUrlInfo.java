/*
 * Serializable description of one playable URL: its definition, default and paid flags, and
 * whether it has a trailer and for how long.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.Serializable;

public class PlayUrlInfo implements Serializable {
	private static final long serialVersionUID = 5644881474787054612L;
	public String definition;
	public String url;
	public int isDefault;
	public int isPaid;
	public int hasTrailer;
	public int trailerTime;

}
