/*
 * Runnable carrying an already read response body string to SuccessCallback.onSuccess, so the body
 * is read off the main thread and only its delivery is posted; a null callback is skipped.
 */
package com.ixroria.request;

import com.ixroria.callback.SuccessCallback;

public class SuccessNotifier implements Runnable{

    public final SuccessCallback callback;

    public final String body;

    public SuccessNotifier(HttpRequest2 request, SuccessCallback callback, String body){
          this.callback = callback;
          this.body = body;
    }

    @Override
    public void run() {
        if(callback!=null){
            callback.onSuccess(body);
        }
    }
}
