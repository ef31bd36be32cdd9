package com.selsarix.iptv.epg.webapi;

import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.webapi2.OrderApi;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Call;

/**
 * The order back end: the user's orders, the VIP sources' attributes, keep-pay offers.
 */
public class VipOrderApi extends BaseNetworkApi {

    private static final VipOrderApi INSTANCE = new VipOrderApi();

    private final OrderApi service = createService(OrderApi.class);

    public static VipOrderApi getInstance() {
        return INSTANCE;
    }

    public static OrderApi getService() {
        return INSTANCE.service;
    }

    public Call<ResponseBuyRecord> queryUserOrderList(Map<String, String> params) {
        return service.queryUserOrderList(params);
    }

    @Override
    public String getBaseUrl() {
        return "http://business.video.tc.tvcloud.example";
    }

    @Override
    public String getApiHost() {
        return "http://business.video.tc.tvcloud.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
