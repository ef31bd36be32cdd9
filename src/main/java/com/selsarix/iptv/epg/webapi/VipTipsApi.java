package com.selsarix.iptv.epg.webapi;

import com.selsarix.iptv.epg.model.sign.SignUtil;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebVipTips;
import com.selsarix.iptv.epg.webapi2.UnionCodeApi;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Call;

/**
 * The QR-code back end: the buy-VIP tips with their union (payment) QR code, and the state of a
 * union code (scanned, paid...).
 */
public class VipTipsApi extends BaseNetworkApi {

    private static final VipTipsApi INSTANCE = new VipTipsApi();

    private final UnionCodeApi service = createService(UnionCodeApi.class);

    public static VipTipsApi getInstance() {
        return INSTANCE;
    }

    public Call<WebVipTips> getQrcode(Map<String, String> fields, Map<String, String> headers) {
        return service.getQrcode(fields, headers);
    }

    /** the state of a union code, asked with a signed request */
    public Call<UnionCodeStatus> fetchSignedUnionCodeStatus(String unionCode) {
        Map<String, String> params = new HashMap<>();
        params.put("unionCode", unionCode);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("accessid", "YOUR_ACCESS_ID");
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_SECRET"));
        return service.getUnionCodeStatus(params);
    }

    @Override
    public String getBaseUrl() {
        return "http://wx.vendor.example";
    }

    @Override
    public String getApiHost() {
        return "http://wx.vendor.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
