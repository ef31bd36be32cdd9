/*
 * Serializable payload for one channel: its id and title, the chosen play URL entry, and the list
 * of available definitions.
 */
package com.selsarix.iptv.plugin_jiangxi.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChannelPlayUrlData implements Serializable{
	private static final long serialVersionUID = -1851286394269635675L;

	public String ccChannelId;
	public String ccChannelTitle;
	public PlayUrlInfo playUrlModel;
	public ArrayList<PlayUrlDefinition> definitionList;
}
