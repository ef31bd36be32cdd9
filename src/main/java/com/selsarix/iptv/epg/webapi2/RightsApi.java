/*
 * Retrofit declaration of one POST that fetches user rights as WebUserRights.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.selsarix.iptv.epg.model.webapi.data.user.WebUserRights;

import java.util.Map;

public interface RightsApi {
    /**
     * This POST carries its parameters in the query string, not the body.
     */
    @POST("/order-provider/api/v1/user/getRightsOfOtt")
    Call<WebUserRights> getRightsOfOtt(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}
