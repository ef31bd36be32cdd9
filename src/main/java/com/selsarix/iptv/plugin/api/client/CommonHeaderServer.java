/*
 * Contract that supplies a map of request headers for a given context and URL.
 */
package com.selsarix.iptv.plugin.api.client;

import android.content.Context;

import java.util.HashMap;

public interface CommonHeaderServer {
    HashMap<String, String> getHeaders(Context context, String url);
}
