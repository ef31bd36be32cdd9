package com.selsarix.iptv.plugin_yinhesdk.data;

import java.io.Serializable;

/**
 * The channel id mapped from the play config's content JSON.
 */
public class YinHeMediaInfo implements Serializable {

    public String channel_id;
}
