package app.download

import app.model.EmptyMsgBox
import retrofit2.http.GET
import retrofit2.http.Url

/**
 *  备用域名探测: 请求域名自身的探测地址
 */
interface DomainCheckApi {

    @GET
    suspend fun checkDomain(@Url url: String): EmptyMsgBox
}
