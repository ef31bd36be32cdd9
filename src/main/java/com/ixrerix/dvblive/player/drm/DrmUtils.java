/*
 * Produces the device serial number used for DRM and keeps it in one static field and,
 * Base64-encoded, in the live_sdk_property preferences. getSerialNumber looks first in memory,
 * then in the encoded key, then migrates an older plain-text key, and builds a new value only when
 * all of these are empty. generateSerialNumber, given a context, always builds a fresh value with
 * a timestamp and overwrites the stored copy. Both share the cached business prefix; when that
 * prefix is set, any stored serial must start with P01 or it is discarded.
 */
package com.ixrerix.dvblive.player.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.utils.DeviceUtils;
import com.ixrerix.dvblive.player.util.Base64Utils;
import com.ixrerix.dvblive.player.util.LogUtils2;

public class DrmUtils {

    private static String serialNumber;
    private static String businessSn;

    public static String getSerialNumber(Context context) {
        // Without a context nothing can be read or written, so the cached value is returned as is,
        // and it may be null.
        if (context == null) {
            return serialNumber;//如果生成了就返回一下
        }

        SharedPreferences preferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        //优先内存中取si
        if (TextUtils.isEmpty(serialNumber)) {
            //取业务sn前缀
            if (TextUtils.isEmpty(businessSn)) {
                // The business prefix is read once and then kept; if the stored value is empty the
                // field stays empty and is read again on the next call.
                businessSn = preferences.getString("MULTIPLE_BUSINESS_SN", "");
            }
            //从缓存中取
            serialNumber = preferences.getString("save_DRM_SN_BASE64", "");
            if (TextUtils.isEmpty(serialNumber)) {
                //兼容旧的si记录，转移到base64存储
                serialNumber = preferences.getString("save_DRM_SN", "");
                if (!TextUtils.isEmpty(serialNumber)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Either way the plain-text key is removed below, so a rejected legacy value
                    // is dropped for good and a new value is generated further down.
                    if (!TextUtils.isEmpty(businessSn) && !serialNumber.startsWith("P01")) {
                        //有业务sn时 si 要求是P01开头 否则丢弃。
                        serialNumber = null;
                    } else {
                        //编码一下
                        editor.putString("save_DRM_SN_BASE64", Base64Utils.encodeBase64(serialNumber));
                    }
                    editor.remove("save_DRM_SN");
                    editor.apply();
                }
            } else {
                serialNumber = Base64Utils.decodeBase64(serialNumber);
                //有业务sn时 si 要求是P01开头 否则丢弃。
                if (!TextUtils.isEmpty(businessSn) && !serialNumber.startsWith("P01")) {
                    serialNumber = null;
                }
            }
            // Reached when nothing usable was stored. The new value is business prefix + "liveSDK"
            // + MAC address, so a prefix of "P01A" gives "P01AliveSDK" followed by the MAC. It is
            // saved encoded so later runs find it.
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = "liveSDK";
                serialNumber += DeviceUtils.getMacAddress();
                serialNumber = businessSn + serialNumber;

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("save_DRM_SN_BASE64", Base64Utils.encodeBase64(serialNumber));
                editor.apply();
            }
        }
        LogUtils2.debug("DrmUtils", "si: " + serialNumber);
        return serialNumber;
    }

    /**
     * 生成新的si。
     */
    public static String generateSerialNumber(Context context) {

        // With a null context nothing is generated and the previously cached value, possibly null,
        // is returned.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
            if (TextUtils.isEmpty(businessSn)) {
                businessSn = preferences.getString("MULTIPLE_BUSINESS_SN", "");
            }
            // The millisecond timestamp makes each call give a different value, even on the same
            // device and with the same prefix.
            serialNumber = businessSn + "liveSDK" + DeviceUtils.getMacAddress() + System.currentTimeMillis() + "";

            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("save_DRM_SN_BASE64", Base64Utils.encodeBase64(serialNumber));
                // commit writes synchronously, so the new value is on disk before it is returned,
                // unlike the apply calls in getSerialNumber.
                editor.commit();
            }
        }
        return serialNumber;
    }


}
