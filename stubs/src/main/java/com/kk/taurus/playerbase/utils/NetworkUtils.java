package com.kk.taurus.playerbase.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Stand-in for the kk taurus playerbase traffic helper (library not served): bytes this app has
 * received.
 */
public class NetworkUtils {

    public static long getTotalRxBytes(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
