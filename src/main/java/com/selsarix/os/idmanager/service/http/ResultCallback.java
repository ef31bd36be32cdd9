package com.selsarix.os.idmanager.service.http;

/**
 * Result of one id server request: the parsed answer, or the failure (network, HTTP status, body).
 */
public interface ResultCallback<T> {
    void onResult(T result);

    void onError(Throwable e);
}
