/*
 * Holds one in-process key-value cache over an LruCache, with optional per-entry expiry that is
 * checked lazily on read.
 */
package app.cache.live

import android.util.LruCache
import app.http2.SdkLog

class MemCacheUtil private constructor() {

    companion object {
        private const val tag = "MemCache"

        val ins = MemCacheUtil()

        /**
         * LruCache's default sizeOf counts each entry as 1, so this caps the number of entries.
         */
        private const val defaultMaxCount = 1048576
    }

    class CacheValue(val value: Any, val dueTime: Long)

    private val cache = LruCache<String, CacheValue>(defaultMaxCount)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T? = null): T? {
        SdkLog.debug(tag, "get cache $key - result ${cache[key]}")
        val cacheVal = cache[key] ?: return defaultValue
        /**
         * A dueTime of -1 never expires. An expired entry is removed on read, and the default is
         * returned.
         */
        return if (cacheVal.dueTime == -1L || cacheVal.dueTime >= System.currentTimeMillis()) {
            cacheVal.value as T
        } else {
            cache.remove(key)
            defaultValue
        }
    }

    fun put(key: String, value: Any, saveTime: Long = -1L) {
        SdkLog.debug(tag, "cache $key")
        val dueTime =
            if (saveTime < 0) -1L else saveTime * 1000 + System.currentTimeMillis() // saveTime is second
        cache.put(key, CacheValue(value, dueTime))
    }
}
