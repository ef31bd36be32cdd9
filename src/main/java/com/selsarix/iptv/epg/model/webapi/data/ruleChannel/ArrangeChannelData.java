/*
 * Holds one channel's name, id and system time plus its list of match time windows;
 * ArrangeChannelResponse carries it as its data.
 */
package com.selsarix.iptv.epg.model.webapi.data.ruleChannel;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrangeChannelData implements Serializable {

    private static final long serialVersionUID = -8947298639828966142L;

    public String channel_name; //	频道名称
    public String channel_id; //	频道id
    public String sys_time; //	系统时间
    public ArrayList<ArrangeChannelTimeData> match_time_list;
}
