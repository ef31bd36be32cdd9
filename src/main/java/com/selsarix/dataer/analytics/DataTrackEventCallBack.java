/*
 * Callback contract that receives an event name and its JSON properties.
 */
package com.selsarix.dataer.analytics;

import org.json.JSONObject;

public interface DataTrackEventCallBack {
    void onTrackEvent(String event, JSONObject properties);
}
