package com.selsarix.iptv.epg.webapi;

import com.selsarix.iptv.epg.model.webapi.data.vip.CardSecretKeyStatus;
import com.selsarix.iptv.epg.webapi2.CardActivationApi;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The card back end: activates a VIP card (card number and its password) for this device.
 */
public class ActivateCardApi extends BaseNetworkApi {

    private final CardActivationApi service = createService(CardActivationApi.class);

    /** the back end's answer, or null when the request failed */
    public CardSecretKeyStatus activateCard(String cardNumber, String cardSecurity, String provinceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("cardSecurity", cardSecurity);
        params.put("provinceCode", provinceCode);
        params.put("cVaid", DeviceInfoServer.getInstance().getVAID());
        return executeCall(service.activateCard(params));
    }

    @Override
    public String getBaseUrl() {
        return "http://active.tc.tvcloud.example";
    }

    @Override
    public String getApiHost() {
        return "http://active.tc.tvcloud.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
