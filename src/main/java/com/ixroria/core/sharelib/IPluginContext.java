/*
 * Gives a plugin its host's application Context and hosting Activity.
 */
package com.ixroria.core.sharelib;

import android.app.Activity;
import android.content.Context;

/**
 * 插件宿主上下文
 */
public interface IPluginContext {
    Context  getAppContext();
    Activity getHostActivity();
}
