/*
 * Reports a QR code scan for the product whose id matches the event's productId. The product is
 * looked up in the SDK's PayConfig product list and reported with the province code, its dmp code,
 * name, id and prices, and the source tag.
 */
package com.selsarix.iptv.epg.pay.event;

import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;

import java.util.List;
import java.util.Map;

public class QrCodeScanHandler extends EventHandler {

    /**
     * 二维码扫描
     */
    public static VIPEvent.VipEventKey qrScanKey = VIPEvent.VipEventKey.QRcodeScan;

    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {

        String productId = (String) map.get(VIPEvent.productId);

        String from = (String) map.get("from");

        BaseProductItem item = null;
        // Product ids are compared as strings, e.g. id 1001 becomes "1001" and matches productId
        // "1001"; the first match wins. Any exception, such as a missing product model, is printed
        // and leaves item null.
        try {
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

        // With no matching product, the scan is not reported.
        if (item != null) {
            StatUtils.reportProductVipQrCodeScan(LocalData.getInstance().getProvinceCode(), item.dmp_code, item.getProduct_name(), String.valueOf(item.getProduct_id()), String.valueOf(item.getDiscount_fee()), String.valueOf(item.getUnit_fee()), from);
        }
    }
}
