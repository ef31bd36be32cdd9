package com.selsarix.dataer.analytics.responsibility;

import network.http.Get;
import network.http.Query;
import network.http.Url;

import com.selsarix.dataer.analytics.http.HttpResult;

/**
 * Fetches the responsibility rules for one product id from a caller-supplied URL.
 */
public interface ResponsibilityServices {

    @Get
    HttpResult<ResponsibilityBean> getResponsibilityData(@Url String url, @Query("productId") String productId);
}
