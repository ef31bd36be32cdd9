/*
 * Runs submitted Runnables on a lazily created, process-wide pool of two threads, each named
 * SA.DeepLinkRequest. execute is the only public entry. getInstance builds the executor on first
 * use, using double-checked locking on the volatile field.
 */
package com.selsarix.dataer.analytics.http;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SelsarixTaskManager {

    private static final int POOL_SIZE = 2;

    private static volatile ThreadPoolExecutor executor;

    private SelsarixTaskManager() {

    }

    public static void execute(Runnable run) {
        getInstance().execute(run);
    }

    private static ThreadPoolExecutor getInstance() {
        if (executor == null) {
            synchronized (SelsarixTaskManager.class) {
                if (executor == null) {
                    // The queue is unbounded, so the pool never grows past two threads, and extra
                    // tasks wait in order.
                    executor =
                            new ThreadPoolExecutor(
                                    POOL_SIZE,
                                    POOL_SIZE,
                                    3000,
                                    TimeUnit.MILLISECONDS,
                                    new LinkedBlockingQueue<Runnable>(),
                                    new ThreadFactoryWithName("SA.DeepLinkRequest"));
                    // Even the two core threads exit after 3000 ms idle, so an idle pool holds no
                    // threads.
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    static class ThreadFactoryWithName implements ThreadFactory {
        private final String name;

        ThreadFactoryWithName(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, name);
        }
    }

}
