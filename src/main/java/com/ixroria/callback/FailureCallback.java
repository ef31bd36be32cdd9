package com.ixroria.callback;

/**
 * Receives I/O failures of a request; implementations are RequestHandlers.FailureHandler.
 */
public interface FailureCallback {
}
