/*
 * Supplies this plugin's player. init creates a fresh HunanPlayCore, replacing any earlier one.
 * getPlayer returns the current instance and creates it lazily when init was never called, so
 * callers need not call init first.
 */
package com.selsarix.iptv.plugin.hunan;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class HunanPlugin implements PluginPlayerProvider {
    private final String tag = "HunanPluginIPTV";
    private HunanPlayCore playCore = null;

    public HunanPlugin() {

    }

    @Override
    public void init(Context context) {
        Logger.info(tag, "HunanPluginIPTV, init");
        playCore = new HunanPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null) {
            playCore = new HunanPlayCore();
        }
        return playCore;
    }
}
