/*
 * Serializable wrapper carrying a single expiry date string for a coupon.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class CouponOrder implements Serializable {
    /**
     * 优惠券的到期日期
     */
    public String expiry_date;
}
