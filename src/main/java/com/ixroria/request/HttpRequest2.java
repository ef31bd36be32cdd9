/*
 * Builds and runs a GET request through the shared OkHttp client and reports the outcome to up to
 * four optional callbacks. When async is set, execute enqueues the call with a RequestCallback.
 * Otherwise it runs the call on the calling thread and fires start, success, status, failure and
 * finish itself, posting the Notifier runnables to the main-thread handler when
 * callbackOnMainThread is set. Each request carries its tag, so cancelByTag can find it among the
 * queued and running calls in the client's dispatcher.
 */
package com.ixroria.request;

import android.os.Handler;

import com.ixroria.api.RequestHandlers.FailureHandler;
import com.ixroria.api.RequestHandlers.StatusHandler;
import com.ixroria.callback.FailureCallback;
import com.ixroria.callback.LifecycleCallback;
import com.ixroria.callback.RequestCallback;
import com.ixroria.callback.StatusCallback;
import com.ixroria.callback.SuccessCallback;
import com.ixroria.log.GzgdLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest2 {

    public final String url;

    public final Object tag;

    /**
     * Chooses between enqueueing the call on OkHttp's dispatcher and blocking the caller in
     * call.execute; with true, delivering the result is left to RequestCallback.
     */
    public final boolean async;

    /**
     * On the synchronous path, true turns each callback into a Runnable posted to the main looper
     * instead of a direct call; on the asynchronous path it decides whether RequestCallback gets
     * the handler or null.
     */
    public final boolean callbackOnMainThread;

    public final Map<String, String> headers;

    public final SuccessCallback successCallback;

    public final FailureCallback failureCallback;

    public final StatusCallback statusCallback;

    public final LifecycleCallback lifecycleCallback;

    /**
     * Cancels every call of the shared client, queued or running, whose request tag equals the
     * given one; a null tag cancels nothing. Both lists are scanned because a call moves from
     * queued to running once the dispatcher has room, and a synchronous execute call shows up only
     * among running calls.
     */
    public static void cancelByTag(final Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : OkHttpClientHolder.client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                GzgdLog.debug("RequestClient", "queuedCall cancel:" + tag);
                call.cancel();
            }
        }
        for (Call call : OkHttpClientHolder.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                GzgdLog.debug("RequestClient", "runningCall cancel:" + tag);
                call.cancel();
            }
        }
    }

    public HttpRequest2(String url,
                 Object tag,
                 Map<String, String> headers,
                 SuccessCallback successCallback,
                 FailureCallback failureCallback,
                 StatusCallback statusCallback,
                 LifecycleCallback lifecycleCallback,
                 boolean async,
                 boolean callbackOnMainThread) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.statusCallback = statusCallback;
        this.lifecycleCallback = lifecycleCallback;
        this.async = async;
        this.callbackOnMainThread = callbackOnMainThread;
    }

    /**
     * On the synchronous path the order is onStart, then at most one of success, status or
     * failure, then onFinish; a successful response with a null body fires no outcome callback at
     * all.
     */
    public final void execute() {
        final HttpMethod2 method = HttpMethod2.GET;
        final Request.Builder rb = new Request.Builder();
        Handler handler = MainHandlerHolder.mainHandler;
        SuccessCallback success = successCallback;
        FailureCallback failure = failureCallback;
        StatusCallback status = statusCallback;
        LifecycleCallback lifecycle = lifecycleCallback;
        // On the asynchronous path onStart runs here on the calling thread; the synchronous path
        // fires it below.
        if (async && lifecycle != null) {
            lifecycle.onStart();
        }

        // The url, tag and headers are all added to the request.
        if (headers != null) {
            // Each map entry becomes one header on the fresh builder.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                rb.addHeader(entry.getKey(), entry.getValue());
            }
        }
        final Request request = rb.url(url).tag(tag).get().build();
        if (request != null) {
            final Call call = OkHttpClientHolder.client.newCall(request);
            if (async) {
                // Passing null instead of the main handler is how callbackOnMainThread=false
                // reaches RequestCallback.
                RequestCallback requestCallback = new RequestCallback(success, failure, status, lifecycle, callbackOnMainThread ? handler : null);
                call.enqueue(requestCallback);
            } else {
                // onStart is posted or called directly before the blocking execute below, so it
                // always precedes the outcome.
                if (callbackOnMainThread && handler != null) {
                    handler.post(new StartNotifier(this,lifecycle));
                } else {
                    if (lifecycle != null) {
                        lifecycle.onStart();
                    }
                }
                try {
                    // Blocks until the response headers arrive or an IOException is thrown, which
                    // includes a cancel through cancelByTag and the shared client's read timeout.
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            // body.string() reads the whole body into memory and closes it; the
                            // text is read on this thread even when only its delivery is posted.
                            String text = body.string();
                            if (callbackOnMainThread && handler != null) {
                                handler.post(new SuccessNotifier(this,success,text));
                            } else {
                                if (success != null) {
                                    success.onSuccess(text);
                                }
                            }
                        }
                    } else {
                        if (callbackOnMainThread && handler != null) {
                            // The Response itself goes to the notifier, which later reads only its
                            // code and message; those stay available after the close below.
                            handler.post(new StatusNotifier(this,status,response));
                        } else {
                            if (status != null) {
                                ((StatusHandler) status).onStatus(response.code(), response.message());
                            }
                        }
                        // Releases the unread error body and its connection.
                        response.close();
                    }
                } catch (final IOException e) {
                    // Catches IOExceptions from execute or from reading the body; a
                    // RuntimeException thrown by a callback is not caught and leaves execute after
                    // the finally block.
                    if (callbackOnMainThread && handler != null) {
                        handler.post(new FailureNotifier(this,failure,e));
                    } else {
                        if (failure != null) {
                            ((FailureHandler) failure).onFailure(e);
                        }
                    }
                } finally {
                    // finally makes onFinish follow every synchronous outcome; when posted, it
                    // lands on the main queue after the outcome notifier posted earlier, so the
                    // callback order is kept.
                    if (callbackOnMainThread && handler != null) {
                        handler.post(new FinishNotifier(this,lifecycle));
                    } else {
                        if (lifecycle != null) {
                            lifecycle.onFinish();
                        }
                    }
                }
            }
        }
    }

}
