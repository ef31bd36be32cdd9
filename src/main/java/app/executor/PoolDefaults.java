/*
 * Supplies the fixed default sizes and keep-alive that ThreadPoolConfig.Builder starts from.
 */
package app.executor;

/**
 * @Desc 线程池参数
 */
public class PoolDefaults {

    public static int getCorePoolSize() {
        return 4;
    }

    public static int getMaxPoolSize() {
        return 128;
    }

    /**
     * The value is in milliseconds: the Builder pairs this 60000 with TimeUnit.MILLISECONDS, so
     * idle non-core threads live for one minute.
     */
    public static long getKeepAliveTime() {
        return keepAliveMillis;
    }

    public static int getQueueCapacity() {
        return 1024;
    }

    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    private static int timeout = 2000;
    private static int maxRetries = 100;
    private static long keepAliveMillis = 60000L;
}
