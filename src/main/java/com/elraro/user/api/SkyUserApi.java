/*
 * Gives callers the login state, token and account info through one UserDataSource chosen at
 * construction: a content-provider reader or an IPC command client, picked by the version code of
 * the installed package "com.elraro.user". Each getter queries that source, decodes the raw bytes
 * and writes the result into the static AccountCache. When the query reports failure, the getter
 * returns the last cached value instead. When a context is available, construction also hands the
 * source to AccountCache.init, which registers the account-change receiver. Every construction
 * ends by asking AccountStatus to load the open id.
 */
package com.elraro.user.api;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.elraro.user.api.impl.ContentProviderUserApiImpl;
import com.elraro.user.api.impl.IpcUserApiImpl;
import com.elraro.user.api.impl.QueryResult;
import com.elraro.user.api.impl.UserDataSource;
import com.elraro.user.api.utils.AccountCache;
import com.elraro.user.api.utils.AccountStatus;
import com.elraro.user.api.utils.SerializationUtils;
import com.elraro.user.data.JsonParser2;
import com.elraro.user.data.UserByteUtil;
import com.elraro.user.data.UserSdkLog;

import java.util.Map;

public class SkyUserApi {

    /**
     * Every getter uses this source, and it is never null after construction because every
     * constructor branch assigns it.
     */
    private UserDataSource api;
    /**
     * Assigned only when the installed version code is above 4090000 but not above 4130000.
     */
    private UserDataSource ipcApi;

    public SkyUserApi(Context context) {
        this(null, context);
    }

    /**
     * A null context falls back to SkyContext.context, and a null listener falls back to
     * SkyApplication.getListener(). If the context is still null, IPC is the only choice and
     * AccountCache is not initialised.
     */
    public SkyUserApi(SkyApplication.SkyCmdConnectorListener listener, Context context) {
        UserSdkLog.logInfo("SkyUserApiV2", "init, listener = " + listener + ", context = " + context);
        if(context == null) {
            context = SkyContext.context;
            UserSdkLog.logDebug("SkyUserApiV2", "init, SkyContext.context = " + context);
        }
        
        if(listener == null) {
            listener = SkyApplication.getListener();
            UserSdkLog.logDebug("SkyUserApiV2", "init, SkyApplication.getListener() = " + listener);
        }

        if(context == null) {
            api = new IpcUserApiImpl(listener);
        } else {
            // The application context is preferred so the receiver registered in AccountCache.init
            // is not bound to the caller's component. If getApplicationContext returns null, the
            // given context is used.
            context = resolveAppContext(context);
            PackageInfo packageInfo = getPackageInfo2(context);

            if(packageInfo != null && packageInfo.versionCode > 0){
                int versionCode = packageInfo.versionCode;
                UserSdkLog.logInfo("SkyUserApiV2", "init, versionCode = " + versionCode);

                // Example: version 4150000 uses only the provider; 4100000 sets both sources, but
                // the getters use the provider; 4000000 uses IPC.
                if(versionCode > 4130000) {
                    api = new ContentProviderUserApiImpl(context);
                 }else if(versionCode > 4090000) {
                    ipcApi = new IpcUserApiImpl(listener);
                    api = new ContentProviderUserApiImpl(context);
                } else {
                    api = new IpcUserApiImpl(listener);
                }
            } else {
                // A missing package or a non-positive version code still selects the provider.
                UserSdkLog.logInfo("SkyUserApiV2", "init, package info or version code error");
                api = new ContentProviderUserApiImpl(context);
            }

            AccountCache.init(context, api);
        }
        
        // Runs on every construction, but AccountStatus reads the property only while its stored
        // id is empty.
        AccountStatus.loadOpenId();
    }

    public static void showAccountManager(Context context, boolean isInit){
        showAccountManager(context, isInit, null);
    }

    /**
     * The map is passed unchanged to AccountManagerLauncher.show. A null context logs an error and
     * returns without launching.
     */
    public static void showAccountManager(Context context, boolean isInit, Map<String,String> map){
        if(context == null){
            UserSdkLog.logError("SkyUserApiV2", "showAccountManager, context is null , return...");
            return ;
        }
        AccountManagerLauncher.show(context, isInit, map);
    }

    /**
     * The provider source ignores type and always reads the token row, but parseToken still
     * receives it. On failure this returns the cached token, which is "" until a non-null token is
     * stored.
     */
    public String getToken(String type) {
        UserSdkLog.logInfo("SkyUserApiV2", "getToken, type = " + type);
        QueryResult queryResult = api.getToken(type);
        if(queryResult.failed) {
            return AccountCache.getToken();
        }
        String token = UserByteUtil.parseToken(type, queryResult.data);
        AccountCache.setToken(token);
        return token;
    }

    public boolean isLogin() {
        QueryResult queryResult = api.isLogin();
        if(queryResult.failed) {
            return AccountCache.isLogin();
        }
        // A successful query overwrites the cache even when it parses to false.
        boolean isLogin = UserByteUtil.parseBoolean(queryResult.data);
        AccountCache.setLogin(isLogin);
        return isLogin;
    }

    public Map<String, Object> getAccountInfo() {
        QueryResult queryResult = api.getAccountInfo();
        if(queryResult.failed) {
            return AccountCache.getInfo();
        }
        Map<String, Object> map = null;
        if(queryResult.data != null && queryResult.data.length > 0) {
            // IPC replies carry a Java-serialized Map and provider replies carry JSON text, so the
            // decoding follows the concrete source type.
            if(api instanceof IpcUserApiImpl) {
                try {
                    // A deserialization failure leaves map null.
                    map = SerializationUtils.deserialize(queryResult.data, Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserSdkLog.logInfo("SkyUserApiV2", "getAccoutInfo, info = " + map);
            } else {
                String json = new String(queryResult.data);
                UserSdkLog.logInfo("SkyUserApiV2", "getAccoutInfo, json = " + json);
                map = JsonParser2.parse(json);
            }
        }
        // Null or empty data still clears the cached info, because setInfo clears before copying,
        // and this method then returns null.
        AccountCache.setInfo(map);
        return map;
    }

    public static enum AccountType {
        selsarix,qq,weixin
    }


    private Context resolveAppContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    /**
     * Returns null, with a debug log, when the package is not installed or the lookup throws.
     */
    private PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.elraro.user", 0);
        } catch (Exception exception) {
            UserSdkLog.logDebug("SkyUserApiV2", "getInfoByPackageName, exception = " + exception.getMessage());
        }

        return packageInfo;
    }

}
