package com.selsarix.dataer.analytics.responsibility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Head of the chain: gives an event without a level the default level.
 */
public class EventDefaultHandler extends ResponsibilityHandler {
    @Override
    public boolean handleEventRequest(ResponsibilityBean bean, JSONObject event) {
        if (!event.has("level")) {
            try {
                event.put("level", ResponsibilityManager.getInstance().getDefaultLevel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return next(bean, event);
    }
}
