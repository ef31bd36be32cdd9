/*
 * Runnable that hands the code and message of an unsuccessful Response to its StatusCallback, cast
 * to RequestHandlers.StatusHandler, on whatever thread runs it; with a null callback, nothing
 * happens.
 */
package com.ixroria.request;

import com.ixroria.api.RequestHandlers.StatusHandler;
import com.ixroria.callback.StatusCallback;

import okhttp3.Response;

public class StatusNotifier implements Runnable{

    public final Response response;
    public final StatusCallback callback;

    public StatusNotifier(HttpRequest2 request, StatusCallback callback, Response response){
          this.callback = callback;
          this.response = response;
    }

    @Override
    public void run() {
        if(callback!=null){
            ((StatusHandler) callback).onStatus(response.code(),response.message());
        }
    }
}
