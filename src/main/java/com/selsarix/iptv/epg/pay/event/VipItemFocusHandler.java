/*
 * Reports focus on a VIP product item. The product is found in PayConfig by id, and its dmp code
 * and prices are reported together with the event's product name and id and the source tag.
 */
package com.selsarix.iptv.epg.pay.event;

import android.text.TextUtils;

import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;

import java.util.List;
import java.util.Map;

public class VipItemFocusHandler extends EventHandler {


    /**
     * vip列表获取焦点
     * */

    public static VIPEvent.VipEventKey vipItemFocusKey = VIPEvent.VipEventKey.nativeVipItemFocus;

    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {

        String productId = (String) map.get(VIPEvent.productId);
        String productName = (String) map.get(VIPEvent.productName);
        String from = (String) map.get("from");

        BaseProductItem item = null;
        try {

            List<BaseProductItem> products = PayConfig.payProductModel.getProducts();
            for (int i = 0; i < products.size(); i++) {
                BaseProductItem product = products.get(i);
                // Same string match as QrCodeScanHandler, e.g. product id 7 matches "7";
                // exceptions are printed and leave item null, so nothing is reported.
                if (TextUtils.equals(product.getProduct_id() + "", productId)) {
                    item = product;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item != null) {
            // Name and id come from the event map, not from the matched item, and the unit fee is
            // passed before the discount fee here.
            StatUtils.reportProductVipQrShowSuc(item.dmp_code, productName, productId, String.valueOf(item.getUnit_fee()), String.valueOf(item.getDiscount_fee()), from);
        }
    }

}
