package com.selsarix.vippay.http.method;

import com.alibaba.fastjson.JSON;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.api.CouponApi;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.util.sign.SignHelper;
import com.selsarix.vippay.model.CouponDialogData;

import java.util.HashMap;
import java.util.Map;

/**
 * Coupons on the pay host: the coupon offered to this user and source, and taking it.
 */
public class CouponMethod extends BaseHttpService<CouponApi> {

    @Override
    public String baseUrl() {
        return ApiUrls.businessHost;
    }

    @Override
    public int timeoutSeconds() {
        return 10;
    }

    @Override
    public Class<CouponApi> serviceClass() {
        return CouponApi.class;
    }

    public void getTouchCouponData(ResultCallback<CouponDialogData> callback, String openId, String sourceSign, String movieId) {
        try {
            String data = VipPayMethod.dataOf(createService().getCouponTouchInfo(openId, sourceSign, movieId, true, PayConfig.playerId, null));
            callback.onSuccess(JSON.parseObject(data, CouponDialogData.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void receiveCoupon(ResultCallback<Boolean> callback, String openId, String appId, String couponId) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("couponId", couponId);
            params.put("appId", appId);
            String data = VipPayMethod.dataOf(createService().receiveCoupon(SignHelper.generateSign(params, appId), openId, couponId, appId));
            callback.onSuccess(Boolean.valueOf(data));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
