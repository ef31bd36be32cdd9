/*
 * Stand-in, not part of the product: the BLog analytics SDK (can't be had here). It keeps the
 * common parameters and writes each event with them to the log; nothing is uploaded.
 */
package com.lanvezo.blog;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class BLogSdk {

    private static final Map<String, String> sendParams = new TreeMap<>();

    public static synchronized void init(Context context, String platformId, boolean debug) {
        LogAgent.context = context.getApplicationContext();
        LogAgent.startTime = System.currentTimeMillis();
        sendParams.put("platform_id", String.valueOf(platformId));
        Log.i("BLogSdk", "init platform " + platformId + " debug " + debug);
    }

    public static synchronized void addSendParam(String key, String value) {
        sendParams.put(key, value);
    }

    static synchronized Map<String, String> sendParams() {
        return new TreeMap<>(sendParams);
    }

    public static synchronized void send(String type, Map<String, String> data) {
        Map<String, String> event = new TreeMap<>(sendParams);
        if (data != null) {
            event.putAll(data);
        }
        Log.i("BLogSdk", type + " " + event);
    }
}
