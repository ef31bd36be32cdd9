package com.selsarix.appissuesdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the download and install flow. execute runs each task on a pooled thread
 * (installs wait on other tasks, so the pool grows as needed); executeAsync queues the task on
 * one background thread with its own Looper, for work that creates Handlers, such as the app
 * store's reply Messenger.
 */
public class TaskExecutor {

    private static volatile TaskExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler asyncHandler;

    private TaskExecutor() {
        HandlerThread thread = new HandlerThread("AppIssueAsync");
        thread.start();
        asyncHandler = new Handler(thread.getLooper());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void executeAsync(Runnable task) {
        asyncHandler.post(task);
    }
}
