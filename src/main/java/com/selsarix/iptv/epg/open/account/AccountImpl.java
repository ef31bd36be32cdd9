package com.selsarix.iptv.epg.open.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elraro.user.api.SkyUserApi;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.plugin.common.account.AccountProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user, read from the system account service (SkyUserApi); sign-in changes come
 * from its "com.elraro.user.account_changed" broadcast and go to the registered listeners.
 */
public class AccountImpl implements AccountProvider {

    private static final String ACTION_ACCOUNT_CHANGED = "com.elraro.user.account_changed";

    private static volatile AccountImpl instance;

    private final List<MyAccount.LoginListener> listeners = new CopyOnWriteArrayList<>();
    private SkyUserApi userApi;
    private volatile Map<String, Object> info = new HashMap<>();
    private volatile boolean login;
    private volatile String token = "";
    private BroadcastReceiver receiver;

    public static AccountImpl getInstance() {
        if (instance == null) {
            synchronized (AccountImpl.class) {
                if (instance == null) {
                    instance = new AccountImpl();
                }
            }
        }
        return instance;
    }

    private AccountImpl() {
    }

    private synchronized SkyUserApi api() {
        if (userApi == null) {
            userApi = new SkyUserApi(SkyContext.getContext());
            load();
        }
        return userApi;
    }

    /** reads the account again from the account service */
    public void refreshUserInfo() {
        api();
        load();
    }

    private void load() {
        try {
            login = userApi.isLogin();
            Map<String, Object> map = userApi.getAccountInfo();
            info = map == null ? new HashMap<String, Object>() : map;
            token = login ? userApi.getToken("ACCESS") : "";
        } catch (Exception e) {
            e.printStackTrace();
            login = false;
            info = new HashMap<>();
            token = "";
        }
    }

    public synchronized void registerAccountReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
                for (MyAccount.LoginListener listener : listeners) {
                    listener.onLoginStateChanged(login);
                }
            }
        };
        SkyContext.getContext().registerReceiver(receiver, new IntentFilter(ACTION_ACCOUNT_CHANGED));
    }

    public void addLoginListener(MyAccount.LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginListener(MyAccount.LoginListener listener) {
        listeners.remove(listener);
    }

    /** opens the system's sign-in page */
    public void login(Context context, boolean isInit, Map<String, String> params) {
        SkyUserApi.showAccountManager(context, isInit, params);
    }

    public boolean hasLogin() {
        api();
        return login;
    }

    public String getOpenId() {
        return value("open_id");
    }

    public String getUserId() {
        return value("user_id");
    }

    public String getThirdUserId() {
        return value("third_user_id");
    }

    public String getSkyId() {
        return value("sky_id");
    }

    public String getNickName() {
        return value("nick_name");
    }

    public String getAvatar() {
        return value("avatar");
    }

    public String getToken() {
        api();
        return token == null ? "" : token;
    }

    /** how the user signed in, or null when nobody is */
    public MyAccount.LoginType getLoginType() {
        String type = value("login_type");
        for (MyAccount.LoginType loginType : MyAccount.LoginType.values()) {
            if (loginType.name().equalsIgnoreCase(type)) {
                return loginType;
            }
        }
        return hasLogin() ? MyAccount.LoginType.selsarix : null;
    }

    /** the account's extra fields as JSON, for the cashier */
    public String buildExtendInfo() {
        Map<String, String> extend = new HashMap<>();
        extend.put("sky_id", getSkyId());
        extend.put("third_user_id", getThirdUserId());
        return JSON.toJSONString(extend);
    }

    @Override
    public String getAccountId() {
        return getOpenId();
    }

    @Override
    public String getAccountToken() {
        return getToken();
    }

    private String value(String key) {
        api();
        Object value = info == null ? null : info.get(key);
        return value == null || TextUtils.isEmpty(value.toString()) ? "" : value.toString();
    }
}
