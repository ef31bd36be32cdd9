/*
 * Status payload: an int status and a next_validate_time interval, with user info and order info
 * objects.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class UnionCodeStatusData implements Serializable {

    private static final long serialVersionUID = 8253109551530115956L;
    public int status; //状态
    public int next_validate_time; //间隔时间
    public UserInfoData user_info;
    public OrderStateInfo order_info;
}
