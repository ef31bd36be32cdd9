/*
 * Serializable data for a channel's play URL reply: the channel's identifier and title, its
 * available definitions, and one play URL entry.
 */
package com.selsarix.iptv.plugin_yunnan.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChannelPlayUrlData implements Serializable {
    private static final long serialVersionUID = -1851286394269635675L;

    public String ccChannelId;
    public String ccChannelTitle;

    public ArrayList<PlayUrlDefinition> definitionList;
    public PlayUrlInfo playUrlModel;

}
