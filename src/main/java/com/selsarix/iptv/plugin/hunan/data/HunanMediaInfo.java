/*
 * Serializable holder for a Hunan media item's channel id string.
 */
package com.selsarix.iptv.plugin.hunan.data;

import java.io.Serializable;

public class HunanMediaInfo implements Serializable {

    private static final long serialVersionUID = 4358231790007692588L;
    public String channel_id;
}
