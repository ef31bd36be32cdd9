/*
 * Declares the HTTP calls, each returned as an RxJava Observable through the call adapter set up
 * in RetrofitManager. The form-encoded POSTs send a field map as the body. The HostType header
 * sends the AAA and media-asset calls to their own hosts through HostTypeInterceptor, while
 * getEpgIndex stays on the base URL. getUrl and fetchUrl take a full URL and yield only the
 * Response with a Void body, for callers that need the status and headers.
 */
package com.rentenia.live.retrofit.api;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.retrofit.BaseAAAResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface ApiService2 {
    @GET
    Observable<Response<Void>> getUrl(@Url String url, @QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST(value = "EPG/StartUp/EPGIndex")
    Observable<EPGIndexEntity> getEpgIndex(@FieldMap Map<String, Object> maps);

    @GET
    Observable<Response<Void>> fetchUrl(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * 获取license
     */
    @FormUrlEncoded
    @Headers(value = "HostType: AAA")
    @POST(value = "v1/obbetia/terminal/license")
    Observable<BaseAAAResponse<StartAAAEntity>> getLicense(@FieldMap Map<String, Object> map);


    /**
     * 获取详情数据
     */
    @FormUrlEncoded
    @Headers(value = "HostType: AAA")
    @POST(value = "v1/skyworth/terminal/liveDetailAuth")
    Observable<BaseAAAResponse<LiveAAAEntity>> getLiveDetailAuth(@FieldMap Map<String, Object> map);

    /**
     * 播放地址
     */
    @FormUrlEncoded
    @Headers(value = "HostType: MediaAssets")
    @POST(value = "GetPlayAddressByIdV2")
    Observable<PlayAddressEntity> getPlayAddress(@FieldMap Map<String, Object> map);
}
