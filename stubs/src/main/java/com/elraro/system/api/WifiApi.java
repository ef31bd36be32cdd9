package com.elraro.system.api;

import android.content.Context;
import com.elraro.net.data.SkyWifiAPItem;
import com.elraro.net.data.SkyWifiAPStaticItem;
import com.elraro.system.callback.WifiListCallback;

/**
 * Stand-in for the TV vendor's system SDK (WifiApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class WifiApi {

    private static WifiApi instance;
    protected final Context context;

    public WifiApi(Context context) {
        this.context = context;
    }

    public static synchronized WifiApi getInstance(Context context) {
        if (instance == null) {
            instance = new WifiApi(context);
        }
        return instance;
    }

    public void connectWifi(SkyWifiAPItem arg0) {
    }

    public void connectWifiByStatic(SkyWifiAPStaticItem arg0) {
    }

    public SkyWifiAPItem getConnectedWifi() {
        return null;
    }

    public void scanWifi(WifiListCallback arg0) {
    }
}
