/*
 * Sends analytics events through SkyDataer. reportEvent builds a base event with the given ID and
 * a fixed product name, adds the parameter map when there is one, and submits it.
 */
package com.selsarix.iptv.base.analytics;

import android.content.Context;

import com.selsarix.dataer.api.SkyDataer;

import java.util.HashMap;

public class EventTracker extends AbstractTracker {

    public EventTracker() {
        super("cc");
    }

    public void reportEvent(Context context, String eventId, HashMap<String, String> map) {
        try {
            // With a null map, withParams is skipped, so the event carries only its ID and
            // product.
            if (map == null) {
                SkyDataer.onEvent().baseEvent()
                        .withEventID(eventId)
                        .withProduct("PROVINCE_LIVE")
                        .submit();
            } else {
                SkyDataer.onEvent().baseEvent()
                        .withEventID(eventId)
                        .withProduct("PROVINCE_LIVE")
                        .withParams(map)
                        .submit();
            }
        } catch (Exception e) {
            // Any exception from building or submitting the event is printed and swallowed, so
            // reporting does not throw one to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void init(boolean debugMode, String channel, Context context) {

    }
}
