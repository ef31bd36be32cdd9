package com.kk.taurus.playerbase.log;

import android.util.Log;

/**
 * Stand-in for the kk taurus playerbase log (library not served).
 */
public class PLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
