/*
 * Supplies the Guizhou plugin player, a GuiZhouPlayCore held in one field. init always builds a
 * new core, replacing any earlier one. getPlayer returns the held core, creating it on first use
 * if init was never called.
 */
package com.selsarix.iptv.plugin_guizhou;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

public class GuiZhouPlayerProvider implements PluginPlayerProvider {
    private final String tag = "GuiZhouPluginIPTV";

    private GuiZhouPlayCore playCore = null;

    @Override
    public void init(Context context) {
        Logger.info(tag, "GuiZhouPluginIPTV, init");
        // The context argument is not used. Each call to init discards the previous core, so
        // players fetched earlier stop matching getPlayer.
        playCore = new GuiZhouPlayCore();
    }

    @Override
    public PluginPlayer getPlayer() {
        // Lazy creation means callers can obtain a player without calling init first.
        if (playCore == null) {
            playCore = new GuiZhouPlayCore();
        }
        return playCore;
    }

}
