package com.dianping.logan;

/**
 * Stand-in for the Logan library's settings (see Logan): the values LogccInstance's builder sets.
 */
public class LoganConfig {
    String tag;
    String userId;
    long startTime;
    long endTime;
    byte[] key;
    byte[] iv;
    long maxSize;
    long bufferSize;
    long flushInterval;
    long retryCount;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setStartTime(long startTime) {
            config.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            config.endTime = endTime;
            return this;
        }

        public Builder setKey(byte[] key) {
            config.key = key;
            return this;
        }

        public Builder setIv(byte[] iv) {
            config.iv = iv;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setBufferSize(long bufferSize) {
            config.bufferSize = bufferSize;
            return this;
        }

        public Builder setFlushInterval(long flushInterval) {
            config.flushInterval = flushInterval;
            return this;
        }

        public Builder setRetryCount(long retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
