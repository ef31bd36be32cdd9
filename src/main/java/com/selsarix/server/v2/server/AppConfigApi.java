/*
 * Retrofit interface for a single GET call; the leading slash makes the path resolve from the host
 * root of the base URL.
 */
package com.selsarix.server.v2.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import java.util.Map;

public interface AppConfigApi {

    @GET("/v2/getAppConfig")
    Call<ServerData<AppSetting>> getAppConfig(@HeaderMap Map<String, String> headers, @Query("cVaid") String cVaid);

}
