package com.selsarix.vippay.http.core;

/**
 * A failed pay-service call: the transport error, or a reply whose code is not 0.
 */
public class HttpExecption extends RuntimeException {

    public HttpExecption(Throwable cause) {
        super(cause);
    }

    public HttpExecption(String message) {
        super(message);
    }
}
