package com.selsarix.app.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import bolts.g
import bolts.h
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
 * Runs r by passing it to h.c; no executor from this file is used.
 */
fun runInBackground(r: () -> Unit) {
    h.c(Callable<Any> {
        r()
    })
}

fun runOnMainThread(r: () -> Unit) {
    // Already on the main looper: r runs inline, synchronously, before this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        r()
    } else {
        // From any other thread, r is passed to h.b and this returns without waiting.
        h.b(Callable<Any> { r() })
    }
}

fun runOnMainThreadOrBackground(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        h.b(Callable<Any> { block() })
    }
}

fun runDelayed(delay: Long, block: () -> Unit) {
    // The block is chained onto the task h.a(delay) returns, with h.c as the continuation
    // argument.
    val scheduleTask: h<Void> = h.a(delay)
    scheduleTask.a(g {
        block()
    }, h.c)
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
