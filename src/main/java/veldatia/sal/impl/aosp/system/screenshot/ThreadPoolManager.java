/*
 * Lazily creates and shares three executors behind a process-wide singleton: a cached thread pool
 * whose threads are named and run at maximum priority, an executor that posts to the main Looper,
 * and a single-thread executor that runs tasks one at a time in submission order. Each executor is
 * built on first use under a lock on the instance with a second null check, so concurrent first
 * calls create only one.
 */
package veldatia.sal.impl.aosp.system.screenshot;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private Executor cachedExecutor;

    private MainThreadExecutor mainExecutor;

    private Executor singleExecutor;

    /**
     * The constructor is private, so this is the only way to get the shared instance; the class
     * object is the lock.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolManager() {
    }

    public void execute2(Runnable command) {
        getCachedExecutor().execute(command);
    }

    private Executor getCachedExecutor() {
        if (cachedExecutor == null)
            synchronized (this) {
                if (cachedExecutor == null) {
                    cachedExecutor = Executors.newCachedThreadPool(
                            new NamedThreadFactory("CCOS-Cached"));
                }
            }
        return cachedExecutor;
    }

    public void executeOnMain(Runnable command) {
        getMainExecutor().execute(command);
    }

    private MainThreadExecutor getMainExecutor() {
        if (mainExecutor == null)
            synchronized (this) {
                if (mainExecutor == null) {
                    mainExecutor = new MainThreadExecutor();
                }
            }
        return mainExecutor;
    }

    /**
     * main thread
     */
    private static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main Looper, so posted commands run on the main thread in posting order
         * whatever thread calls execute.
         */
        private Handler handler;

        MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    public void executeSingle(Runnable command) {
        getSingleExecutor().execute(command);
    }

    private Executor getSingleExecutor() {
        if (singleExecutor == null)
            synchronized (this) {
                if (singleExecutor == null) {
                    // ScreenshotUtil submits here, so screenshot captures never overlap.
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        return singleExecutor;
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final String namePrefix;
        private int threadCount = 0;

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Successive threads are named CCOS-Cached-1-Thread, CCOS-Cached-2-Thread and so on.
            threadCount++;
            Thread thread = new Thread(r, namePrefix + "-" + threadCount + "-Thread");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    }

}
