/*
 * Login details embedded in UnionCodeStatusData: token, unique user name and login type strings.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    private static final long serialVersionUID = -5611492114345269593L;
    public String token; //登录标识
    public String user_name; //用户唯一标识
    public String login_type; //登录类型
}
