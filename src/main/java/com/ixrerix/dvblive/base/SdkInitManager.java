package com.ixrerix.dvblive.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.entity.Auth;
import com.ixrerix.dvblive.base.entity.BaseEntity;
import com.ixrerix.dvblive.base.net.CallBack;
import com.ixrerix.dvblive.base.net.NetResponse;
import com.ixrerix.dvblive.base.net.NetworkFetcher;
import com.ixrerix.dvblive.base.net.RequestConfig;
import com.ixrerix.dvblive.base.utils.AuthHelper;
import com.ixrerix.dvblive.base.utils.DeviceUtils;
import com.ixrerix.dvblive.base.utils.PLog;
import com.ixrerix.dvblive.base.utils.ThreadUtils;

import java.util.UUID;

/**
 * SDK init and token: asks the init server for the dispatch host, partner code and an access
 * token (kept in AuthHelper for its interval), then reports on the main thread.
 */
public class SdkInitManager {
    private static final String TAG = "SdkInitManager";
    private static final SdkInitManager INSTANCE = new SdkInitManager();

    private static String initUrl = "http://dvblive.example/sdk/init";

    public interface SdkInitResultListener {
        void onResult(boolean result, String code, String desc);
    }

    public interface GetTokenListener {
        void onResult(boolean result, String accesstoken, String code, String desc);
    }

    /** The init server's data: dispatch host, partner code and the token with its lifetime. */
    public static class InitInfo {
        public String dispatchUrl;
        public String partnerCode;
        public String token;
        public int interval;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile NetworkFetcher fetcher;
    private volatile String httpsDispatchUrl;
    private volatile String partnerCode;
    private String uuid;
    private String channelName;
    private String hostVersionName;
    private PlaySdkConfig config;

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    public static void setInitUrl(String url) {
        initUrl = url;
    }

    public void initialize(Context context, PlaySdkConfig config, String accessToken,
                           SdkInitResultListener initListener, GetTokenListener tokenListener) {
        this.config = config;
        if (context != null) {
            AuthHelper.setApplicationContext(context.getApplicationContext());
            hostVersionName = DeviceUtils.getVersionName(context);
        }
        if (httpsDispatchUrl != null && AuthHelper.checkToken() && !AuthHelper.tokeExpiredSoon()) {
            String token = AuthHelper.getAuthToken();
            mainHandler.post(() -> {
                initListener.onResult(true, "A000000", null);
                tokenListener.onResult(true, token, "A000000", null);
            });
            return;
        }
        String province = config == null ? null : config.getProvinceCode();
        String url = initUrl + "?accessToken=" + (accessToken == null ? "" : accessToken)
                + "&uuid=" + getUuid() + "&province=" + (province == null ? "" : province);
        NetResponse response = new NetResponse();
        NetworkFetcher current = new NetworkFetcher(response);
        fetcher = current;
        ThreadUtils.execute(() -> {
            RequestConfig request = new RequestConfig.Builder().setUrl(url).get().build();
            BaseEntity<InitInfo> result = current.fetch(request, new CallBack<BaseEntity<InitInfo>>() {
            });
            if (fetcher != current) {
                return;
            }
            InitInfo info = result == null ? null : result.getData();
            if (info == null || TextUtils.isEmpty(info.dispatchUrl)) {
                String code = response.getErrorCode() == null ? "0101" : response.getErrorCode();
                PLog.e(TAG, "initialize failed: " + code + " " + response.getDesc());
                mainHandler.post(() -> initListener.onResult(false, code, response.getDesc()));
                return;
            }
            httpsDispatchUrl = info.dispatchUrl;
            partnerCode = info.partnerCode;
            mainHandler.post(() -> initListener.onResult(true, result.getCode(), result.getMessage()));
            if (TextUtils.isEmpty(info.token)) {
                mainHandler.post(() -> tokenListener.onResult(false, null, "0102", "no token"));
                return;
            }
            Auth auth = new Auth();
            auth.setToken(info.token);
            auth.setInterval(info.interval);
            auth.setTimestamp(SystemClock.elapsedRealtime());
            AuthHelper.setAuth(auth);
            mainHandler.post(() -> tokenListener.onResult(true, info.token, result.getCode(), null));
        });
    }

    public void dispose() {
        NetworkFetcher current = fetcher;
        fetcher = null;
        if (current != null) {
            current.cancelCall();
        }
    }

    public String getHttpsDispatchUrl() {
        return httpsDispatchUrl;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getProvinceCode() {
        return config == null ? null : config.getProvinceCode();
    }

    public synchronized String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getHostVersionName() {
        return hostVersionName;
    }
}
