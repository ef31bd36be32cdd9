/*
 * Stand-in, not part of the product: the BLog analytics SDK's uploader (can't be had here). It
 * uploads nothing; the logs go to the device log.
 */
package com.lanvezo.report;

import android.util.Log;

import java.util.List;
import java.util.Map;

public class LogSender {

    public static void send(List<Map<String, String>> logs) {
        Log.i("BLog", "send " + logs.size() + " logs");
    }

    public static void sendDebug(List<Map<String, String>> logs) {
        for (Map<String, String> log : logs) {
            Log.d("BLog", String.valueOf(log));
        }
    }
}
