package com.ixroria.callback;

/**
 * Brackets a request: onStart before the call, onFinish after any outcome.
 */
public interface LifecycleCallback {

    /**
     * called before the request is sent
     */
    void onStart();

    /**
     * called after the request has finished
     */
    void onFinish();

}
