package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (NativeApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class NativeApi {

    private static NativeApi instance;
    protected final Context context;

    public NativeApi(Context context) {
        this.context = context;
    }

    public static synchronized NativeApi getInstance(Context context) {
        if (instance == null) {
            instance = new NativeApi(context);
        }
        return instance;
    }

    public boolean connectNetwork() {
        return false;
    }

    public int getScreensaverTimeIndex() {
        return 0;
    }
}
