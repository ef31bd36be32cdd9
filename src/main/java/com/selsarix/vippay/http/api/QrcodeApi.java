/*
 * Retrofit declaration that requests a temporary QR code, sending client id, sign and param as
 * query values.
 */
package com.selsarix.vippay.http.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.selsarix.vippay.http.core.HttpResult;

public interface QrcodeApi {
    @GET("/qrcode/getTmpQrcode.selsarix")
    HttpResult<String> getTmpQrcode(@Query("client_id") String vAppID,@Query("sign") String sign,@Query("param") String param);
}
