/*
 * Keeps the current Auth and the application Context in static fields and judges token freshness
 * against SystemClock.elapsedRealtime(). For that to work, the Auth timestamp must come from that
 * clock in milliseconds, and its interval is in seconds. Token reads and writes go through
 * synchronized methods.
 */
package com.ixrerix.dvblive.base.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.base.entity.Auth;
import com.ixrerix.dvblive.player.util.Base64Utils;

/** 鉴权信息及令牌有效期管理 */
public class AuthHelper {

  private static Auth currentAuth;
  private static Context appContext;
  public static int detectNetworkState = 1;

  public static synchronized boolean checkToken() {
    if (currentAuth != null && !TextUtils.isEmpty(currentAuth.getToken())) {
      // The token stays valid until 10 s before its interval ends. For example, an interval of
      // 3600 s allows up to 3,590,000 ms of elapsed time.
      return (SystemClock.elapsedRealtime() - currentAuth.getTimestamp())
              <= currentAuth.getInterval() * 1000L - 10000L;
    }
    return false;
  }

  public static Context getApplicationContext() {
    return appContext;
  }

  public static Auth getAuth() {
    return currentAuth;
  }

  public static synchronized String getAuthInfo() {
    String mac = DeviceUtils.getMacAddress();
    String uuid = SdkInitManager.getInstance().getUuid();
    // Base64-encodes the string "mac,uuid" and trims whitespace around the result.
    return Base64Utils.encodeBase64(mac + "," + uuid).trim();
  }

  public static synchronized String getAuthToken() {
    return checkToken() ? currentAuth.getToken() : null;
  }

  public static void setApplicationContext(Context context) {
    appContext = context;
  }

  public static synchronized void setAuth(Auth auth) {
    currentAuth = auth;
  }

  public static synchronized boolean tokeExpiredSoon() {
    if (currentAuth != null && !TextUtils.isEmpty(currentAuth.getToken())) {
      // "Soon" means more than three quarters of the interval has passed. For example, 3600 s
      // gives 3600000 * 3 / 4 = 2,700,000 ms.
      return (SystemClock.elapsedRealtime() - currentAuth.getTimestamp())
              > currentAuth.getInterval() * 1000L * 3L / 4L;
    }
    return false;
  }
}
