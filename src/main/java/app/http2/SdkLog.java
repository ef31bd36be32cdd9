package app.http2;

import android.util.Log;

/**
 * The living SDK's log: android.util.Log with the tag prefixed "LivingSdk_"; nothing is logged
 * while isEnable is false.
 */
public class SdkLog {
    public static boolean isEnable = true;
    private static final String TAG_PREFIX = "LivingSdk_";

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (isEnable) {
            Log.d(TAG_PREFIX + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isEnable) {
            Log.i(TAG_PREFIX + tag, msg);
        }
    }

    /** Info under tag and a sub tag, logged as "tag_subTag". */
    public static void infoDetailed(String tag, String subTag, String msg) {
        info(tag + "_" + subTag, msg);
    }

    public static void warn(String tag, String msg) {
        if (isEnable) {
            Log.w(TAG_PREFIX + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnable) {
            Log.e(TAG_PREFIX + tag, msg);
        }
    }

    public static void errorWithException(String tag, String msg, Throwable tr) {
        if (isEnable) {
            Log.e(TAG_PREFIX + tag, msg, tr);
        }
    }
}
