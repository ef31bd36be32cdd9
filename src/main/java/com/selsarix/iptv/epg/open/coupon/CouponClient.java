package com.selsarix.iptv.epg.open.coupon;

import com.alibaba.fastjson.JSON;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.CouponMethod;

/**
 * Asks the cashier's coupon back end which coupon to offer the signed-in user for the channels'
 * source (blocking: call off the main thread).
 */
public class CouponClient {

    /** the coupon on offer, or null */
    public CouponDialogData getPolicyList() {
        if (!AccountImpl.getInstance().hasLogin()) {
            return null;
        }
        final CouponDialogData[] offer = new CouponDialogData[1];
        new CouponMethod().getTouchCouponData(new ResultCallback<com.selsarix.vippay.model.CouponDialogData>() {
            @Override
            public void onSuccess(com.selsarix.vippay.model.CouponDialogData result) {
                if (result != null) {
                    offer[0] = JSON.parseObject(JSON.toJSONString(result), CouponDialogData.class);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                offer[0] = null;
            }
        }, AccountImpl.getInstance().getOpenId(), ChannelManager.getInstance().getSourceSign(), "");
        return offer[0];
    }
}
