package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (StandbyAIApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class StandbyAIApi {

    private static StandbyAIApi instance;
    protected final Context context;

    public StandbyAIApi(Context context) {
        this.context = context;
    }

    public static synchronized StandbyAIApi getInstance(Context context) {
        if (instance == null) {
            instance = new StandbyAIApi(context);
        }
        return instance;
    }

    public int getStandbyAIState() {
        return 0;
    }
}
