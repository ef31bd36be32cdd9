package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * Stand-in (see SensorsDataAPI): sees each event before it is kept; false drops it.
 */
public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
