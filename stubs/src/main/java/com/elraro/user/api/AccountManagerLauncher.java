/*
 * Stand-in, not part of the product: the account SDK's launcher of the system account manager
 * (the device's sign-in app, which is not rebuilt). There is no account manager on this host, so
 * show() only logs the request; no one is signed in.
 */
package com.elraro.user.api;

import android.content.Context;

import com.elraro.user.data.UserSdkLog;

import java.util.Map;

class AccountManagerLauncher {

    static void show(Context context, boolean isInit, Map<String, String> map) {
        UserSdkLog.logError("AccountManagerLauncher", "no system account manager on this device, isInit = " + isInit);
    }
}
