/*
 * Stand-in, not part of the product: the BLog analytics SDK's logger (can't be had here).
 */
package com.lanvezo.util;

import android.util.Log;

public class LogUtil {

    public static void error(String msg) {
        Log.e("BLog", msg);
    }
}
