/*
 * Reads the system property "persist.sys.open_id" by reflection on android.os.SystemProperties,
 * which is not part of the public SDK, and keeps the value in a static field.
 */
package com.elraro.user.api.utils;

import android.text.TextUtils;

import com.elraro.user.data.UserSdkLog;

import java.lang.reflect.Method;

public class AccountStatus {
    
    private static String openId = "";
    
    public static enum StatusType {
        LOGIN, LOGOUT, CHANGE, INFO_UPDATE;
    }

    public static void loadOpenId() {
        // Reads only while the stored id is empty, so a non-empty value is loaded once, while an
        // empty property is read again on each call. On exception the error is logged and the id
        // keeps its previous value.
        if(TextUtils.isEmpty(openId)) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", new Class<?>[] { String.class, String.class });
                // invoke ignores the target for a static method. The second argument is the
                // default returned when the property is unset.
                openId = (String) method.invoke(clazz, new Object[] { "persist.sys.open_id", "" });
                UserSdkLog.logInfo("AccountStatus", "init open id = " + openId);
            } catch (Exception exception) {
                UserSdkLog.logError("AccountStatus", "get prop exception = " + exception.getMessage());
            }
        }
    }

}
