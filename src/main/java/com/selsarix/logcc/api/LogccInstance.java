package com.selsarix.logcc.api;

/**
 * 功能日志系统实例，需要通过建造者模式来创建
 */
public class LogccInstance {

    //创建之后供LogccLog使用
    private static com.dianping.logan.LoganConfig loganLogger;

    private LogccInstance(){  }

    //该方法用于取得logger，供初始化时使用
    public com.dianping.logan.LoganConfig getLoganLogger() {
        return loganLogger;
    }

    public static final class LogccBuilder {

        private com.dianping.logan.LoganConfig.Builder builder;

        public LogccBuilder() {
            this.builder = new com.dianping.logan.LoganConfig.Builder();
        }

        public LogccBuilder setTag(String tag) {
            builder.setTag(tag);
            return this;
        }

        public LogccBuilder setUserId(String userId) {
            builder.setUserId(userId);
            return this;
        }

        public LogccBuilder setStartTime(long statusTime) {
            builder.setStartTime(statusTime);
            return this;
        }

        public LogccBuilder setEndTime(long endTime) {
            builder.setEndTime(endTime);
            return this;
        }

        public LogccBuilder setKey(byte[] key) {
            builder.setKey(key);
            return this;
        }

        public LogccBuilder setIv(byte[] iv) {
            builder.setIv(iv);
            return this;
        }

        public LogccBuilder setMaxSize(long maxSize) {
            builder.setMaxSize(maxSize);
            return this;
        }

        public LogccBuilder setBufferSize(long bufferSize) {
            builder.setBufferSize(bufferSize);
            return this;
        }

        public LogccBuilder setFlushInterval(long flushInterval) {
            builder.setFlushInterval(flushInterval);
            return this;
        }

        public LogccBuilder setRetryCount(long retryCount) {
            builder.setRetryCount(retryCount);
            return this;
        }

        public LogccInstance build() {
            loganLogger = builder.build();
            return new LogccInstance();
        }

    }

}
