/*
 * Serializable user session snapshot returned by a VipPayCallback; VipPayApiManager copies its
 * fields into PayConfig.
 */
package com.selsarix.vippay.model;

import com.selsarix.vippay.manager.VipPayApiManager;

import java.io.Serializable;

public class GetUserInfo implements Serializable {
    /**
     * With the no-argument constructor the four required ids start as "", while the optional
     * fields below and loginType start as null.
     */
    public String openId = "";
    public String token = "";
    public String thirdOpendId = "";
    public String extend_info = "";

    //以下可选
    public String userNick;
    public String userIcon;
    public String v_userid;


    public VipPayApiManager.LoginType loginType;

    public GetUserInfo() {
    }

    public GetUserInfo(String openId, String token, String thirdOpendId, String extend_info, String userNick, String userIcon, String v_userid, VipPayApiManager.LoginType loginType) {
        this.openId = openId;
        this.token = token;
        this.thirdOpendId = thirdOpendId;
        this.extend_info = extend_info;
        this.userNick = userNick;
        this.userIcon = userIcon;
        this.v_userid = v_userid;
        this.loginType = loginType;
    }
}
