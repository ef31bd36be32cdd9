package com.selsarix.iptvsdk.plugin_media.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.iptvsdk.plugin_media.data.ReportLogInfo;

import java.util.HashMap;
import java.util.UUID;

/**
 * The SDK's server side: fetches the authorize host for an app key (kept in {@link #host} for
 * every play request) and reports the play time when playing stops.
 */
public class PlayReporter extends BaseHttpApi {

    private static final String TAG = "IPTVSDK";

    /** The authorize host, "" until fetched. */
    public static String host = "";

    private final Context context;

    public PlayReporter(Context context) {
        this.context = context;
    }

    /**
     * Fetches the authorize host for the app key and keeps it in {@link #host}; leaves it as it
     * was when the server gives none.
     */
    public void errorResponse(String appKey) {
        HashMap<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "appKey", appKey);
        String json = ResponseHelper.getResponseAsString(
                getWithParams(getSdkHost() + "/api/sdk/getAuthorizeHost", getCommonHeaders(), params, 0));
        try {
            JSONObject result = JSON.parseObject(json);
            JSONObject data = result == null ? null : result.getJSONObject("data");
            if (result != null && result.getIntValue("code") == 0 && data != null && !TextUtils.isEmpty(data.getString("host"))) {
                host = data.getString("host");
            } else {
                ProxyLog.warn(TAG, "getAuthorizeHost fail: " + json);
            }
        } catch (Exception e) {
            ProxyLog.error(TAG, "getAuthorizeHost error: " + e.getMessage());
        }
    }

    /**
     * Reports the seconds played on a channel.
     */
    public void reportPlayStop(int sec, String thirdChannelId) {
        if (TextUtils.isEmpty(host)) {
            ProxyLog.warn(TAG, "reportPlayStop, no authorize host");
            return;
        }
        ReportLogInfo info = new ReportLogInfo();
        info.host = host;
        info.logid = UUID.randomUUID().toString();
        info.logtime = System.currentTimeMillis();
        info.rtime = info.logtime;
        info.name = "play_stop";
        info.device = new ReportLogInfo.DeviceBean();
        info.device.model = Build.MODEL;
        info.device.brand = Build.BRAND;
        info.device.androidVer = Build.VERSION.SDK_INT;
        info.pkg = new ReportLogInfo.PkgBean();
        info.pkg.pkg_name = context.getPackageName();
        info.pkg.pkg_vername = AppInfo2.getVersionName(context);
        info.pkg.pkg_vercode = AppInfo2.getVersionCode(context);
        info.data = new ReportLogInfo.DataBean(thirdChannelId);
        info.data.playDuration = sec;
        info.data.result = 1;
        postJson(host + "/api/log/playStop", getCommonHeaders(), JSON.toJSONString(info), 0);
    }

    private static String getSdkHost() {
        return MethodRouterHolder.getInstance().isReady() ? "http://beta.iptvsdk.tvprovider.example" : "http://iptvsdk.tvprovider.example";
    }
}
