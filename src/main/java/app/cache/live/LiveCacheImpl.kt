/*
 * Saves and reads live-stream data wrapped in MsgBox, and stamps each box with markCacheTime
 * before storing it. Domain data goes only to disk as Gson JSON. Play info and channel programs go
 * only to the shared memory cache, with no expiry. The channel list goes to both places, and reads
 * try memory before the disk JSON. Disk reads return null when the key is absent or reading or
 * parsing throws.
 */
package app.cache.live

import android.util.Log
import app.model.ChannelListGroup
import app.model.ChannelProgram
import app.model.DomainData
import app.model.MsgBox
import app.model.PlayInfoV2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LiveCacheImpl : LiveCache {
    companion object {
        private const val cacheName = "LiveSDKCache"

        private const val domainBackupKey = "CACHE_KEY_DOMAIN_BACKUP"
        private const val channelListKey = "CACHE_KEY_CHANNEL_LIST"
    }

    override fun cacheDomains(domainBox: MsgBox<DomainData>) {
        domainBox.markCacheTime()
        val data = Gson().toJson(domainBox)
        DiskCache.open(cacheName).put(domainBackupKey, data)
    }

    override fun cachedPlayInfo(playKey: String, playInfoBox: MsgBox<PlayInfoV2>) {
        playInfoBox.markCacheTime()
        MemCacheUtil.ins.put(playKey, playInfoBox)
    }

    override fun getCacheChannelList() : MsgBox<ChannelListGroup>? {
        // The null default makes a missing or expired memory entry come back as null, which sends
        // the read on to disk.
        val cached = MemCacheUtil.ins.get<MsgBox<ChannelListGroup>>(channelListKey, null)
        if (cached != null) {
            return cached
        }
        // Fall back to the disk copy when the memory cache has nothing
        try {
            val data = DiskCache.open(cacheName).get(channelListKey) ?: return null
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
            // MsgBox<ChannelListGroup> instead of plain maps.
            return Gson().fromJson(data, object : TypeToken<MsgBox<ChannelListGroup>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun getCachedPlayInfo(playKey: String): MsgBox<PlayInfoV2>? {
        // This reads memory only, so a key that was never stored or was evicted from the LRU gives
        // null.
        val result = MemCacheUtil.ins.get<MsgBox<PlayInfoV2>>(playKey)
        Log.i("haha-PlayInfo",result?.javaClass.toString())
        Log.i("hahaPlayInfo",result.toString())

        return result
    }

    override fun getCachedProgramByChannel(channelCode: String) : MsgBox<ChannelProgram>? {
        return MemCacheUtil.ins.get<MsgBox<ChannelProgram>>(channelCode)
    }

    override fun getCacheDomains(): MsgBox<DomainData>? {
        try {
            val data = DiskCache.open(cacheName).get(domainBackupKey) ?: return null
            return Gson().fromJson(data, object : TypeToken<MsgBox<DomainData>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun cachedProgramByChannel(channelCode: String, channelProgram: MsgBox<ChannelProgram>) {
        channelProgram.markCacheTime()
        // The channel code is the memory key, so a later call with the same code replaces the
        // earlier programs.
        MemCacheUtil.ins.put(channelCode, channelProgram)
    }

    override fun cacheChannelListGroup(channelListGroup: MsgBox<ChannelListGroup>) {
        channelListGroup.markCacheTime()
        // The memory copy never expires because put is called without saveTime. The disk copy
        // serves reads when memory has no entry.
        MemCacheUtil.ins.put(channelListKey, channelListGroup)
        val data = Gson().toJson(channelListGroup)
        DiskCache.open(cacheName).put(channelListKey, data)

    }

}
