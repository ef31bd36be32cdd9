/*
 * Runnable that calls onFinish on a LifecycleCallback when run, so HttpRequest2 can post the
 * finish event to the main thread; a null callback is skipped.
 */
package com.ixroria.request;

import com.ixroria.callback.LifecycleCallback;

public class FinishNotifier implements Runnable{

    public final LifecycleCallback callback;

    public FinishNotifier(HttpRequest2 request,LifecycleCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback!=null){
            callback.onFinish();
        }
    }
}
