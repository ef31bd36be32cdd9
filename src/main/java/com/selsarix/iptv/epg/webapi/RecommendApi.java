package com.selsarix.iptv.epg.webapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentResponse;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoResponse;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelData;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelResponse;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListConfig;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListResponse;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.epg.webapi2.RelateApi;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.iptv.plugin.common.commonsetting.CommonConfig;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The recommendation back end: related videos, related segments of a programme, arranged
 * channels, the module white lists and the client common settings.
 */
public class RecommendApi extends BaseNetworkApi {

    private static final RecommendApi INSTANCE = new RecommendApi();

    private final RelateApi service = createService(RelateApi.class);

    public static RecommendApi getInstance() {
        return INSTANCE;
    }

    public static RecommendApi getPolicyList() {
        return INSTANCE;
    }

    public ArrayList<RelateVideoData> getRelatedVideos() {
        RelateVideoResponse response = executeCall(service.getRotateChannelRecVideos(deviceParams()));
        return response == null || response.code != 0 ? null : response.data;
    }

    public RelateSegmentResponse fetchRelateSegment(String channelId, long startTime, long endTime, int mode) {
        Map<String, String> params = deviceParams();
        params.put("channelId", channelId);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("mode", String.valueOf(mode));
        return executeCall(service.getEpgRelateSegment(params));
    }

    public ArrangeChannelData fetchArrangeChannel(String arrangeChannelKey) {
        Map<String, String> params = deviceParams();
        params.put("key", arrangeChannelKey);
        ArrangeChannelResponse response = executeCall(service.getArrangeChannel(params));
        return response == null || response.code != 0 ? null : response.data;
    }

    /** the module white lists (which devices take which player modules) */
    public List<ModuleListConfig> getCategorizedChannels() {
        ModuleListResponse response = executeCall(service.getWhiteList(deviceParams()));
        return response == null || response.code != 0 ? null : response.data;
    }

    /** the value of one key of the client common settings, or null */
    public String getSpecifyValue(String configKey) {
        VipDataBean<CommonConfig> bean = executeCall(service.getClientCommonSetting(deviceParams(),
                CommonHeaderServerHolder.getInstance().getHeaders(SkyContext.getContext(), null)));
        if (bean == null || bean.getCode() != 0 || bean.getData() == null || TextUtils.isEmpty(bean.getData().specify)) {
            return null;
        }
        String value = null;
        JSONArray array = JSON.parseArray(bean.getData().specify);
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item != null && item.containsKey(configKey)) {
                value = item.getString(configKey);
            }
        }
        return value;
    }

    private static Map<String, String> deviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cVaid", DeviceInfoServer.getInstance().getVAID());
        return params;
    }

    @Override
    public String getBaseUrl() {
        return "http://movie-api.example";
    }

    @Override
    public String getApiHost() {
        return "http://dev.movie-api.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
