/*
 * Keeps one process-wide cache of a third-party user token exchanged for an input token.
 * get3rdUserToken returns the cached value when isCacheValid finds the same input token, a
 * non-empty cached token and an expiry more than five minutes away. Otherwise
 * fetch3rdUserTokenFromServer calls the exchange endpoint through a new ExchangeTokenRequest,
 * parses the body into User3rdToken and overwrites the three cache fields together.
 */
package com.selsarix.iptv.plugin_platform.exchangetoken;

import android.content.Context;
import android.os.SystemClock;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;

import okhttp3.Response;

public class UserInfoHelper {

   private final String logTag = "UserInfoHelper";

    private String cachedCcToken = null;

    private String cached3rdToken = null;

    /**
     * Expiry as a SystemClock.elapsedRealtime() value in milliseconds, which keeps counting
     * through sleep and ignores wall-clock changes; -1 means nothing has been fetched yet.
     */
    private long cachedExpires = -1L;

    /**
     * The JVM initializes this nested holder on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class InstanceHolder {
        private static UserInfoHelper instance = new UserInfoHelper();
    }

    private UserInfoHelper() {
    }

    public static UserInfoHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns "" for a null or empty input token, null when the exchange or its parsing fails, and
     * otherwise the cached or freshly fetched token.
     */
    public String get3rdUserToken(Context context, String ccToken) {
        if (null != ccToken && !ccToken.isEmpty()) {
            if (isCacheValid(ccToken)) {
                return cached3rdToken;
            }
            return fetch3rdUserTokenFromServer(context, ccToken);
        } else {
            ProxyLog.debug(logTag, "get3rdUserToken, ccToken is null");
            return "";
        }
    }

    private boolean isCacheValid(String ccToken) {
        if (null == cachedCcToken || cachedCcToken.isEmpty()) {
            ProxyLog.warn(logTag, "isCache3rdUserTokenValid, false by cache cc token is null");
            return false;
        }
        if (!ccToken.equals(cachedCcToken)) {
            ProxyLog.warn(logTag, "isCache3rdUserTokenValid, false by token not equal");
            return false;
        }
        if (null == cached3rdToken || cached3rdToken.isEmpty()) {
            ProxyLog.warn(logTag, "isCache3rdUserTokenValid, false by cache3rdUserToken is null");
            return false;
        }
        // the cached token counts as expired 5 minutes before its real expiry
        final long REQUEST_TOKEN_LATENCY = 5 * 60 * 1000L;
        long now = SystemClock.elapsedRealtime();
        // Example: a fetch when elapsedRealtime is 1,000,000 with expires_in "7200" sets
        // cachedExpires to 8,200,000, so the cache is used only while now is below 7,900,000.
        if (cachedExpires - REQUEST_TOKEN_LATENCY <= now) {
            ProxyLog.warn(logTag, "isCache3rdUserTokenValid, false by cache3rdUserTokenExpires");
            return false;
        }
        return true;
    }

    private String fetch3rdUserTokenFromServer(Context context, String ccToken) {
        // Each fetch needs a new request object because ExchangeTokenRequest appends the token to
        // its stored URL.
        ExchangeTokenRequest request = new ExchangeTokenRequest(getPassportHost(context));
        Response response = request.errorResponse(ccToken);
        User3rdToken user3rdToken = ResponseHelper.parseResponse(response, User3rdToken.class);
        if (null == user3rdToken) {
            ProxyLog.warn(logTag, "get3rdUserTokenByServer, user3rdToken is null");
            return null;
        }
        // expires_in is a count of seconds sent as a string. For example, "7200" gives now +
        // 7,200,000 ms. A null or non-numeric value is treated as a failure, before any cached
        // field is overwritten.
        long expiresInMs;
        try {
            expiresInMs = Long.valueOf(user3rdToken.expires_in) * 1000L;
        } catch (NumberFormatException e) {
            ProxyLog.warn(logTag, "get3rdUserTokenByServer, expires_in is invalid");
            return null;
        }
        cachedCcToken = ccToken;
        cached3rdToken = user3rdToken.tp_token;
        cachedExpires = SystemClock.elapsedRealtime() + expiresInMs;
        ProxyLog.debug(logTag, "get3rdUserTokenByServer, cache3rdUserToken received: " + (cached3rdToken != null));
        ProxyLog.debug(logTag, "get3rdUserTokenByServer, cache3rdUserTokenExpires = " + cachedExpires);
        return cached3rdToken;
    }

    /**
     * The host depends only on whether the method router reports ready; the context argument is
     * never read.
     */
    private String getPassportHost(Context context) {
        if (MethodRouterHolder.getInstance().isReady()) {
            return "http://beta.passport.example";
        } else {
            return "https://passport.example";
        }
    }
}
