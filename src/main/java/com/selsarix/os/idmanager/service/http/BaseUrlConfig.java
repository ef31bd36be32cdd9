package com.selsarix.os.idmanager.service.http;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

/**
 * The id server's base address. The tree names no host for it, so it is read, like the licence
 * host, from the device's general config (key "oneIdHost"); until one is set the address is not
 * ready and the udid check and the id report wait, then give up, as their callers do.
 */
public class BaseUrlConfig {
    private static final BaseUrlConfig INSTANCE = new BaseUrlConfig();
    private volatile String baseUrl;

    public static BaseUrlConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String host = SkyGeneralProperties.getProperty("oneIdHost");
        if (!TextUtils.isEmpty(host)) {
            baseUrl = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        }
    }

    public boolean isReady() {
        return !TextUtils.isEmpty(baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
