/*
 * Lazily creates one default OkHttpClient on the first getInstance call and hands that same client
 * to every caller, which BaseHttpApi copies and extends.
 */
package com.selsarix.iptv.plugin.common.monitor;

import okhttp3.OkHttpClient;

public class OkHttpManager2 {
    private static OkHttpManager2 instance;
    private OkHttpClient client = null;

    private OkHttpManager2() {
        client = new OkHttpClient.Builder().build();
    }

    public static OkHttpManager2 getInstance() {
        if (instance == null) {
            instance = new OkHttpManager2();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

}
