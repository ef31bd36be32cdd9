/*
 * Serializable coupon record; every field is private and the class declares no accessors or
 * constructor, so its values are set and read only through serialization or reflection.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class BaseCouponItem implements Serializable {
    private String source_sign_eh;
    private String source_sign_zh;

    private String coupon_name;//优惠券名称
    private String expiry_date;//到期时间
    private boolean is_expired;//是否过期（true-已过期，false--未过期）
    private String button_title;//按钮名称
    private String button_action;//按钮Action
}
