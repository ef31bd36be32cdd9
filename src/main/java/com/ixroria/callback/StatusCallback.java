package com.ixroria.callback;

/**
 * Receives the code and message of unsuccessful responses; implementations are RequestHandlers.StatusHandler.
 */
public interface StatusCallback {
}
