/*
 * Fetches SDK data from the ApiClients services: upgrade and auth info, the channel list,
 * per-channel programs, play info and domains. LiveCache sits in front of them as a time-limited
 * cache and also serves as the fallback when a call throws or fails. Read methods return a cached
 * entry while its cacheDuration is under a per-kind limit; otherwise they call the network, store
 * successful results, and fall back to the older entry. Several methods copy a ck value from the
 * response into PlayInfoStore.shared, which also supplies appId, suid and token (empty strings
 * when null) for requests. statisticReport is fire-and-forget and returns nothing.
 */
package app.download

import android.util.Log
import app.cache.live.LiveCache
import app.cache.live.LiveCacheHelper
import app.http2.SdkLog
import app.living.business.PlayInfoStore
import app.model.ChannelListGroup
import app.model.ChannelProgram
import app.model.DomainData
import app.model.MsgBox
import app.model.PlayInfoV2
import app.model.SdkAuthInfo
import app.model.SdkParams
import app.model.AuthResponse
import app.request.RequestBuilder
import app.request.EventRequestBuilder
import com.ixrevan.living.sdk.peersless.business.model.PlayKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestImpl: SdkRepository {

    companion object {

        private const val TAG = "RequestImpl"

        /**
         * Limits in milliseconds compared with each entry's cacheDuration: 5 minutes (5*60*1000 =
         * 300000) for channels and play info, 30 minutes (1800000) for programs.
         */
        private const val CHANNELS_TIME_INVALIDATE = 5 * 60 * 1000L
        private const val PROGRAM_TIME_INVALIDATE = 30 * 60 * 1000L

        private const val PLAY_INFO_TIME_INVALIDATE = 5 * 60 * 1000L

        /**
         * The channel cache is only trusted when the device clock reads later than this instant,
         * so a clock set earlier always forces a network fetch.
         */
        private const val TIME_2022 = 1640966400000L

    }

    private val cache: LiveCache = LiveCacheHelper.ins

    override suspend fun requestUpdate(): AuthResponse? {

        try {
            // Only a successful result is returned, and its ck, when non-null, replaces the shared
            // one first; a failed MsgBox or a thrown exception both end in null.
            var result: MsgBox<AuthResponse> = ApiClients.initService.requestSdkUpgrade(RequestBuilder().build())
            if (result.isSuccess) {
                var r = result.data
                r?.let {
                    it.ck?.let {
                        PlayInfoStore.shared.ck = it
                    }
                }
                return r
            }
        } catch (e: Exception) {
            SdkLog.errorWithException(TAG, "requestUpdate err", e)
        }

        return null
    }

    override suspend fun requestChannelList(): MsgBox<ChannelListGroup>? {

        val cl = cache.getCacheChannelList()
        // Example: a cached list with cacheDuration 120000 is under 300000, so with a normal clock
        // it is returned without any request.
        if (cl != null && cl.cacheDuration < CHANNELS_TIME_INVALIDATE && System.currentTimeMillis() > TIME_2022) {
            SdkLog.error(TAG, "requestCategory from cache1")
            return cl
        }
        try {
            val d = ApiClients.livingInfoService.getChannelListGroup(
                PlayInfoStore.shared.appId ?: "",
                PlayInfoStore.shared.suid ?: "", PlayInfoStore.shared.token ?: ""
            )
             // A failed response is still returned to the caller as is; the cache is only read
             // again when the call throws.
             if (d.isSuccess) {
                cache.cacheChannelListGroup(result=d)
            } else {
                SdkLog.error(TAG, "requestCategory return ${d.message}")
            }
            SdkLog.error(TAG, "requestCategory from net")
            return d
        } catch (e: Exception) {
            SdkLog.errorWithException(TAG, "requestCategory err", e)
        }
        SdkLog.error(TAG, "requestCategory from cache2")
        // May return the same over-age entry rejected above, or null if nothing was ever cached.
        return cache.getCacheChannelList()
    }

    /**
     * 频道播放
     */
    override suspend fun requestPlayInfo(
        playKey: PlayKey
    ): MsgBox<PlayInfoV2>? {

        // playKey.key() is the cache key for both lookup and store, so entries are kept per key.
        var cached = cache.getCachedPlayInfo(playKey.key())
        if (cached != null
            && cached.cacheDuration < PLAY_INFO_TIME_INVALIDATE
        ) {
            SdkLog.error(TAG, "requestPlayInfo from cache 1")
            return cached
        }
        try {
            // live, replay and time-shift each have their own endpoint
            val playInfoRequest = when {
                // Every branch yields a function reference of the same shape, so the single call
                // below serves all three; any key that is neither live nor program goes to
                // time-shift.
                playKey.isLive() -> ApiClients.livingPlayService::getChannelStreams
                playKey.isProgram() -> ApiClients.livingPlayService::getBackPlayInfo
                else -> ApiClients.livingPlayService::getTimeShiftPlayInfo
            }
            val requestBuilder = RequestBuilder()
            requestBuilder.putPlayKey(playKey)
            val body = requestBuilder.build()
            val d = playInfoRequest(body)
            if (d.isSuccess) {
                var domain = (d.data as PlayInfoV2).ck
                cache.cachedPlayInfo(
                    playKey.key(),
                    d
                )
                SdkLog.error(TAG, "requestPlayInfo from net ")
                // The shared ck is set from the play info only after the response has been cached.
                PlayInfoStore.shared.ck = domain
                return d
            }
        } catch (e: Exception) {
            SdkLog.errorWithException(TAG, "requestPlayInfo err", e)
        }
        SdkLog.error(TAG, "requestPlayInfo from cache 2")
        // Reached on a failed response or an exception; returns the over-age cached entry, or null
        // if none existed.
        return cached
    }

    override suspend fun requestInit(sdkParams: SdkParams): MsgBox<SdkAuthInfo>? {
        try {
            // Returns the MsgBox whether or not it reports success; null only when the call
            // throws.
            return ApiClients.initService.requestSdkAuth(RequestBuilder().build())
        } catch (e: Exception) {
            SdkLog.errorWithException(TAG, "requestInit err", e)
        }
        return null
    }

    /**
     * 获取指定回看频道的回看节目
     */
    override suspend fun requestPrograms(
        channelCode: String
    ): MsgBox<ChannelProgram>? {
        var cp =
            cache.getCachedProgramByChannel(channelCode)
        // Programs use the longer 30-minute limit; an older entry is kept in cp as the fallback.
        if (cp != null && cp.cacheDuration < PROGRAM_TIME_INVALIDATE) {
            SdkLog.error(
                TAG,
                "requestPrograms from cache1"
            )
            return cp

        }

        try {
            var d =
                ApiClients.livingInfoService.getChannelProgram(
                    channelCode, PlayInfoStore.shared.appId ?: "",
                    PlayInfoStore.shared.suid ?: "", PlayInfoStore.shared.token ?: ""
                )
            if (d.isSuccess) {
                cache.cachedProgramByChannel(
                    channelCode, d
                )
                SdkLog.error(TAG, "requestPrograms from net")
                return d
            }
        } catch (e: Exception) {
            SdkLog.errorWithException(TAG, "requestPrograms err", e)
        }
        SdkLog.error(TAG, "requestPrograms from cache2")
        // cp is the entry found before the request, possibly over-age or null.
        return cp
    }

    override  fun statisticReport(eventId: String, eventNetStatus: String, eventBusinessStatus: String, eventMassage: String) {
        // Launched on GlobalScope, so the call returns at once, is not tied to any caller's
        // lifecycle, and failures only reach the log.
        GlobalScope.launch(Dispatchers.IO){
            try {
                ApiClients.biService.liveBiReport(
                    EventRequestBuilder().apply {
                        put("eventId", eventId)
                        put("eventNetStatus", eventNetStatus)
                        put("eventBusinessStatus", eventBusinessStatus)
                        put("eventMassage", eventMassage)
                    }.build()
                )
            } catch (e: Exception) {
                Log.e(
                    TAG, "statisticReport msg "
                            + eventId
                            + " err : "
                            + e.message
                )
            }
        }
    }

    override suspend fun requestDomain(): DomainData? {

        try {
            val d = ApiClients.initService.getDomain(PlayInfoStore.shared.appId ?: "",
                PlayInfoStore.shared.suid ?: "", PlayInfoStore.shared.token ?: "")
            if (d.isSuccess) {
                cache.cacheDomains(
                    d
                )
                SdkLog.error(TAG, "requestDomain from net")
                var dm = d.data as DomainData
                SdkLog.error(TAG, "requestDomain ${dm.javaClass}")
                // The shared ck is overwritten with whatever getCk returns, including null.
                var npk = dm?.let {
                    it.getCk()
                }
                PlayInfoStore.shared.ck = npk
                return dm
            }
        } catch (e: java.lang.Exception) {
            SdkLog.errorWithException(TAG, "requestDomain err", e)
        }
        SdkLog.error(TAG, "requestDomain from cache try")
        // On failure or exception this falls back to the data of the cached domain response, or
        // null when none is cached.
        return cache.getCacheDomains()?.data

    }

}
