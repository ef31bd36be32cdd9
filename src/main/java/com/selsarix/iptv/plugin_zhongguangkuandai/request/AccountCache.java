package com.selsarix.iptv.plugin_zhongguangkuandai.request;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.AccountData;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.AccountResponse;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.CheckTokenResponse;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.UserIdResponse;

import java.util.HashMap;

/**
 * The operator account (user id and token) of a Selsarix openId: the user id comes from the live
 * server, the account from the operator's account server. The account is kept per openId while the
 * operator says its token is valid.
 */
public class AccountCache extends BaseHttpApi {

    private static final String TAG = "ZhongGuangAccount";

    private final HashMap<String, AccountData> accounts = new HashMap<>();

    /**
     * @return the account, or null when the user id or the account can't be had
     */
    public synchronized AccountData getAccountData(Context context, String openId) {
        AccountData cached = accounts.get(openId);
        if (cached != null && checkToken(cached)) {
            return cached;
        }
        accounts.remove(openId);
        String userId = fetchUserId(openId);
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "getAccountData, no userId");
            return null;
        }
        AccountData account = fetchAccount(userId);
        if (account != null) {
            accounts.put(openId, account);
        }
        return account;
    }

    private String fetchUserId(String openId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", openId);
        UserIdResponse response = ResponseHelper.parseResponse(
                getWithParams(liveHost() + "/live/app/getThirdUserId", getCommonHeaders(), params, 0), UserIdResponse.class);
        if (response == null || response.code != 0 || response.data == null) {
            Logger.warn(TAG, "fetchUserId fail, " + (response == null ? "null" : response.code + "," + response.msg));
            return null;
        }
        return response.data.userId;
    }

    private AccountData fetchAccount(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        AccountResponse response = ResponseHelper.parseResponse(
                getWithParams(operatorHost() + "/api/user/account", new HashMap<String, String>(), params, 0), AccountResponse.class);
        if (response == null || response.errcode != 0 || response.data == null) {
            Logger.warn(TAG, "fetchAccount fail, " + (response == null ? "null" : response.errcode + "," + response.errmsg));
            return null;
        }
        return response.data.result;
    }

    private boolean checkToken(AccountData account) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", account.userId);
        params.put("token", account.token);
        CheckTokenResponse response = ResponseHelper.parseResponse(
                getWithParams(operatorHost() + "/api/user/checkToken", new HashMap<String, String>(), params, 0), CheckTokenResponse.class);
        return response != null && response.errcode == 0;
    }

    static String liveHost() {
        return MethodRouterHolder.getInstance().isReady() ? "http://beta.live.tvprovider.example" : "http://live.tvprovider.example";
    }

    static String operatorHost() {
        return MethodRouterHolder.getInstance().isReady() ? "http://beta.cq.operator.example" : "http://cq.operator.example";
    }
}
