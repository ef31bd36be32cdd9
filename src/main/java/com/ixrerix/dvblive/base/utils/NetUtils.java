package com.ixrerix.dvblive.base.utils;

import android.text.TextUtils;

import com.ixrerix.dvblive.base.SdkInitManager;

import java.net.URLEncoder;

/**
 * The query parameters every SDK request carries, each starting with its own '&'.
 */
public class NetUtils {

    public static String getBaseParams(int verCode, String verName, String accessUserId) {
        StringBuilder params = new StringBuilder();
        params.append("&verCode=").append(verCode);
        params.append("&verName=").append(verName);
        params.append("&uuid=").append(SdkInitManager.getInstance().getUuid());
        String partnerCode = SdkInitManager.getInstance().getPartnerCode();
        if (!TextUtils.isEmpty(partnerCode)) {
            params.append("&partnerCode=").append(partnerCode);
        }
        if (!TextUtils.isEmpty(accessUserId)) {
            params.append("&accessUserId=").append(URLEncoder.encode(accessUserId));
        }
        return params.toString();
    }
}
