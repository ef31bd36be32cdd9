package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChannelPlayUrlData implements Serializable {
    private static final long serialVersionUID = -1851286394269635675L;
    public String ccChannelTitle;
    public String openId;
    public String channelId;
    public PlayUrlInfo playUrlModel;
    public ArrayList<PlayUrlDefinition> definitionList;
}
