@file:JvmName("ThreadUtilsKt")

package com.selsarix.app.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import bolts.Continuation
import bolts.Task
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor

/*
 * \u7ebf\u7a0b\u5de5\u5177
 */


//\u7ebf\u7a0b\u6c60
private val executorLazy: Lazy<ThreadPoolExecutor> = lazy {
    ThreadPoolProvider()
}

/**
 * Runs r on bolts' background executor; no executor from this file is used.
 */
fun runInBackground(r: () -> Unit) {
    Task.callInBackground(Callable<Any> {
        r()
    })
}

fun runOnMainThread(r: () -> Unit) {
    // Already on the main looper: r runs inline, synchronously, before this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        r()
    } else {
        // From any other thread, r is posted to the main thread and this returns without waiting.
        Task.call(Callable<Any> { r() }, Task.UI_THREAD_EXECUTOR)
    }
}

fun runOnMainThreadOrBackground(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Task.call(Callable<Any> { block() }, Task.UI_THREAD_EXECUTOR)
    }
}

fun runDelayed(delay: Long, block: () -> Unit) {
    // The block is chained onto the delay task and runs on the main thread.
    val scheduleTask: Task<Void> = Task.delay(delay)
    scheduleTask.continueWith(Continuation<Void, Unit> {
        block()
    }, Task.UI_THREAD_EXECUTOR)
}

fun runInBackgroundBlock(block: () -> Unit) = runInBackground(block)

fun isNetworkAvailable(mContext: Context): Boolean {
    return try {

        val connectivityManager: ConnectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo : NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null active network counts as unavailable.
        return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
    }catch (e: Exception){
        false
    }
}
