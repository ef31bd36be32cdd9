/*
 * Holds one Handler bound to the main looper, shared by all requests for posting callbacks.
 */
package com.ixroria.request;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
