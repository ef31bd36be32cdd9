/*
 * Turns a failed QR code fetch event into a QR show failure stat for the product whose id equals
 * the event's productId, found by a linear scan of the shared PayConfig product list. The map's
 * "from" value is passed through unchanged, and nothing is kept between calls.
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
 * Reports a QR code fetch failure for the product matching productId.
 */
public class QrFailHandler extends EventHandler {

    /**
     * 获取二维码失败
     */
    public static VIPEvent.VipEventKey qrFailKey = VIPEvent.VipEventKey.getQrFail;


    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {


        // A missing key gives null, which never equals any id turned into text.
        String productId = (String) map.get(VIPEvent.productId);

        String from = (String) map.get("from");

        BaseProductItem item = null;
        try {
            // A null product list or missing entry is caught or left unmatched, and no report is
            // sent.
            List<BaseProductItem> products = PayConfig.payProductModel.getProducts();
            for (int i = 0; i < products.size(); i++) {
                BaseProductItem product = products.get(i);
                if (TextUtils.equals(product.getProduct_id() + "", productId)) {
                    item = product;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item != null) {

            // Fees are sent as String.valueOf text, discount fee before unit fee, the reverse of
            // the order VipItemFocusHandler uses.
            StatUtils.reportProductVipQrShowFail(item.dmp_code, item.getProduct_name(), String.valueOf(item.getProduct_id()), String.valueOf(item.getDiscount_fee()), String.valueOf(item.getUnit_fee()), from);
        }
    }

}
