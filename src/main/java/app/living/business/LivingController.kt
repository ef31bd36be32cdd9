/*
 * Drives the SDK's session setup and data requests, each on a background IO coroutine through one
 * shared SdkRepository. initSync stores the params and retries the init call a bounded number of
 * times. On success it writes token, suid and client IP back into PlayInfoStore.shared, then
 * triggers the update check and domain fetch. The category, play URL and program requests hand
 * their results to listeners on the main thread. The singleton also holds the last CDN, last IP
 * and an H.265 switch for other code to read and set.
 */
package app.living.business

import app.download.DomainHelper
import app.download.RequestImpl
import app.download.SdkRepository
import app.http2.SdkLog
import app.living.business.callback.InitCallback
import app.living.business.callback.PlayUrlListener
import app.model.SdkParams
import com.ixrevan.living.sdk.api.interfaces.CategoryListener
import com.ixrevan.living.sdk.api.interfaces.ProgramListener
import com.ixrevan.living.sdk.peersless.business.model.PlayKey
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private and INS is the only instance, so the flags and the retry delay are
 * shared by every caller of getInstance.
 */
class LivingController private constructor() {
    companion object {
        private val INS = LivingController()

        private const val TAG = "LivingController"

        @JvmStatic
        fun getInstance(): LivingController {
            return INS
        }
    }

    private var isInitialized = false

    private var hasUpdated = false

    private var hasRequestDomain = false

    /**
     * Being a field, this delay is not reset between initSync calls.
     */
    private var initRetryDelayTime = 1000L  //重试间隔，初始 1000 ms，每次失败后加 1 ms

    private val requester: SdkRepository = RequestImpl()

    var lastCDN: String? = null

    var lastIp: String? = null

    var isH265Switch: Boolean = false

    /**
     * Runs after every init attempt, whether it succeeded or failed.
     */
    private fun doAfterAuth() {
        requestUpdate()
        requestDomain()
    }

    private fun requestDomain(){
        if (hasRequestDomain)
            return
        GlobalScope.launch(Dispatchers.IO) {
            val domainData = requester.requestDomain()
            if (domainData != null) {
                // The flag is set only when data comes back, so a null result lets a later
                // doAfterAuth call request again.
                hasRequestDomain = true
                DomainHelper.ins.startDomainCheck(domainData.domains)
            }
        }
    }

    private fun requestUpdate() {
        if (hasUpdated)
            return
        GlobalScope.launch(Dispatchers.IO) {
            val authResponse = requester.requestUpdate()
            if (authResponse != null) {
                // As with the domain flag, a null response leaves this false so the update can be
                // requested again later.
                hasUpdated = true
                val updater = Updater()
                updater.startUpdate(authResponse)
            }
        }
    }

    fun initSync(sdkParams: SdkParams , initCallback: InitCallback) {
        // Once initialized, later calls report success at once without storing the new params or
        // touching the network.
        if (isInitialized) {
            initCallback.onSuccess()
            return
        }

        // Stored before the request so the success branch can fill token, suid and client IP into
        // this same object.
        PlayInfoStore.shared = sdkParams

        GlobalScope.launch(Dispatchers.IO) {

            val resultCount = 3

            var count = 0
            var errMsg = ""
            var resultOk = false

            var result = requester.requestInit(sdkParams)
            var authInfo = result?.data

            // Example with every attempt failing: count 1, wait 1000 ms, retry; count 2, wait 1001
            // ms, retry; count 3, wait 1002 ms, break. That makes at most three requests, and the
            // wait also runs after the last failure.
            while (result == null || !result.isSuccess || authInfo == null || !authInfo.checkOk()) {
                count ++
                errMsg = "${result?.message}-${result?.data?.errMsg}"
                delay(initRetryDelayTime)
                initRetryDelayTime++

                if (count >= resultCount)
                    break

                result = requester.requestInit(sdkParams)
                authInfo = result?.data
            }

            // The loop can also end by break, so the full success test is repeated here.
            if (result != null && result.isSuccess && authInfo != null && authInfo.checkOk()) {
                resultOk = true

                SdkLog.d(TAG, "init result $result")
                SdkLog.d(TAG, "init data ${authInfo}")
                SdkLog.d(TAG, "init data type ${authInfo::class.java}")
                // Logs only whether a token exists, never its value.
                SdkLog.d(TAG, "init token ${if (authInfo.token.isNullOrEmpty()) "<empty>" else "***"}")
                SdkLog.d(TAG, "init suid ${authInfo.suid}")
                SdkLog.d(TAG, "init currClientIp ${authInfo.currClientIp}")

                val token = authInfo.token
                val suid = authInfo.suid
                val currClientIp = authInfo.currClientIp

                val params = PlayInfoStore.shared
                params.token = token
                params.suid = suid
                params.clientIp = currClientIp

                withContext(Dispatchers.Main) {
                    isInitialized = true
                    initCallback.onSuccess()
                }
            }

            // On failure, doAfterAuth runs on the main thread before onFailure; its requests
            // launch their own IO coroutines.
            if (resultOk) {
                doAfterAuth()
            } else {
                withContext(Dispatchers.Main) {
                    doAfterAuth()
                    initCallback.onFailure(errMsg)
                }
            }
        }
    }

    fun requestCategory(categoryListener: CategoryListener) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = requester.requestChannelList()
            withContext(Dispatchers.Main) {
                if (result != null && result.isSuccess) {
                    // data is asserted non-null once isSuccess is true.
                    categoryListener.onGetSuccess(result.data!!.transformToCategoryList())
                } else {
                    categoryListener.onGetFailed(result?.message?:"")
                }
            }
        }
    }

    fun requestPlayUrl(playKey: PlayKey, playUrlListener: PlayUrlListener) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = requester.requestPlayInfo(playKey)
            SdkLog.d(TAG, "playInfo: $result")
            withContext(Dispatchers.Main) {
                if (result != null && result.isSuccess) {
                    // Both callbacks get playKey.key() so the listener can match the answer to its
                    // request.
                    playUrlListener.onPlayInfo(result?.data!!.getPlayUrl() ,playKey.key())
                } else {
                    playUrlListener.onFailure(result?.message?:"" ,playKey.key())
                }
            }
        }
    }

    fun requestPrograms(categoryId: String, channelId: String, programListener: ProgramListener) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = requester.requestPrograms(channelId)
            withContext(Dispatchers.Main) {
                // An empty or missing program list counts as failure; the listener then gets the
                // response message, or an empty string when there is no response.
                if (result != null && result.isSuccess && result.data?.isEmpty() == false) {
                    programListener.onGetSuccess(result.data!!.transformToOneDayProgramList())
                } else {
                    programListener.onGetFailed(result?.message?:"")
                }
            }
        }
    }

    //保存使用过的CDN
    fun saveLastCDN(lastCdn: String?) {
        lastCDN = lastCdn
    }

    //保存使用过的IP
    fun saveLastIP(lastIp: String?) {
        this.lastIp = lastIp
    }

    //事件上报
    fun statisticReport(eventId: String, net: String, businessStatus: String, massage: String) {
        // Called directly on the caller's thread, with no coroutine launched here.
        requester.statisticReport(eventId, net, businessStatus, massage)
    }
}
