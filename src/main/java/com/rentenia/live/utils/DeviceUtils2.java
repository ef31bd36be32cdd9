package com.rentenia.live.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 设备环境：调试版系统与测试环境开关(系统属性jiangxi.live.test为1)
 */
public class DeviceUtils2 {

    public static boolean isDebug() {
        return !"user".equals(Build.TYPE);
    }

    public static boolean isTest() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return "1".equals(get.invoke(null, "jiangxi.live.test", "0"));
        } catch (Exception e) {
            return false;
        }
    }
}
