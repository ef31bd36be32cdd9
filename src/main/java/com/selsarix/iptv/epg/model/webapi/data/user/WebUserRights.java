/*
 * Groups a user's overall VIP flag and status with a list of per-service UserRightInfoData
 * entries. Getters and setters touch the public fields directly, and toString builds JSON from the
 * whole object.
 */
package com.selsarix.iptv.epg.model.webapi.data.user;

import com.selsarix.toolkit.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class WebUserRights implements Serializable {

    private static final long serialVersionUID = -8524691575081433994L;
    public boolean vip;
    public String vipStatus;
    /**
     * Null until set; getInfos returns this same list, not a copy, so edits made through it change
     * this object.
     */
    public ArrayList<UserRightInfoData> infos;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public ArrayList<UserRightInfoData> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<UserRightInfoData> infos) {
        this.infos = infos;
    }

    /**
     * Renders the whole object as JSON through JsonUtils, so nested infos appear in the output
     * too.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
