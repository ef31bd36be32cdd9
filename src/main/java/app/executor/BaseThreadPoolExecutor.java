/*
 * Wraps ThreadPoolExecutor so that task execution is logged through SdkLog. The constructors only
 * pass their arguments to the matching superclass constructor. The two execution hooks report how
 * many threads are busy and how many tasks wait in the queue, just before and just after each
 * task. ThreadPools builds its custom pool through the constructor that takes a
 * RejectedExecutionHandler, which is the only constructor that logs the pool sizes.
 */
package app.executor;

import app.http2.SdkLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Desc 带日志的线程池
 */
public class BaseThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = BaseThreadPoolExecutor.class.getSimpleName();

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        // Logs the core size, maximum size and keep-alive as given, in the caller's time unit
        // without conversion.
        SdkLog.debug(TAG, "BaseThreadPoolExecutor: [ BaseThreadPoolExecutor ]corePoolSize=" + corePoolSize + "maximumPoolSize=" + maximumPoolSize + "keepAliveTime=" + keepAliveTime);
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Runs on the worker thread t before r starts; both counts are snapshots that may change
        // while the message is built.
        SdkLog.debug(TAG, "[ beforeExecute ]beforeExecute \nthread size = " + getActiveCount() + "\nqueue size=" + getQueue().size());
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Runs on the worker thread after r finishes, whether it completed or threw; t holds the
        // thrown exception and is null on normal completion.
        SdkLog.debug(TAG, "afterExecute: [ afterExecute ]afterExecute \nthread size = " + getActiveCount() + "\nqueue size=" + getQueue().size());
    }
}
