/*
 * Serializable record of an int receive status plus the mobile number, time and deadline of the
 * take, with a toString that lists all four.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayIqiyiGoldVipStatuModel implements Serializable {

    public int status;//领取状态
    public String takeMobile;//领取手机号
    public String takeTime;//领取时间
    public String takeDeadline;


    @Override
    public String toString() {
        return "PayIqiyiGoldVipStatuModel{" +
                "status=" + status +
                ", takeMobile='" + takeMobile + '\'' +
                ", takeTime='" + takeTime + '\'' +
                ", takeDeadline='" + takeDeadline + '\'' +
                '}';
    }
}
