package com.selsarix.dataer.analytics.monitor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Hands an analytics event about a server response to the interface monitor
 * (okhttp3.monitor.WebInterfaceMonitor) as a custom event: its scene, module and success, and all
 * its properties as text.
 */
public class WebInterfaceMonitor {
    /** The monitor's address, as GetIPInterceptor uses by default. */
    private static final String SERVER_ADDR = "https://media-server.example/media/";
    private static final WebInterfaceMonitor INSTANCE = new WebInterfaceMonitor();

    public static WebInterfaceMonitor getInstance() {
        return INSTANCE;
    }

    public void submitPost(JSONObject event) {
        HashMap<String, String> other = new HashMap<>();
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            other.put(key, String.valueOf(event.opt(key)));
        }
        okhttp3.monitor.WebInterfaceMonitor.getInstance().submitCustomEvent(SERVER_ADDR,
                event.optString("scene"), event.optString("module"), event.optBoolean("success"), other);
    }
}
