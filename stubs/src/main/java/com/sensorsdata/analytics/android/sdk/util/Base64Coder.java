package com.sensorsdata.analytics.android.sdk.util;

import android.util.Base64;

/**
 * Stand-in for the Sensors Analytics SDK's Base64 helper (see SensorsDataAPI): standard Base64
 * without line breaks.
 */
public class Base64Coder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
