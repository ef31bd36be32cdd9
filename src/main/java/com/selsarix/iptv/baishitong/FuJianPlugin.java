package com.selsarix.iptv.baishitong;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

/**
 * Fujian (bestTv): keeps one play core; getPlayer creates it lazily if init was never called.
 */
public class FuJianPlugin implements PluginPlayerProvider {

    private FuJianPlayCore playCore = null;

    @Override
    public void init(Context context) {
        playCore = new FuJianPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null) {
            playCore = new FuJianPlayCore();
        }
        return playCore;
    }
}
