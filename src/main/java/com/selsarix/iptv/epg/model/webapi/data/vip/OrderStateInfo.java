/*
 * Order details: product id and name, price and order number strings, readable start and end
 * times, source fields and two flags. UnionCodeStatusData embeds it.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class OrderStateInfo implements Serializable {

    public int product_id;
    public String product_name;
    public String pay_price;
    public String order_no;
    public String start_readable;
    public String end_readable;
    public String source_id;
    public String source_name;
    public String source_sign;
    public boolean keepPay;
    public boolean is_signle_order;
}
