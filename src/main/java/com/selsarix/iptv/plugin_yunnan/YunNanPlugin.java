package com.selsarix.iptv.plugin_yunnan;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

/**
 * Keeps one play core; getPlayer creates it lazily if init was never called.
 */
public class YunNanPlugin implements PluginPlayerProvider {

    private YunNanPlayCore playCore = null;

    @Override
    public void init(Context context) {
        playCore = new YunNanPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null) {
            playCore = new YunNanPlayCore();
        }
        return playCore;
    }
}
