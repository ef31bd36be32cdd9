package com.selsarix.dataer.analytics.http;

/**
 * A failed analytics HTTP call, thrown unchecked with its cause.
 */
public class HttpExecption extends RuntimeException {
    public HttpExecption(Throwable cause) {
        super(cause);
    }
}
