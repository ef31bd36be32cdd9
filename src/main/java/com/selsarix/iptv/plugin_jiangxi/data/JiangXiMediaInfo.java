package com.selsarix.iptv.plugin_jiangxi.data;

import java.io.Serializable;

/**
 * Holds the channel_id that JiangXiPlayerCore parses from the play config's contentInfo JSON.
 */
public class JiangXiMediaInfo implements Serializable {

    private static final long serialVersionUID = -8632518089336990308L;

    public String channel_id;


}
