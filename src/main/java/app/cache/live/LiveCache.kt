package app.cache.live

import app.model.ChannelListGroup
import app.model.ChannelProgram
import app.model.DomainData
import app.model.MsgBox
import app.model.PlayInfoV2

/** The living SDK's caches of server answers (memory, and disk for the lists that must survive). */
interface LiveCache {
    fun cacheDomains(domainBox: MsgBox<DomainData>)

    fun getCacheDomains(): MsgBox<DomainData>?

    fun cachedPlayInfo(playKey: String, playInfoBox: MsgBox<PlayInfoV2>)

    fun getCachedPlayInfo(playKey: String): MsgBox<PlayInfoV2>?

    fun cacheChannelListGroup(result: MsgBox<ChannelListGroup>)

    fun getCacheChannelList(): MsgBox<ChannelListGroup>?

    fun cachedProgramByChannel(channelCode: String, channelProgram: MsgBox<ChannelProgram>)

    fun getCachedProgramByChannel(channelCode: String): MsgBox<ChannelProgram>?
}
