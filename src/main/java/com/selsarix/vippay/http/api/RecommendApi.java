/*
 * Retrofit declaration that fetches retention recommendations for a device MAC and a source,
 * returned as a raw string.
 */
package com.selsarix.vippay.http.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.selsarix.vippay.http.core.HttpResult;

public interface RecommendApi {

    @GET("/v2/extend/recommend/retain")
    HttpResult<String> getRecommendRetain(@Query("mac") String mac, @Query("source") String source);
}
