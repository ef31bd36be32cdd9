package com.elraro.system.api;

import android.content.Context;
import com.obbetia.framework.data.Mode;

/**
 * Stand-in for the TV vendor's system SDK (TCSettingApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class TCSettingApi {

    private static TCSettingApi instance;
    protected final Context context;

    public TCSettingApi(Context context) {
        this.context = context;
    }

    public static synchronized TCSettingApi getInstance(Context context) {
        if (instance == null) {
            instance = new TCSettingApi(context);
        }
        return instance;
    }

    public int getWallpaperModeAutoSleepTime() {
        return 0;
    }

    public void setWallpaperModeAutoSleepTime(int arg0) {
    }
}
