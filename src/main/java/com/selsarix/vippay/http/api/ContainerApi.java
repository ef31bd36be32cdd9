/*
 * Retrofit interface that loads a container list from a complete URL given on each call.
 */
package com.selsarix.vippay.http.api;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.vippay.http.core.HttpListResult;

public interface ContainerApi {
    @GET
    HttpListResult<Container> getContainers(@Url String url);
}
