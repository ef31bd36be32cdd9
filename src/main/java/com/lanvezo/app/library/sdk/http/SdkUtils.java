/*
 * Helpers that build a prefixed device identifier and an SDK User-Agent string.
 */
package com.lanvezo.app.library.sdk.http;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * SDK工具类
 */
class SdkUtils {

    /**
     * 获取设备id，取android_id计算为UUID，android_id获取不到时随机生成
     */
    public static String getDeviceId(Context context, String prefix) {
        String deviceId;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID, or one fixed value, falls back to a random UUID, so the ID then
            // changes on every call.
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                UUID uuid = UUID.randomUUID();
                deviceId = uuid.toString();
            } else {
                // A name-based UUID built from the ID's UTF-8 bytes gives the same result on every
                // call on the same device.
                UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                deviceId = uuid.toString();
            }
        } catch (Exception e) {
            // Any failure here, such as a null context, also falls back to a random UUID.
            e.printStackTrace();
            deviceId = UUID.randomUUID().toString();
        }
        // Example: prefix "tv" gives "TV_" plus the upper-cased 36-character UUID; a null prefix
        // leaves only a leading underscore.
        return nullToEmpty(prefix).toUpperCase() + "_" + deviceId.toUpperCase();
    }

    static String nullToEmpty(String param) {
        return param == null ? "" : param;
    }

    /**
     * 拼接User_Agent
     *
     * @param appName apk名
     * @param channel 渠道号，空时用""
     */
    static String buildUserAgent(String appName, String channel) {
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }

        // Example: appName "demo" with an empty channel gives "SDK/1.0.0/demo//"; a null appName
        // is appended as the text "null".
        StringBuffer user_agent = new StringBuffer();
        user_agent.append("SDK/");
        //sdk版本号
        user_agent.append("1.0.0");
        user_agent.append("/");
        user_agent.append(appName);
        user_agent.append("/");
        user_agent.append(channel);
        user_agent.append("/");

        return user_agent.toString();
    }
}
