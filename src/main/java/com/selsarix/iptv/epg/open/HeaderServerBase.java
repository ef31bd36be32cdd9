package com.selsarix.iptv.epg.open;

import android.text.TextUtils;

/**
 * Base of the app's header servers: the header values the back ends expect.
 */
public class HeaderServerBase {

    /** the versionConfig header: the DMP version config as text, "0" when there is none */
    public static String getVersionConfigHeader(String versionConfig) {
        return TextUtils.isEmpty(versionConfig) || "null".equals(versionConfig) ? "0" : versionConfig.trim();
    }
}
