package com.kk.taurus.playerbase.config;

import android.content.Context;

/**
 * Stand-in for the kk taurus playerbase initialisation (library not served): keeps the
 * application context.
 */
public class PlayerLibrary {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
