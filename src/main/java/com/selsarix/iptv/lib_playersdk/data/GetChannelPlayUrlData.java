/*
 * Serializable holder for one channel's title and id, its chosen play URL info, and the list of
 * available definitions.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChannelPlayUrlData implements Serializable {
	private static final long serialVersionUID = -1851286394269635675L;
	public String ccChannelTitle;
	public String ccChannelId;
	public PlayUrlInfo playUrlModel;
	public ArrayList<PlayUrlDefinition> definitionList;

}
