/*
 * Declares the HTTP endpoints Retrofit turns into calls, each returning an RxJava Single. The POST
 * methods send the map as form fields, and the "HostType" header on most of them selects which
 * base URL BaseUrlManagerInterceptor puts in front of the relative path. The two report methods
 * take a full URL plus a query map and return the raw Response with no body, so callers judge
 * success from its status.
 */
package com.obsavio.live.retrofit.api;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.mvp.model.entity.TimeEntity;
import com.obsavio.live.retrofit.BaseAAAResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 数据API接口
 */
public interface ApiService {

    /**
     * 获取AAA鉴权信息
     * @param params params
     */
    @Headers("HostType: AAA")
    @FormUrlEncoded
    @POST(value = "obbetia/v1/terminal/license")
    Single<BaseAAAResponse<StartAAAEntity>> getAppAuth(@FieldMap Map<String, Object> params);


    /**
     * Its reply has the BaseAAAResponse shape that ResponseTransformer.aaaHandleResult unwraps,
     * like getAppAuth.
     */
    @Headers("HostType: AAA")
    @FormUrlEncoded
    @POST(value = "skyworth/v1/terminal/liveDetailAuth")
    Single<BaseAAAResponse<LiveAAAEntity>> getLiveAuth(@FieldMap Map<String, Object> params);


    /**
     * With no HostType header, the interceptor leaves this request on BASE_HOST.
     */
    @FormUrlEncoded
    @POST(value = "IPTV_EPG/StartUp/EPGIndex")
    Single<EPGIndexEntity> getEPGIndex(@FieldMap Map<String, Object> params);


    /**
     * The path is appended to the MediaAssets base URL after the BASE_HOST prefix is cut off.
     */
    @Headers("HostType: MediaAssets")
    @FormUrlEncoded
    @POST(value = "GetPlayAddressById")
    Single<PlayAddressEntity> getPlayAddress(@FieldMap Map<String, Object> params);

    @Headers("HostType: StartUp")
    @FormUrlEncoded
    @POST(value = "SyncTime")
    Single<TimeEntity> getTime(@FieldMap Map<String, Object> params);

    /**
     * 播放器汇报API
     */
    @GET
    Single<Response<Void>> playerReported(@Url String url, @QueryMap Map<String, Object> params);


    /**
     * APP汇报API
     */
    @GET
    Single<Response<Void>> apiReported(@Url String url, @QueryMap Map<String, Object> params);

}
