/*
 * Writes a startup-task message at ProxyLog's error level, and only when enabled is true.
 */
package com.torvelia.task.util;

import com.selsarix.common.log.logger.ProxyLog;

public class TaskLog {
    public static void log(boolean enabled, String message) {
        if (enabled) {
            ProxyLog.error("AppStartTask ", message);
        }
    }
}
