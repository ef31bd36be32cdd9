/*
 * Retrofit GET endpoints under the v1 and v2 paths for related videos, segments, arranged
 * channels, buy button policy, common settings and a white list.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentResponse;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoResponse;
import com.selsarix.iptv.epg.model.webapi.data.relate.RightChannel;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelResponse;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListResponse;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.plugin.common.commonsetting.CommonConfig;

import java.util.Map;

public interface RelateApi {
    @GET("/v2/getRotateChannelRecVideos")
    Call<RelateVideoResponse> getRotateChannelRecVideos(@QueryMap Map<String, String> params);

    /**
     * Two calls here also take a header map and wrap their replies in VipDataBean; the rest take
     * only query parameters.
     */
    @GET("/v2/extend/getLiveChannelBuyButtonPolicy")
    Call<VipDataBean<RightChannel>> getLiveChannelBuyButtonPolicy(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> header);

    @GET("/v2/favor/getEpgRelateSegment")
    Call<RelateSegmentResponse> getEpgRelateSegment(@QueryMap Map<String, String> params);

    /**
     * Same shape as the buy button policy call: query map, header map and a VipDataBean-wrapped
     * reply.
     */
    @GET("/v2/extend/getClientCommonSetting")
    Call<VipDataBean<CommonConfig>> getClientCommonSetting(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> header);

    @GET("/v2/favor/getArrangeChannel")
    Call<ArrangeChannelResponse> getArrangeChannel(@QueryMap Map<String, String> params);

    /**
     * The only endpoint here under the v1 path.
     */
    @GET("/v1/config/getWhiteList")
    Call<ModuleListResponse> getWhiteList(@QueryMap Map<String, String> params);
}
