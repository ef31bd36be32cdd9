package com.selsarix.iptv.plugin_hubei;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

/**
 * Hubei: keeps one play core; getPlayer creates it lazily if init was never called.
 */
public class HuBeiPlugin implements PluginPlayerProvider {

    private HuBeiPlayCore playCore = null;

    @Override
    public void init(Context context) {
        playCore = new HuBeiPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null) {
            playCore = new HuBeiPlayCore();
        }
        return playCore;
    }
}
