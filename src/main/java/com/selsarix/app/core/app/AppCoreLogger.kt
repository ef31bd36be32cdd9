/*
 * Sends text to ProxyLog.info under the AppCore tag, but only while the stored level is at or
 * below the verbose level. The stored level starts at verbose, and setLogLevel replaces it.
 */
package com.selsarix.app.core.app

import com.selsarix.common.log.logger.ProxyLog

class AppCoreLogger {
    companion object {
        private val TAG = "AppCore"
        private val LEVEL_VERBOSE = 1
        private const val LEVEL_DEBUG = 2
        private const val LEVEL_INFO = 3
        private const val LEVEL_WARN = 4

        private var logLevel = LEVEL_VERBOSE
        fun getVerboseLevel(): Int {
            return LEVEL_VERBOSE
        }


        fun setLogLevel(level: Int) {
            logLevel = level
        }

        fun log(log: String) {
            if (logLevel <= getVerboseLevel()) {
                ProxyLog.info(TAG, log)
            }
        }
    }

}
