package com.selsarix.app.core.utils

/**
 * Prints uncaught exceptions of pool threads.
 */
object PrintingExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        // Only the stack trace is printed; the thread still ends.
        e.printStackTrace()
    }
}
