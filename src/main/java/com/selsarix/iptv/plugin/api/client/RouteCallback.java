/*
 * Callback that receives a path, an array of keys and raw byte parameters.
 */
package com.selsarix.iptv.plugin.api.client;

public interface RouteCallback {

    void onMessage(String path, String[] keys, byte[] params);
}
