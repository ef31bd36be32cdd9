package com.ixroria.callback;

/**
 * Receives the response body as a whole String; an empty body gives an empty string.
 */
public interface SuccessCallback {

    /**
     * receives the body of a successful response
     */
    void onSuccess(String body);

}
