/*
 * Runs coupon requests on background threads through one shared CouponMethod, reading user and
 * product identifiers from PayConfig at the moment each task runs. Results and errors reach the
 * caller only through the callback handed to CouponMethod.
 */
package com.selsarix.vippay.http.facade;

import bolts.Task;

import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.CouponMethod;
import com.selsarix.vippay.model.CouponDialogData;

import java.util.concurrent.Callable;

public class CouponFacade {

    private static CouponFacade instance;

    private String appName = "Sea-pay";
    private CouponMethod api;

    private CouponFacade() {
        api = new CouponMethod();
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static CouponFacade getInstance() {
        if (null == instance) {
            instance = new CouponFacade();
        }
        return instance;
    }

    /**
     * 获取浮窗优惠券
     *
     * @param callback
     */
    public void fetchCouponDialog(final ResultCallback<CouponDialogData> callback) {
        // The Task returned here is discarded, so an exception thrown inside the callable stays in
        // it and is not rethrown to the caller.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // PayConfig.payProductModel and PayConfig.productListParams must be set before this runs, or the
                // task throws before the request is made.
                api.getTouchCouponData(callback, PayConfig.openId,
                        PayConfig.payProductModel.getSource_sign(), PayConfig.productListParams.movie_id);
                return null;
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param callback
     * @param couponId
     */
    public void receiveCoupon(final ResultCallback<Boolean> callback, final String couponId) {
        // openId and appId are read when the task runs, not when receiveCoupon is called.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.receiveCoupon(callback, PayConfig.openId, PayConfig.appId, couponId);
                return null;
            }
        });
    }
}
