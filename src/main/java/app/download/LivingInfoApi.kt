package app.download

import app.model.ChannelListGroup
import app.model.ChannelProgram
import app.model.MsgBox
import retrofit2.http.GET
import retrofit2.http.Query

/**
 *  直播频道与节目单接口
 */
interface LivingInfoApi {

    @GET("/live/channel/list")
    suspend fun getChannelListGroup(@Query("appId") appId: String,
                                    @Query("suid") suid: String,
                                    @Query("token") token: String): MsgBox<ChannelListGroup>

    @GET("/live/channel/programs")
    suspend fun getChannelProgram(@Query("channelCode") channelCode: String,
                                  @Query("appId") appId: String,
                                  @Query("suid") suid: String,
                                  @Query("token") token: String): MsgBox<ChannelProgram>
}
