/*
 * Supplies the plugin framework with a PlatformPlayCore: init always builds a fresh one and
 * replaces any earlier instance, while getPlayer creates one lazily when init was not called and
 * otherwise returns the same instance.
 */
package com.selsarix.iptv.plugin_platform;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class PlatformPlayerProvider implements PluginPlayerProvider {

    private final String tag = "HunanPluginIPTV";
    private PlatformPlayCore playCore = null;

    @Override
    public void init(Context context) {
        Logger.i(tag, "HunanPluginIPTV, init");
        playCore = new PlatformPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null) {
            playCore = new PlatformPlayCore();
        }
        return playCore;
    }
}
