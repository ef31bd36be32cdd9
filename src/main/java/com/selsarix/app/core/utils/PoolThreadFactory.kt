/*
 * Names each new thread with a rising counter suffix and sets PrintingExceptionHandler for its
 * uncaught exceptions.
 */
package com.selsarix.app.core.utils

import java.util.concurrent.ThreadFactory

class PoolThreadFactory : ThreadFactory {
    private var threadCount = 0
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "inner_pool_thread_" + threadCount++)
        thread.uncaughtExceptionHandler = PrintingExceptionHandler
        return thread
    }
}
