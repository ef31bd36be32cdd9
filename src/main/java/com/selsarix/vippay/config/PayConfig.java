package com.selsarix.vippay.config;

import com.selsarix.vippay.model.BackViewItemData;
import com.selsarix.vippay.model.CouponDialogData;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.VipBackItemData;

import java.util.List;
import java.util.Map;

/**
 * Process-wide state of the VIP cashier: SDK settings and device values filled by
 * VipPayApiManager.init, the logged-in user, and the state of the cashier page now showing.
 * reset() clears the page state when the cashier is released; user and device values stay.
 */
public class PayConfig {

    // SDK settings (VipPayApiManager.init)
    public static boolean isBeta;
    public static boolean debug;
    public static Map<String, String> extendParams;
    public static String appId;
    public static String appName;
    public static String appVersion;
    public static String appVersionCode;
    public static String packageName;
    public static boolean versionCheckEnabled;

    // device values
    public static String activeId;
    public static String mac;
    public static String model;
    public static String chip;
    public static String panelSize;
    public static String playerId;
    public static String quality;
    public static String systemVersion;
    public static String area;
    public static String sdkInt;
    public static String resolution;
    public static String fMode;

    // logged-in user
    public static String openId;
    public static String token;
    public static String thirdUserId;
    public static String vUserId;
    public static String extendInfo;
    public static String userNick;
    public static String userIcon;
    public static Object cachedUserData;
    public static Object cachedAccountData;

    // the cashier page now showing
    public static GetProductListParams productListParams;
    public static PayProductModel payProductModel;
    public static String abFlag;
    public static boolean darkTheme;
    public static boolean transparentTheme;
    public static CouponDialogData couponInfo;
    public static String pendingCouponId;
    public static boolean couponPopupShown;
    public static boolean isRetainPopup;
    public static boolean qrcodeScanned;
    public static boolean backScanShowing;
    public static BackViewItemData backViewConfig;
    public static List<VipBackItemData> vipBackItems;

    public static void reset() {
        productListParams = null;
        payProductModel = null;
        abFlag = null;
        darkTheme = false;
        transparentTheme = false;
        couponInfo = null;
        pendingCouponId = null;
        couponPopupShown = false;
        isRetainPopup = false;
        qrcodeScanned = false;
        backScanShowing = false;
        backViewConfig = null;
        vipBackItems = null;
    }
}
