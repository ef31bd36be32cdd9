package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (TCScreenshotApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class TCScreenshotApi {

    private static TCScreenshotApi instance;
    protected final Context context;

    public TCScreenshotApi(Context context) {
        this.context = context;
    }

    public static synchronized TCScreenshotApi getInstance(Context context) {
        if (instance == null) {
            instance = new TCScreenshotApi(context);
        }
        return instance;
    }

    public boolean isSupportScreenshot() {
        return false;
    }
}
