package com.selsarix.iptv.epg.webapi;

import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.epg.webapi2.ProgramApi;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Call;

/**
 * The live back end: app config (boot), categories with their channels, channel schedules.
 */
public class LiveProgramApi extends BaseNetworkApi {

    private static final LiveProgramApi INSTANCE = new LiveProgramApi();

    private final ProgramApi service = createService(ProgramApi.class);

    public static LiveProgramApi getInstance() {
        return INSTANCE;
    }

    /** the live back end's service */
    public static ProgramApi getPolicyList() {
        return INSTANCE.service;
    }

    public Call<HttpResult<WebClassifyData>> getCategorizedChannels() {
        return service.getCategorizedChannels();
    }

    public Call<HttpResult<WebProgramData>> getScheduleInfos(String channelId, String startTime, String endTime, Map<String, String> headers) {
        return service.getScheduleInfos(channelId, endTime, startTime, headers);
    }

    @Override
    public String getBaseUrl() {
        return "http://live.tvprovider.example";
    }

    @Override
    public String getApiHost() {
        return "http://beta.live.tvprovider.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
