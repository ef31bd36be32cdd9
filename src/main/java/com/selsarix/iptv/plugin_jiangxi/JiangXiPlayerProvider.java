/*
 * Supplies one JiangXiPlayerCore. Each init call replaces it with a new instance, and getPlayer
 * creates one lazily if none exists, then keeps returning that same object.
 */
package com.selsarix.iptv.plugin_jiangxi;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class JiangXiPlayerProvider implements PluginPlayerProvider {

    private JiangXiPlayerCore player = null;

    @Override
    public void init(Context context) {
        player = new JiangXiPlayerCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        if(player == null){
            player = new JiangXiPlayerCore();
        }
        return player;
    }
}
