/*
 * Supplies the plugin's player. init always creates a new play core, replacing any earlier one.
 * getPlayer creates a core only if none exists yet, then keeps returning that same instance.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class ZhongGuangKuanDaiPlugin implements PluginPlayerProvider {

    private ZhongGuangKuanDaiPlayCore playCore = null;

    @Override
    public void init(Context context) {
        playCore = new ZhongGuangKuanDaiPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if (playCore == null){
            playCore = new ZhongGuangKuanDaiPlayCore();
        }
        return playCore;
    }
}
