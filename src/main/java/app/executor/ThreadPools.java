package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out three process-wide executors, each created lazily on first request and then reused: an
 * unbounded cached pool, a single-thread pool, and a custom BaseThreadPoolExecutor built from
 * ThreadPoolConfig defaults. Each getter checks for null, takes the class lock and checks again,
 * so concurrent first calls create only one instance.
 */
public class ThreadPools {

    /**
     * 缓存线程池
     * 线程数量任意
     */
    public static ExecutorService cachedPool;

    /**
     * 单一线程池
     * 线程数只有一个
     */
    public static ExecutorService singleThreadPool;

    /**
     * 自定义线程池
     * 参考PoolDefaults.class
     */
    public static ExecutorService customPool;

    /**
     * 获取缓存线程池
     */
    public static ExecutorService getCachedPool() {
        // The outer check skips the lock once the pool exists. The inner check stops a thread that
        // waited on the lock from creating a second pool.
        if (cachedPool == null) {
            synchronized (ThreadPools.class) {
                if (cachedPool == null) {
                    cachedPool = Executors.newCachedThreadPool();
                }
            }
        }
        return cachedPool;
    }

    /**
     * 获取单一线程池
     */
    public static ExecutorService getSingleThreadPool() {
        if (singleThreadPool == null) {
            synchronized (ThreadPools.class) {
                if (singleThreadPool == null) {
                    singleThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleThreadPool;
    }

    /**
     * 获取自定义线程池
     * corePoolSize: 保持存活的线程数
     * maximumPoolSize: 最大线程数
     * keepAliveTime: 非核心线程存活时间，超时销毁
     * unit: 存活时间单位
     * workQueue: 等待队列，保存执行任务的队列，当提交一个任务到线程池时：
     * 首先判断线程池线程数是否少于corePoolSize，未超过，创建新线程执行任务
     * ii. 已超过，判断等待队列是否已满，未满，存入等待队列
     * iii. 判断线程池线程数是否已达maximumPoolSize，未达，创建新线程执行任务
     * 已达，由RejectedExecutionHandler处理任务
     * <p>
     * rejectedHandler: 处理溢出任务
     * AbortPolicy(默认)：丢弃任务并抛出RejectedExecutionException异常
     * DiscardPolicy: 丢弃任务，不做处理
     * DiscardOldestPolicy: 丢弃队头任务，执行当前任务
     * CallerRunsPolicy: 由调用者线程执行当前任务
     */
    public static ExecutorService getCustomPool() {
        if (customPool == null) {
            synchronized (ThreadPools.class) {
                if (customPool == null) {
                    // With the defaults, 4 core threads take the first tasks and the next 1024
                    // wait in the queue. Only the 1029th in-flight task starts a fifth thread.
                    // Once 128 threads are busy and the queue is full, the submitter runs the task
                    // itself.
                    ThreadPoolConfig config = new ThreadPoolConfig.Builder().build();
                    customPool = new BaseThreadPoolExecutor(
                            config.corePoolSize,
                            config.maximumPoolSize,
                            config.keepAliveTime,
                            config.unit,
                            config.workQueue,
                            config.rejectedHandler);
                }
            }
        }
        return customPool;
    }
}
