/*
 * Serializable status of a payment QR code: its id and int status, extend info, the scanning tool
 * and the orders it produced as OrderStateInfo rows.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;
import java.util.List;

public class PayQrCodeStatusModel implements Serializable {

    //支付识别码
    private String qrcode_id;
    //二维码状态
    private int qrcode_stauts;
    public String extend_info;
    public String scan_tool;

    public List<OrderStateInfo> order_infos;

    public String getQrcode_id() {
        return qrcode_id;
    }

    public void setQrcode_id(String qrcode_id) {
        this.qrcode_id = qrcode_id;
    }

    /**
     * Accessor names follow the field spelling qrcode_stauts.
     */
    public int getQrcode_stauts() {
        return qrcode_stauts;
    }

    public void setQrcode_stauts(int qrcode_stauts) {
        this.qrcode_stauts = qrcode_stauts;
    }

    /**
     * One order created through the code, with product and source identifiers, prices held as long
     * values and the readable start and end of the period it covers.
     */
    public static class OrderStateInfo implements Serializable {
        public String order_no;
        public long pay_price;
        public String source_id;
        public String source_sign;
        public String source_name;
        public int product_id;
        public String product_name;
        public String start_readable; // 此次续费的生效时间
        public String end_readable; // 此次续费的失效时间
        public boolean is_signle_order; //是否为单独订单
        public boolean keepPay; //true 开通续费，false正常开通
        public long keep_price;// 代扣金额
    }
}
