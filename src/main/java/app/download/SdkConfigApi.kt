/*
 * Declares suspend Retrofit calls against the init domain. Auth and upgrade POST a Gson-serialised
 * `PostBody`, and the domain lookup is a GET.
 */
package app.download

import app.model.AuthResponse
import app.model.DomainData
import app.model.MsgBox
import app.model.PostBody
import app.model.SdkAuthInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  SDK 初始化接口请求内容
 */
interface SdkConfigApi {

    @Headers("Content-Type: application/json")
    @POST("/sdkconfig/auth")
    suspend fun requestSdkAuth(@Body data: PostBody): MsgBox<SdkAuthInfo>

    /**
     * `appId`, `suid` and `token` are sent as URL query parameters, not in a body.
     */
    @Headers("Content-Type: application/json")
    @GET("/sdkconfig/domain")
    suspend fun getDomain(@Query("appId") appId: String,
                          @Query("suid") suid: String,
                          @Query("token") token: String): MsgBox<DomainData>

    /**
     * 请求sdk升级
     */
    @POST("/sdkconfig/upgrade")
    suspend fun requestSdkUpgrade(@Body data: PostBody): MsgBox<AuthResponse>
}
