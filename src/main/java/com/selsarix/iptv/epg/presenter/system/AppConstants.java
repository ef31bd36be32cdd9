/*
 * Exposes one constant: the partner channel from AppInfo2, or "iptv-selsarix" when that is empty,
 * fixed when the class initializes.
 */
package com.selsarix.iptv.epg.presenter.system;

import android.text.TextUtils;

import com.selsarix.iptv.plugin.common.util.AppInfo2;

public class AppConstants {
    /**
     * 产品渠道ID
     */
    public static final String defaultChannelId = TextUtils.isEmpty(AppInfo2.getPartnerChannel())?
            "iptv-selsarix": AppInfo2.getPartnerChannel();
}
