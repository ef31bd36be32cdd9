/*
 * Keeps a JSON map of per-province values in a static cache shared by every instance. loadConfig
 * fills it from the policy list under a fixed key, and getProvinceValue looks up a trimmed name,
 * returning an empty string when the cache is unloaded or the name is missing or null.
 */
package com.selsarix.iptv.epg.open.manager;

import com.selsarix.iptv.epg.webapi.RecommendApi;

import org.json.JSONObject;

public class ProvinceConfigManager {

    private final String configKey = "iptv-provinceConfig";
    private static JSONObject cache;

    public void loadConfig() {
        // A non-empty cache skips the fetch; a failed or empty load is tried again on the next
        // call.
        if ( cache != null && cache.length() > 0) {
            return;
        }
        try {
            String config = RecommendApi.getPolicyList().getSpecifyValue(configKey);
            cache = new JSONObject(config);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProvinceValue(String province) {
        if ( cache == null ) {
            return "";
        }

        String result;
        try {
            String trimmedProvince = province.trim();
            result = cache.getString(trimmedProvince);
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

}
