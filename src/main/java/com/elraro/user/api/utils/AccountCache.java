/*
 * Keeps process-wide static copies of the login state, token and account info. SkyUserApi writes
 * them after each successful query and reads them back when a query fails. A receiver for the
 * account-changed broadcast empties the cache and refills it from the intent's JSON info. It then
 * fetches the token again from the stored source.
 */
package com.elraro.user.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elraro.user.api.impl.QueryResult;
import com.elraro.user.api.impl.UserDataSource;
import com.elraro.user.data.JsonParser2;
import com.elraro.user.data.UserByteUtil;
import com.elraro.user.data.UserSdkLog;

import java.util.HashMap;
import java.util.Map;

public class AccountCache {

    /**
     * Always true here. When false, init neither stores the source nor registers the receiver.
     */
    private static boolean cacheEnabled = true;

    private static UserDataSource dataSource;

    private static String token = "";
    private static Boolean login = false;
    /**
     * getInfo returns this same map object, so callers holding it see later changes from setInfo
     * and clearCache.
     */
    private static Map<String, Object> info = new HashMap<String, Object>();

    private static AccountChangeReceiver receiver;

    public static void init(Context context, UserDataSource dataSource) {
        if(cacheEnabled) {
            // The source is stored before the receiver is registered, so the handler always finds
            // it set. A later init replaces it.
            AccountCache.dataSource = dataSource;
            registerAccountReceiver(context);
        } else {
            UserSdkLog.logInfo("Cache", "init, cache switch = " + cacheEnabled);
        }
    }

    public static boolean isLogin() {
        synchronized (login) {
            UserSdkLog.logInfo("Cache", "getLogin, " + login);
            return login;
        }
    }

    public static String getToken() {
        synchronized (token) {
            UserSdkLog.logInfo("Cache", "getToken, " + token);
            return token;
        }
    }

    public static Map<String, Object> getInfo() {
        synchronized (info) {
            UserSdkLog.logInfo("Cache", "getInfo, " + info);
            return info;
        }
    }

    public static boolean setLogin(boolean isLogin) {
        synchronized (login) {
            login = isLogin;
            return true;
        }
    }

    public static boolean setToken(String t) {
        synchronized (token) {
            // Null is stored as "", so getToken never returns null.
            token = t == null ? "" : t;
            return true;
        }
    }

    public static boolean setInfo(Map<String, Object> o) {
        synchronized (info) {
            // Contents are copied into the existing map rather than replacing it, so the map
            // object stays the same. A null or empty argument leaves it empty.
            info.clear();
            if(o != null && !o.isEmpty()) info.putAll(o);
            return true;
        }
    }

    private static boolean hasOpenId(Map<String, ?> map) {
        // Login is inferred from a non-empty "open_id" entry in the info map.
        String openId = JsonParser2.getString(map, "open_id");
        return !TextUtils.isEmpty(openId);
    }

    private static void registerAccountReceiver(Context context){
        UserSdkLog.logInfo("Cache", "registerAccountBc, " + receiver);
        // Only the first init registers a receiver; later calls with another context do not
        // register again.
        if(receiver == null) {
            receiver = new AccountChangeReceiver();
            String filterAction = "com.elraro.user.account_changed";
            context.registerReceiver(receiver, new IntentFilter(filterAction));
        }
    }

    private static class AccountChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "com.elraro.user.account_changed".equals(intent.getAction())) {
                // byUser is only logged.
                boolean byUser = intent.getBooleanExtra("byUser", false);
                UserSdkLog.logInfo("Cache", "ACCOUNT_CHANGED, byUser = " + byUser);
                handleAccountChanged(intent);
            }
        }

        private void handleAccountChanged(Intent intent) {
            // The cache is cleared even when the intent carries no info bytes, so such a broadcast
            // leaves it logged out, with no token and empty info.
            clearCache();
            byte[] b = intent.getByteArrayExtra("info");
            if(b != null && b.length > 0) {
                String json = new String(b);
                UserSdkLog.logInfo("Cache", "ACCOUNT_CHANGED, json = " + json);
                Map<String, Object> map = JsonParser2.parse(json);
                setInfo(map);
                setLogin(hasOpenId(map));

                // The token is always fetched with type "ACCESS". A failed query leaves the token
                // at "" from clearCache.
                QueryResult queryResult = dataSource.getToken("ACCESS");
                if(!queryResult.failed)  {
                    String token = UserByteUtil.parseToken("ACCESS", queryResult.data);
                    setToken(token);
                }
            }
        }

        private boolean clearCache() {
            synchronized (login) {
                login = false;
            }

            synchronized (token) {
                token = "";
            }

            synchronized (info) {
                info.clear();
            }
            return true;
        }
    }

}
