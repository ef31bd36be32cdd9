package com.sensorsdata.analytics.android.sdk.exceptions;

/**
 * Stand-in (see SensorsDataAPI): data that can't be encoded.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(Throwable cause) {
        super(cause);
    }
}
