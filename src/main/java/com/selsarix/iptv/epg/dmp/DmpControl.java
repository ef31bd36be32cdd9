package com.selsarix.iptv.epg.dmp;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;

/**
 * What the boot interface says about the device's IPTV source (DMP data): the source id, the
 * version config, and whether the boot request must be made again. Kept across restarts, read by
 * other apps through EpgService and IPTVContentProvider.
 */
public class DmpControl {

    private static final String PREFS = "dmp_data";
    private static final String KEY_SOURCE = "iptvSource";
    private static final String KEY_VERSION = "versionConfig";
    private static final String KEY_RE_REQ = "isReReq";

    public static void putDmpData(WebBootInfo info) {
        if (info == null) {
            return;
        }
        prefs().edit()
                .putString(KEY_SOURCE, info.iptvSource == null ? "" : info.iptvSource)
                .putInt(KEY_VERSION, info.versionConfig)
                .putInt(KEY_RE_REQ, info.isReReq)
                .apply();
    }

    public static String getIptvSource() {
        return prefs().getString(KEY_SOURCE, "");
    }

    public static int getVersionConfig() {
        return prefs().getInt(KEY_VERSION, 0);
    }

    /** the boot interface asked to be requested again (isReReq 1) */
    public static boolean needsReRequest() {
        return prefs().getInt(KEY_RE_REQ, 0) == 1;
    }

    public static void clearDmpData() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        return SkyContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
