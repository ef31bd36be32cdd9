/*
 * Supplies PluginPlayer instances and takes a Context through init.
 */
package com.selsarix.iptv.plugin.api.player;

import android.content.Context;

public interface PluginPlayerProvider {
    PluginPlayer getPlayer();

    void init(Context context);
}
