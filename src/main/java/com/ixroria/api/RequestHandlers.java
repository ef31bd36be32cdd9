package com.ixroria.api;

import com.ixroria.callback.FailureCallback;
import com.ixroria.callback.StatusCallback;

import java.io.IOException;

/**
 * The request callbacks that carry a result: an I/O failure, or an HTTP status that is not a
 * success.
 */
public class RequestHandlers {

    public interface FailureHandler extends FailureCallback {
        void onFailure(IOException e);
    }

    public interface StatusHandler extends StatusCallback {
        void onStatus(int code, String message);
    }
}
