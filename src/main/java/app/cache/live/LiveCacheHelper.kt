/*
 * Exposes one shared LiveCache that forwards every call to a LiveCacheImpl.
 */
package app.cache.live

class LiveCacheHelper private constructor(private val cache: LiveCache) : LiveCache by cache {

    companion object {
        val ins = LiveCacheHelper(LiveCacheImpl())
    }
}
