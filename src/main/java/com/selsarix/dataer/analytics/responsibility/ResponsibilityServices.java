/*
 * Retrofit GET endpoint whose full URL is passed per call, with the product id sent as the
 * productId query parameter and the bean returned wrapped in HttpResult.
 */
package com.selsarix.dataer.analytics.responsibility;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.selsarix.dataer.analytics.http.HttpResult;

public interface ResponsibilityServices {

    @GET
    HttpResult<ResponsibilityBean> getResponsibilityData(@Url String url, @Query("productId") String productId);
}
