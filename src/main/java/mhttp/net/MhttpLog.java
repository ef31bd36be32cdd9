/*
 * Thin wrappers over android.util.Log that add "MHTTP_" to every tag, so tag Server logs as
 * MHTTP_Server. Every method checks the single ENABLED constant.
 */
package mhttp.net;

import android.util.Log;

public class MhttpLog {
    /**
     * Setting this to false silences all five methods at once.
     */
    private static final boolean ENABLED = true;
    private static final String TAG_PREFIX = "MHTTP_";

    public static void logDebug(String aTag, String aMessage) {
        if (ENABLED) {
            Log.d(TAG_PREFIX + aTag, aMessage);
        }
    }

    public static void logError(String aTag, String aMessage) {
        if (ENABLED) {
            Log.e(TAG_PREFIX + aTag, aMessage);
        }
    }

    public static void logInfo(String aTag, String aMessage) {
        if (ENABLED) {
            Log.i(TAG_PREFIX + aTag, aMessage);
        }
    }

    public static void logVerbose(String aTag, String aMessage) {
        if (ENABLED) {
            Log.v(TAG_PREFIX + aTag, aMessage);
        }
    }

    public static void logWarn(String aTag, String aMessage) {
        if (ENABLED) {
            Log.w(TAG_PREFIX + aTag, aMessage);
        }
    }
}
