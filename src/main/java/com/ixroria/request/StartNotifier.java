/*
 * Runnable that calls onStart on a LifecycleCallback, letting the synchronous request path post
 * the start event to the main thread; a null callback is ignored.
 */
package com.ixroria.request;

import com.ixroria.callback.LifecycleCallback;

public class StartNotifier implements Runnable{

    public final LifecycleCallback callback;

    public StartNotifier(HttpRequest2 request,LifecycleCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback!=null){
            callback.onStart();
        }
    }
}
