/*
 * Serializable record of a gift benefit: whether one exists, its receive URL and deadline, and a
 * phone number.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayIqiyiGoldVipRightModel implements Serializable {

    public String gift_receive_deadline;// 领取截止时间
    public String gift_receive_url;//领取地址
    public boolean have_gift;//是否有领取的权益
    public String phone_number;//手机号码

    @Override
    public String toString() {
        // String fields are single-quoted, while have_gift is printed bare as true or false.
        return "PayIqiyiGoldVipRightModel{" +
                "gift_receive_deadline='" + gift_receive_deadline + '\'' +
                ", gift_receive_url='" + gift_receive_url + '\'' +
                ", have_gift=" + have_gift +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }
}
