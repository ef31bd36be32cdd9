package com.selsarix.vippay.config;

import android.provider.Settings;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.http.method.util.PayMovieCompanyEnum;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import veldatia.sal.SalFacade;
import veldatia.sal.platform.IDeviceInfo;

/**
 * Vip的常量
 */
public class VipConfig {

    public static String userToken = "";
    public static String userName = "";
    public static String movieSource = "";
    public static String rawMovieSource = "";

    /**
     * Must run before any product check that compares movieSource or rawMovieSource; both start as
     * empty strings until then.
     */
    public static void refreshMovieSource() {
        rawMovieSource = Settings.Global.getString(SkyContext.getContext().getContentResolver(), "selsarix_movie_source");
        // rawMovieSource keeps the exact setting value for comparison with a product source, while
        // movieSource holds the mapped value.
        movieSource = PayMovieCompanyEnum.getCompatValue(rawMovieSource);
    }

    public static String activityType = "activity";
    public static String couponType = "coupon";

    public static String logTag = "ccapi-vip";

    // Size of the compact gift result view (GiftResultView), as the gift dialogs are sized.
    public static int RESULT_WIDTH = ScreenUtil.scale(714);
    public static int RESULT_HEIGHT = ScreenUtil.scale(770);

    /**
     * Volatile so a change made on one thread is seen by readers on other threads.
     */
    public static volatile boolean vipEnabled = false;

    /**
     * 设备品牌是否为自有品牌
     *
     * @return 品牌匹配时返回true
     */
    public static boolean isOwnBrandDevice() {

        // Brand match ignores case, so "Obbetia" and "OBBETIA" both count as own brand.
        return "obbetia".equalsIgnoreCase(((IDeviceInfo) SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule)).getBrand()) ||
                "selsarix".equalsIgnoreCase(((IDeviceInfo) SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule)).getBrand());
    }
}
