/*
 * Retrofit calls for a qrcode request and a union code status query.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebVipTips;

import java.util.Map;

public interface UnionCodeApi {
    @GET("/qrcode/getUnionCodeStatus")
    Call<UnionCodeStatus> getUnionCodeStatus(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/qrcode/getQrcode")
    Call<WebVipTips> getQrcode(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}
