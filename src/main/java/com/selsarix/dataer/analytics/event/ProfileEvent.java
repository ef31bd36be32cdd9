/*
 * Implements the profile operations by forwarding each call straight to
 * SensorsDataAPI.sharedInstance(). The map overloads first wrap their HashMap in a JSONObject,
 * because the bulk SDK calls made here take a JSONObject.
 */
package com.selsarix.dataer.analytics.event;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONObject;

public class ProfileEvent implements IProfileEvent {
    @Override
    public void profileSet(String key, Object value) {
        SensorsDataAPI.sharedInstance().profileSet(key, value);
    }

    @Override
    public void profileSet(HashMap<String, Object> map) {
        // The map is converted on every call, so an empty map produces an empty JSONObject that is
        // still passed to the SDK.
        JSONObject jsonObject = new JSONObject(map);
        SensorsDataAPI.sharedInstance().profileSet(jsonObject);

    }

    @Override
    public void profileSetOnce(String key, Object value) {
        SensorsDataAPI.sharedInstance().profileSetOnce(key, value);
    }

    @Override
    public void profileSetOnce(HashMap<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
    }

    @Override
    public void profileUnset(String key) {
        SensorsDataAPI.sharedInstance().profileUnset(key);
    }

    @Override
    public void profileDelete() {
        // Takes no key and passes no arguments to the SDK call, unlike profileUnset, which removes
        // a single named property.
        SensorsDataAPI.sharedInstance().profileDelete();
    }
}
