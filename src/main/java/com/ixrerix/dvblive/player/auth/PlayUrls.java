/*
 * Builds request URLs by appending fixed paths to SdkInitManager's HTTPS dispatch URL. The play
 * info path is a format template that the caller fills in.
 */
package com.ixrerix.dvblive.player.auth;

import com.ixrerix.dvblive.base.SdkInitManager;

public class PlayUrls {

    public static String buildPlayInfoUrl() {
        return SdkInitManager.getInstance().getHttpsDispatchUrl() + PLAYINFO_URL;
    }

    // SDK_PLAY_INFO请求
    private static final String PLAYINFO_URL = "gitv_live/%s/%s.m3u8?token=%s&roProductDevice=%s&platform=LIVE";

    public static String buildDrmInitUrl() {
        return SdkInitManager.getInstance().getHttpsDispatchUrl() + DRM_INIT_URL;
    }
    // drmUrl请求
    private static final String DRM_INIT_URL = "get_drm_init_url";
}
