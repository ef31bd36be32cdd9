package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (VirtualInputApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class VirtualInputApi {

    private static VirtualInputApi instance;
    protected final Context context;

    public VirtualInputApi(Context context) {
        this.context = context;
    }

    public static synchronized VirtualInputApi getInstance(Context context) {
        if (instance == null) {
            instance = new VirtualInputApi(context);
        }
        return instance;
    }


    /**
     * No virtual input service here: the key goes nowhere.
     */
    public void sendKey(int keyCode) {
    }
}
