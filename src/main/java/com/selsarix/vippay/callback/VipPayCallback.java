/*
 * Declares the host-side hooks a VIP payment flow calls for event reporting, cloud config lookup,
 * user info, order status, errors, dialog dismissal, redirects and permission checks.
 */
package com.selsarix.vippay.callback;

import com.selsarix.vippay.model.GetUserInfo;
import com.selsarix.vippay.model.PayQrCodeStatusModel;

import java.util.Map;

public interface VipPayCallback {
    void reportEvent(VIPEvent.VipEventKey eventKey, Map<String, Object> maps);

    // ----- 云映射
    String getConfigValue(String key);

    // ----- 用户信息
    GetUserInfo getUserInfo();
    /**
     * Passes the order state together with its order number.
     */
    void onOrderStateChanged(PayQrCodeStatusModel.OrderStateInfo stateInfo, String orderNo);

    /**
     * 上报埋点
     */
    void reportNamedEvent(String eventCategory, String eventName, Map<String,Object> maps);

    void onError(String message);

    void dismissDialog();

    // ---- 页面跳转
    void handleRedirect(String target);

    /**
     * 查看是否有开通会员权限
     */
    boolean checkPermission(String content);
}
