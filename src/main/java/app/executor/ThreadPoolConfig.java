/*
 * Holds the six arguments a ThreadPoolExecutor needs and fills them through a nested Builder. The
 * Builder starts from PoolDefaults: 4 core threads, 128 maximum, 60000 ms keep-alive, a bounded
 * queue of 1024 and caller-runs on overflow. Setters overwrite single values and return the
 * Builder for chaining, and build copies the current values into a new config through the static
 * getters. Nothing is checked here; a bad combination only fails when an executor is constructed
 * from it.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Desc 自定义线程池参数
 */
public class ThreadPoolConfig {
    public int corePoolSize;
    public int maximumPoolSize;
    public long keepAliveTime;
    public TimeUnit unit;
    public BlockingQueue<Runnable> workQueue;
    public RejectedExecutionHandler rejectedHandler;

    public static class Builder {
        private int corePoolSize = PoolDefaults.getCorePoolSize();
        private int maximumPoolSize = PoolDefaults.getMaxPoolSize();
        private long keepAliveTime = PoolDefaults.getKeepAliveTime();
        private TimeUnit unit = TimeUnit.MILLISECONDS;
        /**
         * Each Builder creates its queue once, so two configs built from one Builder share this
         * queue instance, and pools made from them would draw from one queue.
         */
        private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(PoolDefaults.getQueueCapacity());
        /**
         * With CallerRunsPolicy an overflowing task runs on the submitting thread instead of being
         * dropped, slowing the submitter rather than losing work.
         */
        private RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.CallerRunsPolicy();

        public static int getCorePoolSize(Builder builder) {
            return builder.corePoolSize;
        }

        public static int getMaximumPoolSize(Builder builder) {
            return builder.maximumPoolSize;
        }

        public static long getKeepAliveTime(Builder builder) {
            return builder.keepAliveTime;
        }

        public static TimeUnit getUnit(Builder builder) {
            return builder.unit;
        }

        public static BlockingQueue getWorkQueue(Builder builder) {
            return builder.workQueue;
        }

        public static RejectedExecutionHandler getRejectedHandler(Builder builder) {
            return builder.rejectedHandler;
        }

        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(this);
        }

        public Builder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public Builder setRejectedHandler(RejectedExecutionHandler rejectedHandler) {
            this.rejectedHandler = rejectedHandler;
            return this;
        }

        public Builder setKeepAliveTime(long keepAliveTime) {
            this.keepAliveTime = keepAliveTime;
            return this;
        }

        public Builder setMaximumPoolSize(int maximumPoolSize) {
            this.maximumPoolSize = maximumPoolSize;
            return this;
        }

        public Builder setUnit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            this.workQueue = workQueue;
            return this;
        }
    }

    /**
     * Copies references, not contents, so the config and the Builder point at the same queue and
     * handler objects.
     */
    public ThreadPoolConfig(Builder builder) {
        corePoolSize = Builder.getCorePoolSize(builder);
        maximumPoolSize = Builder.getMaximumPoolSize(builder);
        keepAliveTime = Builder.getKeepAliveTime(builder);
        unit = Builder.getUnit(builder);
        workQueue = Builder.getWorkQueue(builder);
        rejectedHandler = Builder.getRejectedHandler(builder);
    }

    /**
     * Leaves every field at zero or null; each must be set before the config is handed to an
     * executor.
     */
    public ThreadPoolConfig() {
    }
}
