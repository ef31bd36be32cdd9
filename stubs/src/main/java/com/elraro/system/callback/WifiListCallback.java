package com.elraro.system.callback;

import com.elraro.net.data.SkyWifiAPItem;

import java.util.List;

/**
 * Stand-in for the TV vendor system SDK (WifiListCallback): a device service, not rebuilt.
 */
public abstract class WifiListCallback {
    public abstract void onWifiList(List<SkyWifiAPItem> list);
}
