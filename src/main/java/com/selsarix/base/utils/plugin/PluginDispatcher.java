/*
 * A process-wide singleton RouteCallback that passes each onMessage call unchanged to the listener
 * most recently set, and drops messages while no listener is set.
 */
package com.selsarix.base.utils.plugin;

import com.selsarix.iptv.plugin.api.client.RouteCallback;

public class PluginDispatcher implements RouteCallback {
    private RouteCallback listener;

    @Override
    public void onMessage(String s, String[] strings, byte[] bytes) {
        if(listener != null) {
            listener.onMessage(s,strings,bytes);
        }
    }

    private PluginDispatcher() {}

    private static class Holder {
        private static final PluginDispatcher instance = new PluginDispatcher();
    }

    public static PluginDispatcher getInstance() {
        return Holder.instance;
    }

    public void setListener(RouteCallback listener) {
        this.listener = listener;
    }
}
