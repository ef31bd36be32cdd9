package app.download

import app.model.AuthResponse
import app.model.ChannelListGroup
import app.model.ChannelProgram
import app.model.DomainData
import app.model.MsgBox
import app.model.PlayInfoV2
import app.model.SdkAuthInfo
import app.model.SdkParams
import com.ixrevan.living.sdk.peersless.business.model.PlayKey

/**
 * SDK 外部接口调用接口
 */
interface SdkRepository {

    /**
     * 请求域名
     */
    suspend fun requestDomain() : DomainData?

    /**
     * 请求sdk更新
     */
    suspend fun requestUpdate() : AuthResponse?

    /**
     * 请求频道节目表
     */
    suspend fun requestPrograms(channelId : String) : MsgBox<ChannelProgram>?

    /**
     * 请求初始化
     */
    suspend fun requestInit(sdkParams: SdkParams) : MsgBox<SdkAuthInfo>?

    /**
     * 请求业务状态上报
     */
    fun statisticReport(eventId: String, eventNetStatus:String, eventBusinessStatus:String, eventMessage:String)

    /**
     * 请求获取所有频道列表
     */
    suspend fun requestChannelList() : MsgBox<ChannelListGroup>?

    /**
     * 根据播放key 请求播放信息
     */
    suspend fun requestPlayInfo(playKey : PlayKey) : MsgBox<PlayInfoV2>?


}
