/*
 * Reports a product package page view to StatUtils with only the source tag that
 * PaymentCallBackImpl adds as "from".
 */
package com.selsarix.iptv.epg.pay.event;

import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.vippay.callback.VIPEvent;

import java.util.Map;

public class ViewPackageHandler extends EventHandler {


    /**
     * 查看产品包页面
     */
    public static VIPEvent.VipEventKey viewPackageKey = VIPEvent.VipEventKey.ViewPackagePage;


    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {

        String from = (String) map.get("from");

        StatUtils.reportProductVipShow(from);
    }

}
