/*
 * Callback that receives either a successful result or the error that prevented it.
 */
package com.selsarix.vippay.http.core;

public interface ResultCallback<T extends Object> {
    public void onSuccess(T result);

    public void onError(Throwable throwable);
}
