/*
 * Describes one user right: a service with its int type, start and end strings, optional extra
 * info and VIP fields. Every field is public and is also reachable through plain bean getters and
 * setters, which read or write it directly with no checks. WebUserRights holds a list of these.
 */
package com.selsarix.iptv.epg.model.webapi.data.user;

import java.io.Serializable;

public class UserRightInfoData implements Serializable {

    private static final long serialVersionUID = 423384849506335423L;
    public String service;
    public int serviceType;
    public String start;
    public String end;
    /**
     * Null unless set; getExtInfo returns this same object, so edits made through it change this
     * entry.
     */
    public UserRightExtraInfoData extInfo;
    public String vipStatus; //用户状态
    public String lastBuyProductType; //用户最近一次购买类型
    /**
     * False by default; isVip below is its bean-style getter.
     */
    public boolean vip; //是否是vip且有效

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public UserRightExtraInfoData getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(UserRightExtraInfoData extInfo) {
        this.extInfo = extInfo;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getLastBuyProductType() {
        return lastBuyProductType;
    }

    public void setLastBuyProductType(String lastBuyProductType) {
        this.lastBuyProductType = lastBuyProductType;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
