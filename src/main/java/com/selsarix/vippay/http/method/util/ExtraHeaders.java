package com.selsarix.vippay.http.method.util;

import com.selsarix.vippay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app values that VipPayApiManager.init collects, sent as headers with every
 * pay-service request.
 */
public class ExtraHeaders {

    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("active_id", PayConfig.activeId);
        params.put("mac", PayConfig.mac);
        params.put("model", PayConfig.model);
        params.put("chip", PayConfig.chip);
        params.put("panel_size", PayConfig.panelSize);
        params.put("player_id", PayConfig.playerId);
        params.put("quality", PayConfig.quality);
        params.put("system_ver", PayConfig.systemVersion);
        params.put("area", PayConfig.area);
        params.put("package_name", PayConfig.packageName);
        params.put("app_version_code", PayConfig.appVersionCode);
        params.put("sdk_int", PayConfig.sdkInt);
        return params;
    }
}
