/*
 * Turns the outcome of an enqueued OkHttp call into calls on optional success, failure, status and
 * lifecycle callbacks. onFailure reports a transport error and then finishes. onResponse reads a
 * 2xx body as text for the success callback, or reports a read error as a failure. For any other
 * response it passes the code and message to the status callback, then finishes. A null callback
 * is skipped.
 */
package com.ixroria.callback;

import android.os.Handler;

import com.ixroria.api.RequestHandlers.FailureHandler;
import com.ixroria.api.RequestHandlers.StatusHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback for enqueued calls. With a handler, callbacks are posted to its thread; without
 * one, they run on OkHttp's worker thread.
 */
public class RequestCallback implements Callback{

    /**
     * Shared by every callback of the call, so callbacks posted to it run in the order they were
     * posted.
     */
    public final Handler handler;
    public final SuccessCallback successCallback;
    /**
     * Cast to FailureHandler before each use, so a non-null value must implement it.
     */
    public final FailureCallback failureCallback;
    /**
     * Likewise cast to StatusHandler before each use.
     */
    public final StatusCallback statusCallback;
    /**
     * Its onFinish runs once per call after whichever outcome applies, even when the callback for
     * that outcome is null.
     */
    public final LifecycleCallback lifecycleCallback;

    /**
     * Every argument may be null; nothing is checked here.
     */
    public RequestCallback(SuccessCallback successCallback,
                           FailureCallback failureCallback,
                           StatusCallback statusCallback,
                           LifecycleCallback lifecycleCallback,
                           Handler handler){
         this.successCallback = successCallback;
         this.failureCallback = failureCallback;
         this.statusCallback = statusCallback;
         this.lifecycleCallback = lifecycleCallback;
         this.handler = handler;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if(handler!=null){
            // Failure and finish share one runnable, so nothing else posted to the handler can run
            // between them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(failureCallback!=null){
                        ((FailureHandler) failureCallback).onFailure(e);
                    }
                    if(lifecycleCallback!=null){
                        lifecycleCallback.onFinish();
                    }
                }
            });
        }else{
            if(failureCallback!=null){
                ((FailureHandler) failureCallback).onFailure(e);
            }
            if(lifecycleCallback!=null){
                lifecycleCallback.onFinish();
            }
        }
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // The body is read here on the worker thread before posting, because body.string() blocks
        // and may throw.
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                // A null body skips the success callback entirely, yet onFinish below still runs.
                if (body != null) {
                    // string() consumes the body, so it can be read only once.
                    final String text = body.string();
                    if (handler!=null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (successCallback != null) {
                                    successCallback.onSuccess(text);
                                }
                            }
                        });
                    } else {
                        if (successCallback != null) {
                            successCallback.onSuccess(text);
                        }
                    }
                }
            } catch (final IOException e) {
                // A read error reaches the failure callback instead of success, and the stack
                // trace is also printed. onFinish still follows.
                e.printStackTrace();
                if (handler!=null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failureCallback != null) {
                                ((FailureHandler) failureCallback).onFailure(e);
                            }
                        }
                    });
                } else {
                    if (failureCallback != null) {
                        ((FailureHandler) failureCallback).onFailure(e);
                    }
                }
            }
        } else {
            // isSuccessful is false outside 200 to 299, so a 404, for example, sends code 404 and
            // its message to the status callback.
            if(handler!=null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(statusCallback!=null){
                            ((StatusHandler) statusCallback).onStatus(response.code(), response.message());
                        }
                    }
                });
            }else{
                if(statusCallback!=null){
                    ((StatusHandler) statusCallback).onStatus(response.code(), response.message());
                }
            }
        }
        // Posted after the success or status runnable, so on the same handler onFinish always
        // comes last.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                     if(lifecycleCallback!=null){
                         lifecycleCallback.onFinish();
                     }
                }
            });
        } else {
            if(lifecycleCallback!=null){
                lifecycleCallback.onFinish();
            }
        }
    }
}
