package com.selsarix.iptv.epg.net.api;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.model.webapi.data.relate.RightChannel;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.epg.webapi2.RelateApi;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The recommendation back end as the channel info bar uses it: the policy of the buy button.
 */
public class RelateNetWorkApi extends BaseNetworkApi {

    private static final RelateNetWorkApi INSTANCE = new RelateNetWorkApi();

    private final RelateApi service = createService(RelateApi.class);

    public static RelateNetWorkApi getInstance() {
        return INSTANCE;
    }

    /** the buy-button policy of the live channels, or null */
    public RightChannel getRightChannel() {
        Map<String, String> params = new HashMap<>();
        params.put("cVaid", DeviceInfoServer.getInstance().getVAID());
        VipDataBean<RightChannel> bean = executeCall(service.getLiveChannelBuyButtonPolicy(params,
                CommonHeaderServerHolder.getInstance().getHeaders(SkyContext.getContext(), null)));
        return bean == null || bean.getCode() != 0 ? null : bean.getData();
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
