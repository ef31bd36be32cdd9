/*
 * Retrofit GET endpoints for channel schedules, app configuration and categorized channels, each
 * reply wrapped in HttpResult.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.Map;

public interface ProgramApi {
    /**
     * channelId, startTime and endTime go as named query parameters, and the header map adds
     * headers to this request only.
     */
    @GET("/live/app/getScheduleInfos")
    Call<HttpResult<WebProgramData>> getScheduleInfos(@Query("channelId") String channelId, @Query("endTime") String endTime, @Query("startTime") String startTime, @HeaderMap Map<String, String> headers);

    @GET("/live/app/getAppConfigInfo")
    Call<HttpResult<WebBootInfo>> getAppConfig();

    /**
     * Both parameterless calls send a fixed request with no query.
     */
    @GET("/live/app/getCategorysChannels")
    Call<HttpResult<WebClassifyData>> getCategorizedChannels();

}
