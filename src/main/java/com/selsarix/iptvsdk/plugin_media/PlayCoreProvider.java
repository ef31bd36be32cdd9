/*
 * Supplies PlayView's PluginPlayer as a lazily created MediaPlayerCore. init always replaces the
 * core. getPlayer creates one only when none exists and afterwards keeps returning that same core.
 */
package com.selsarix.iptvsdk.plugin_media;

import android.content.Context;

import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class PlayCoreProvider implements PluginPlayerProvider {

    private MediaPlayerCore playCore = null;

    @Override
    public void init(Context context) {
        playCore = new MediaPlayerCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        // PlayView calls getPlayer without calling init first, so this branch is what builds the
        // core on first use.
        if (playCore == null) {
            playCore = new MediaPlayerCore();
        }
        return playCore;
    }

}
