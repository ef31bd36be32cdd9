package com.obbetia.framework.skysdk.ipc;

import android.content.Context;

/**
 * Holds the application context for the code that has no context of its own; set by the
 * Application's start (ApplicationInit) and by SkyApplication.init.
 */
public class SkyContext {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SkyContext.context = context;
    }
}
