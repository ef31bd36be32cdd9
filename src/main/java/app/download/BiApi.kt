/*
 * Retrofit suspend endpoint that POSTs a report body to the statistics path.
 */
package app.download

import app.model.EmptyMsgBox
import app.model.PostBody
import retrofit2.http.Body
import retrofit2.http.POST

interface BiApi {
    @POST("/statistics/report")
    suspend fun liveBiReport(@Body data: PostBody): EmptyMsgBox
}
