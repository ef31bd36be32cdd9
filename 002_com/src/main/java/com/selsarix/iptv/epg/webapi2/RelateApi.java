package com.selsarix.iptv.epg.webapi2;

import c.b.f;
import c.b.j;
import c.b.u;

import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentResponse;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoResponse;
import com.selsarix.iptv.epg.model.webapi.data.relate.RightChannel;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelResponse;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListResponse;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.plugin.common.commonsetting.CommonConfig;

import java.util.Map;

public interface RelateApi {
    @f(a = "/v2/getRotateChannelRecVideos")
    c.b_2<RelateVideoResponse> getRotateChannelRecVideos(@u Map<String, String> params);

    @f(a = "/v2/extend/getLiveChannelBuyButtonPolicy")
    c.b_2<VipDataBean<RightChannel>> getLiveChannelBuyButtonPolicy(@u Map<String, String> params, @j Map<String, String> header);

    @f(a = "/v2/favor/getEpgRelateSegment")
    c.b_2<RelateSegmentResponse> getEpgRelateSegment(@u Map<String, String> params);

    @f(a = "/v2/extend/getClientCommonSetting")
    c.b_2<VipDataBean<CommonConfig>> getClientCommonSetting(@u Map<String, String> params, @j Map<String, String> header);

    @f(a = "/v2/favor/getArrangeChannel")
    c.b_2<ArrangeChannelResponse> getArrangeChannel(@u Map<String, String> params);

    @f(a = "/v1/config/getWhiteList")
    c.b_2<ModuleListResponse> getWhiteList(@u Map<String, String> params);
}
