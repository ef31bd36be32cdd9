package com.selsarix.iptv.epg.open.account;

import android.text.TextUtils;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.model.webapi.data.user.UserRightInfoData;
import com.selsarix.iptv.epg.model.webapi.data.user.WebUserRights;
import com.selsarix.iptv.epg.pay.bean.AutomaticRenewalBean;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.webapi.VipOrderApi;
import com.selsarix.iptv.epg.webapi2.RightsApi;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's VIP rights as the order back end reports them (getRightsOfOtt): whether the user is
 * a VIP of the channels' source, until when, and whether renewal is automatic. Nothing counts as
 * VIP until the back end has said so for the signed-in user.
 */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    private volatile WebUserRights userRights;
    private RightsApi rightsApi;

    public static VipManager getInstance() {
        return INSTANCE;
    }

    private VipManager() {
    }

    private synchronized RightsApi rightsApi() {
        if (rightsApi == null) {
            rightsApi = VipOrderApi.getInstance().createService(RightsApi.class);
        }
        return rightsApi;
    }

    /** asks the back end for the signed-in user's rights; false when that failed */
    public boolean refreshRights() {
        if (!AccountImpl.getInstance().hasLogin()) {
            userRights = null;
            return true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", AccountImpl.getInstance().getOpenId());
        params.put("token", AccountImpl.getInstance().getToken());
        WebUserRights rights = VipOrderApi.getInstance().executeCall(rightsApi().getRightsOfOtt(params,
                CommonHeaderServerHolder.getInstance().getHeaders(SkyContext.getContext(), null)));
        if (rights == null) {
            return false;
        }
        userRights = rights;
        return true;
    }

    /** after a purchase: the rights again */
    public void refreshVipInfo() {
        refreshRights();
    }

    public WebUserRights getUserRights() {
        return userRights;
    }

    public void clearVipServices() {
        userRights = null;
    }

    /** the source (VIP service) of the channels now shown */
    public String getSourceId() {
        return ChannelManager.getInstance().getSourceSign();
    }

    /** whether the user is a VIP of the channels' source */
    public boolean syncSourceSign() {
        WebUserRights rights = userRights;
        if (rights == null) {
            return false;
        }
        String sourceSign = getSourceId();
        if (TextUtils.isEmpty(sourceSign)) {
            return rights.isVip();
        }
        UserRightInfoData info = rightOf(sourceSign);
        return info != null && info.isVip();
    }

    /** the end of the user's right to the given source, or null */
    public String getExpireDate(String sourceSign) {
        UserRightInfoData info = rightOf(sourceSign);
        return info == null ? null : info.getEnd();
    }

    /** whether the VIP of the channels' source renews itself (keep-pay) */
    public boolean checkVipStatus() {
        if (!AccountImpl.getInstance().hasLogin()) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", AccountImpl.getInstance().getOpenId());
        params.put("sourceSign", getSourceId());
        HttpResult<List<AutomaticRenewalBean>> result =
                VipOrderApi.getInstance().executeCall(VipOrderApi.getService().getKeeppayInfoBySource(params));
        return result != null && result.code == 0 && result.data != null && !result.data.isEmpty();
    }

    public void setSavedSourceId(String sourceId) {
        SpUtils2.getInstance().putString("vip_saved_source_id", sourceId);
    }

    public String getSavedSourceId() {
        return SpUtils2.getInstance().getString("vip_saved_source_id", "");
    }

    private UserRightInfoData rightOf(String sourceSign) {
        WebUserRights rights = userRights;
        if (rights == null || rights.getInfos() == null || TextUtils.isEmpty(sourceSign)) {
            return null;
        }
        for (UserRightInfoData info : rights.getInfos()) {
            if (info != null && sourceSign.equals(info.getService())) {
                return info;
            }
        }
        return null;
    }
}
