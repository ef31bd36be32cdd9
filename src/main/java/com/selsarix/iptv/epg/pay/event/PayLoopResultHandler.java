/*
 * Turns a payment poll result event into a QR pay success stat: it finds the product in the shared
 * PayConfig product list whose id equals the event's productId and reports that product's codes
 * and fees with the map's "from" value. Each call scans the list again and keeps no state of its
 * own.
 */
package com.selsarix.iptv.epg.pay.event;

import android.text.TextUtils;

import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;

import java.util.List;
import java.util.Map;

/**
 * Reports a payment poll result for the product matching productId.
 */
public class PayLoopResultHandler extends EventHandler {


    /**
     * 支付轮询结果(支付状态)
     */
    public static VIPEvent.VipEventKey payLoopKey = VIPEvent.VipEventKey.pay_loop_result;

    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {

        // Both values must be Strings or null; any other type throws here, before the guarded
        // scan.
        String productId = (String) map.get(VIPEvent.productId);

        String from = (String) map.get("from");

        BaseProductItem item = null;
        try {
            // Product ids are stringified for comparison; errors while scanning leave item null so
            // nothing is sent.
            List<BaseProductItem> products = PayConfig.payProductModel.getProducts();
            for (int i = 0; i < products.size(); i++) {
                BaseProductItem product = products.get(i);
                // The id is turned into text, so id 12 matches "12"; a null productId never
                // matches.
                if (TextUtils.equals(product.getProduct_id() + "", productId)) {
                    item = product;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item != null) {
            StatUtils.reportProductVipQrPaySuc(item.dmp_code, item.getProduct_name(), String.valueOf(item.getProduct_id()), String.valueOf(item.getDiscount_fee()), String.valueOf(item.getUnit_fee()), from);
        }
    }

}
