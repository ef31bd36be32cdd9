/*
 * Process-wide singleton that forwards header requests to a CommonHeaderServer injected through
 * setServer. Callers reach it through getInstance, and setServer has to run before the first
 * getHeaders call.
 */
package com.selsarix.iptv.plugin.api.client;

import android.content.Context;

import java.util.HashMap;

public class CommonHeaderServerHolder implements CommonHeaderServer{

    public void setServer(CommonHeaderServer server) {
        this.server = server;
    }

    private CommonHeaderServer server;
    private static class SingletonHolder {
        private static final CommonHeaderServerHolder INSTANCE = new CommonHeaderServerHolder ();
    }

    public static CommonHeaderServerHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CommonHeaderServerHolder() {
    }


    @Override
    public HashMap<String, String> getHeaders(Context context, String url) {
        checkInjected();
        return server.getHeaders(context,url);
    }

    /**
     * Throws here instead of letting getHeaders dereference a null server, so a missing injection
     * fails with a clear message.
     */
    private void checkInjected(){
        if (server==null){
            throw new RuntimeException("CommonHeaderServer not inject ,plaese check !!!");
        }
    }
}
