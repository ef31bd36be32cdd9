/*
 * Adapts one Android Context to IPluginContext. Both getters dereference the stored context, so
 * the context must be supplied through the one-argument constructor before either is called.
 */
package com.selsarix.iptv.plugin_guizhou;

import android.app.Activity;
import android.content.Context;

import com.ixroria.core.sharelib.IPluginContext;

/**
 * iptv插件上下文适配
 *
 */
public class AppPluginContext implements IPluginContext {
    private Context context;

    public AppPluginContext() {
    }

    public AppPluginContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getAppContext() {
        return context.getApplicationContext();
    }

    /**
     * The cast succeeds only when the stored context is an Activity; otherwise it throws
     * ClassCastException.
     */
    @Override
    public Activity getHostActivity() {
        return (Activity) context;
    }
}
