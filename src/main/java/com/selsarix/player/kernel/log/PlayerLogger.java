package com.selsarix.player.kernel.log;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * Player logging utility.
 *
 * <p>The untagged methods log under the "CCVideoPlayer" tag and can be
 * switched off; the tagged ones always log.
 */
public final class PlayerLogger {

    // Enable/disable logging
    private static boolean enabled = true;

    /**
     * Enable or disable logging.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Check if logging is enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Debug log for player operations.
     */
    public static void debug(String message) {
        if (enabled) {
            ProxyLog.debug("CCVideoPlayer", message);
        }
    }

    /**
     * Info log for player operations.
     */
    public static void info(String message) {
        if (enabled) {
            ProxyLog.info("CCVideoPlayer", message);
        }
    }

    /**
     * Info log with custom tag.
     */
    public static void verbose(String tag, String message) {
        ProxyLog.info(tag, message);
    }

    /**
     * Warning log for player operations.
     */
    public static void warn(String tag, String message) {
        ProxyLog.warn(tag, message);
    }

    /**
     * Error log for player operations.
     */
    public static void error(String tag, String message) {
        ProxyLog.error(tag, message);
    }

    /**
     * Debug log with custom tag.
     */
    public static void debugTagged(String tag, String message) {
        ProxyLog.debug(tag, message);
    }
}
