/*
 * Retrofit declarations for receiving a coupon and for fetching coupon touch information. Both
 * send their arguments as query parameters and return the data as a raw string inside HttpResult.
 */
package com.selsarix.vippay.http.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.selsarix.vippay.http.core.HttpResult;

public interface CouponApi {

    /**
     * 领取优惠券
     *
     * @param sign
     * @param openId
     * @param couponId
     * @return
     */
    @POST("coupon_user/receive")
    HttpResult<String> receiveCoupon(@Query("sign") String sign,
                                     @Query("openId") String openId,
                                     @Query("couponId") String couponId,
                                     @Query("appId") String appId);

    /**
     * 获取优惠券触达信息
     *
     * @param openId
     * @param sourceSign
     * @param touchPolicyStr
     * @param needCouponAttribute
     * @param cVaid
     * @param pushClientId
     * @return
     */
    @GET("coupon_touch/info")
    HttpResult<String> getCouponTouchInfo(@Query("openId") String openId,
                                          @Query("sourceSign") String sourceSign,
                                          @Query("touchPolicy") String touchPolicyStr,
                                          @Query("needCouponAttribute") boolean needCouponAttribute,
                                          @Query("cVaid") String cVaid,
                                          @Query("pushClientId") String pushClientId);
}
