/*
 * Serializable coupon usage record holding a used count against a total, an expiry string and a
 * nested button description; all fields are private and have no accessors.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class PayVodCouponModel implements Serializable {

    private int coupon_use_num;//优惠券使用次数
    private int coupon_size;//优惠券使用总次数
    private String expiry_date;//优惠券过期时间
    private AttachButtons attach_buttons;

    private static class AttachButtons implements Serializable {
        public boolean is_use_action;//按钮操作行为
        public String button_action;//按钮Action
        public String button_title;//按钮名称
        public String button_position; //按钮位置
    }
}
