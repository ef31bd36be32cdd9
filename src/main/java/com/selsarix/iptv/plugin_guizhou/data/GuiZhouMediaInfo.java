package com.selsarix.iptv.plugin_guizhou.data;

import java.io.Serializable;

/**
 * The channel id mapped from the play config's content JSON.
 */
public class GuiZhouMediaInfo implements Serializable {

    public String channel_id;
}
