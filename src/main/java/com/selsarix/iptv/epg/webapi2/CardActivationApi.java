/*
 * Retrofit declaration of one form-encoded POST whose reply is parsed as CardSecretKeyStatus.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.selsarix.iptv.epg.model.webapi.data.vip.CardSecretKeyStatus;

import java.util.Map;

/**
 * 卡密会员开通接口
 */

public interface CardActivationApi {

    @FormUrlEncoded
    @POST("/MySelsarix/card/activate.action")
    Call<CardSecretKeyStatus> activateCard(@FieldMap Map<String, String> params);
}
