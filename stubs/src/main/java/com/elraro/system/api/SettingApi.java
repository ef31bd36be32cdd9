package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (SettingApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class SettingApi {

    private static SettingApi instance;
    protected final Context context;

    public SettingApi(Context context) {
        this.context = context;
    }

    public static synchronized SettingApi getInstance(Context context) {
        if (instance == null) {
            instance = new SettingApi(context);
        }
        return instance;
    }

    public boolean isSystemUpgradeExist() {
        return false;
    }
}
