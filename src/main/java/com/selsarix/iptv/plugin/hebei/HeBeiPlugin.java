package com.selsarix.iptv.plugin.hebei;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

/**
 * Provider that hands out a single lazily created HeBeiPlayCore.
 */
public class HeBeiPlugin implements PluginPlayerProvider {
    private final String tag = "HeBeiPluginIPTV";
    private HeBeiPlayCore playCore = null;

    public HeBeiPlugin() {

    }

    @Override
    public void init(Context context) {
        Logger.info(tag, "HeBeiPluginIPTV, init");
        playCore = new HeBeiPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        // getPlayer works even if init was never called.
        if (playCore == null) {
            playCore = new HeBeiPlayCore();
        }
        return playCore;
    }
}
