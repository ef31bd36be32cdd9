/*
 * Runnable that, when run (typically after being posted to a Handler), passes a stored IOException
 * to its FailureCallback, cast to RequestHandlers.FailureHandler; with a null callback, run does
 * nothing.
 */
package com.ixroria.request;

import com.ixroria.api.RequestHandlers.FailureHandler;
import com.ixroria.callback.FailureCallback;

import java.io.IOException;

public class FailureNotifier implements Runnable{

    public final FailureCallback callback;

    public final IOException exception;

    public FailureNotifier(HttpRequest2 request, FailureCallback callback, IOException exception){
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if(callback!=null){
            ((FailureHandler) callback).onFailure(exception);
        }
    }
}
