package com.selsarix.upgradeself.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: posted to the main looper.
 */
public class TaskRunner {

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
