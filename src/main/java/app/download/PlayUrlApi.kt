/*
 * Declares suspend Retrofit calls against the live-play domain. Each POSTs a Gson-serialised
 * `PostBody` and decodes the reply as `MsgBox<PlayInfoV2>`.
 */
package app.download

import app.model.MsgBox
import app.model.PlayInfoV2
import app.model.PostBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *  直播播放接口请求内容
 */
interface PlayUrlApi {

    @POST("/live/channel/streams")
    suspend fun getChannelStreams(@Body data : PostBody) : MsgBox<PlayInfoV2>

    @POST("/live/playurl/timeshift")
    suspend fun getTimeShiftPlayInfo(@Body data : PostBody) : MsgBox<PlayInfoV2>

    @POST("/live/playurl/backstream")
    suspend fun getBackPlayInfo(@Body data : PostBody) : MsgBox<PlayInfoV2>

}
