/*
 * Supplies the plugin's player. init always creates a new YinHePlayer, replacing any earlier one,
 * and getPlayer returns the current instance, creating one itself if init has not run.
 */
package com.selsarix.iptv.plugin_yinhesdk;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class YinHePlugin implements PluginPlayerProvider {

    private final String logTag = "YinHePluginIPTV";

    private YinHePlayer player = null;

    @Override
    public void init(Context context) {
        Logger.info(logTag, "YinHePluginIPTV, init");
        player = new YinHePlayer();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (null == player) {
            player = new YinHePlayer();
        }
        return player;
    }
}
