package com.selsarix.logcc.api;

/**
 * 功能日志系统实例，需要通过建造者模式来创建
 */
public class LogccInstance {

    //创建之后供LogccLog使用
    private static com.dianping.logan.c_2 loganLogger;

    private LogccInstance(){  }

    //该方法用于取得logger，供初始化时使用
    public com.dianping.logan.c_2 getLoganLogger() {
        return loganLogger;
    }

    public static final class LogccBuilder {

        private com.dianping.logan.c_2.a_2 builder;

        public LogccBuilder() {
            this.builder = new com.dianping.logan.c_2.a_2();
        }

        public LogccBuilder setTag(String tag) {
            builder.a(tag);
            return this;
        }

        public LogccBuilder setUserId(String userId) {
            builder.b(userId);
            return this;
        }

        public LogccBuilder setStartTime(long statusTime) {
            builder.a(statusTime);
            return this;
        }

        public LogccBuilder setEndTime(long endTime) {
            builder.b(endTime);
            return this;
        }

        public LogccBuilder setKey(byte[] key) {
            builder.a(key);
            return this;
        }

        public LogccBuilder setIv(byte[] iv) {
            builder.b(iv);
            return this;
        }

        public LogccBuilder setMaxSize(long maxSize) {
            builder.c(maxSize);
            return this;
        }

        public LogccBuilder setBufferSize(long bufferSize) {
            builder.d(bufferSize);
            return this;
        }

        public LogccBuilder setFlushInterval(long flushInterval) {
            builder.e(flushInterval);
            return this;
        }

        public LogccBuilder setRetryCount(long retryCount) {
            builder.f(retryCount);
            return this;
        }

        public LogccInstance build() {
            loganLogger = builder.a();
            return new LogccInstance();
        }

    }

}
