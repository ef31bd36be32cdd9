/*
 * Keeps one process-wide instance, created lazily through the nested holder class, that holds an
 * application context. Only the first init call with a non-null context stores it; later calls are
 * ignored.
 */
package com.lanvezo.app.log;

import android.content.Context;

public class SdkContext {
    private Context context = null;

    public boolean enabled = true;

    private SdkContext() {
    }

    private static class Holder {
        public static final SdkContext INSTANCE = new SdkContext();
    }

    public static SdkContext getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null) {
            Logger.debug("", "context init...");
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }
    }
}
