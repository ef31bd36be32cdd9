package com.selsarix.iptv.epg.webapi2;

import c.b.f;
import c.b.j;
import c.b.t;

import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.Map;

public interface ProgramApi {
    @f(a = "/live/app/getScheduleInfos")
    c.b_2<HttpResult<WebProgramData>> getScheduleInfos(@t(a = "channelId") String channelId, @t(a = "endTime") String endTime, @t(a = "startTime") String startTime, @j Map<String, String> headers);

    @f(a = "/live/app/getAppConfigInfo")
    c.b_2<HttpResult<WebBootInfo>> getAppConfig();

    @f(a = "/live/app/getCategorysChannels")
    c.b_2<HttpResult<WebClassifyData>> getCategorizedChannels();

}
