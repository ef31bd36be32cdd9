/*
 * Wraps HttpClient2 in a singleton that runs two setup stages and then sends the data requests.
 * preInit stores the context, picks the host and lets requests through. init registers the client,
 * stores market, sign key and version, and chains into loadSettings, which sets the initialized
 * flag for later calls. Every request uses a 15-second timeout, and each result is posted through
 * a Handler to the looper of the thread that built the instance. Guard failures such as UN_INIT or
 * INVALID_PARAM reach the callback synchronously instead. The optional varargs are echoed back
 * unchanged to the callback.
 */
package com.lanvezo.app.library.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvezo.blog.BLogSdk;
import com.lanvezo.http.ContentType;
import com.lanvezo.http.Environment2;
import com.lanvezo.http.ErrorType;
import com.lanvezo.http.HttpClient2;
import com.lanvezo.http.HttpMethod2;
import com.lanvezo.http.RequestOptions;
import com.lanvezo.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one lazily created object, but the constructor is public. An extra
 * instance would get its own initialized flag and handler while sharing every static field below.
 */
public class SDKRequest implements ISDKNetInterface {

    /**
     * Checked by every public request method and by deviceId. preInit sets it true. loadSettings
     * sets it true on a 200 and false on any other outcome, so after a failed settings load every
     * call, init included, answers UN_INIT until preInit runs again.
     */
    private boolean initialized = false;

    private static SDKRequest instance = null;
    /**
     * Set from cmsId by init before the registration request is sent, so it stays set even if
     * registration fails. It is read by the user agents, the login path and form, the settings
     * query and deviceId.
     */
    private static String market = null;
    /**
     * Holds the user last passed to login. It is written before the login request and again on
     * success, and cleared to empty by a successful logout or by the user-switch path. Null or
     * empty means no user is recorded.
     */
    private static String loginId = null;
    /**
     * Client version from init; only loadSettings reads it, for its query string.
     */
    private static String version = null;
    /**
     * Null when the three-argument init is used. It goes with market into every user agent except
     * the one built by hwDetectNetwork.
     */
    private static String signKey = null;
    /**
     * Stored by preInit and never cleared. deviceId, hwDetectNetwork, init and the BLogSdk setup
     * read it.
     */
    private static Context appContext = null;
    /**
     * A no-argument Handler binds to the looper of the constructing thread and throws if that
     * thread has none, so the first getInstance must come from a looper thread. Every network
     * outcome is posted here.
     */
    private Handler mainHandler = new Handler();

    /**
     * The flag is false until preInit succeeds, so every request method is rejected before that.
     */
    public SDKRequest() {
        this.initialized = false;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances. The
     * instance is never reset once created.
     */
    public synchronized static SDKRequest getInstance() {
        if (instance == null) {
            instance = new SDKRequest();
        }
        return instance;
    }

    @Override
    public void checkTrialTime(final IResultCallback callback, final String... args) {
        // Rejected before any request is built. Here the callback runs synchronously on the
        // calling thread, unlike the posted network results further down.
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        // After preInit the flag is already true while market and signKey are still null. A
        // request made before init therefore goes out with a user agent built from two nulls.
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;

        // One callback object per call captures callback and args. Each of the three branches
        // posts exactly one delivery, so the caller hears back once per request.
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                // Only a status of exactly 200 counts as success; a 201 or 204 takes the failure
                // branch.
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    // Posting moves delivery off the HTTP client's callback thread onto the
                    // handler's looper, so callers can touch views inside onSucceed.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    // An empty body, or the literal text null in any letter case, is swapped for a
                    // JSON object so onFailed never gets blank text. For example, a 503 with an
                    // empty body yields an object with code 503 and an empty msg.
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            // JSONObject.put throws only for a null key or a non-finite number,
                            // and neither applies to these two puts.
                            throw new RuntimeException(e);
                        } finally {
                            // Because this sits in finally, content is replaced after both puts on
                            // the normal path, before the block is left.
                            content = errObj.toString();
                        }
                    }
                    // Copied into a final local because the anonymous Runnable can capture only
                    // effectively final variables, and content may have been reassigned above.
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // RESULT_ERROR marks an HTTP-level failure. The status number
                                // itself reaches the caller only when the body was wrapped above;
                                // otherwise the server's own text is passed on.
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                // The message is read on the client's thread and captured for the posted runnable.
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // NETWORK_ERROR separates transport failures from non-200 replies; the
                            // message text comes from ErrorType.
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };

        // Uses the plain get with a null query, not getWithFlag as the live-stream calls do.
        HttpClient2.get("trial-check", null, option, cb);
    }

    /**
     * Returns null until preInit has stored a context and init has stored a non-empty market.
     * Otherwise it returns SdkUtils.getDeviceId for that context and market. Since init stores
     * market before its network call, this can return an id even when registration failed.
     */
    public String deviceId() {
        String id = null;
        if (initialized && appContext != null && !TextUtils.isEmpty(market)) {
            id = SdkUtils.getDeviceId(appContext, market);
        }
        return id;
    }

    @Override
    public void getLiveNow(String liveId, IResultCallback callback, String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        // This check comes after the initialized gate, so an uninitialized call with an empty id
        // reports UN_INIT rather than INVALID_PARAM.
        if (TextUtils.isEmpty(liveId)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                // The success branch forwards the body untouched; parsing it is left to the
                // caller.
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed:Response->" + content);
                    // Same empty-or-null rule as the other data calls, so a 404 with no body
                    // becomes an object with code 404 and an empty msg.
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        // liveId is concatenated as is, with no encoding, so any slash or question mark inside it
        // becomes part of the URL structure.
        HttpClient2.getWithFlag("tv/now/" + liveId, null, option, true, cb);
    }

    @Override
    public void getLiveNow(String liveId, boolean isTry, IResultCallback callback, String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        if (TextUtils.isEmpty(liveId)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }


        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String params = null;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        // Only the literal query isTry=true is ever sent. A false value sends no query rather than
        // isTry=false.
        if (isTry) {
            params = "isTry=true";
        }

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                // Outcome mapping is the same as in the overload above: body on 200, RESULT_ERROR
                // on any other status, NETWORK_ERROR on transport failure.
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed:Response->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        // params is either null or isTry=true, depending on the isTry argument.
        HttpClient2.getWithFlag("tv/now/" + liveId, params, option, true, cb);
    }

    @Override
    public void getLiveUrl (final String liveId, String bitrate, final IResultCallback callback, final String... args){
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        if (TextUtils.isEmpty(liveId)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }

        // Only null or empty is defaulted. Any other text, numeric or not, goes into the path
        // unchanged.
        if (TextUtils.isEmpty(bitrate)){
            bitrate="0";
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                // The body is delivered as received; nothing here checks that the reply names the
                // requested bitrate.
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed:Response->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error){
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest","onFailure:"+errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        // No query is sent, so this overload never carries isTry.
        HttpClient2.getWithFlag("live/" + liveId + "/bitrate/" + bitrate, null, option, true, cb);
    }

    @Override
    public void getLiveUrl(final String liveId, String bitrate, boolean isTry, final IResultCallback callback, final String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        if (TextUtils.isEmpty(liveId)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }

        // Defaulting happens after both guards, so an empty liveId is rejected even when bitrate
        // is also empty.
        if (TextUtils.isEmpty(bitrate)) {
            bitrate = "0";
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        String params = null;
        if (isTry) {
            params = "isTry=true";
        }

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed:Response->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        // Only the query differs from the overload without isTry; path, flag and callback handling
        // are the same.
        HttpClient2.getWithFlag("live/" + liveId + "/bitrate/" + bitrate, params, option, true, cb);
    }

    @Override
    public void getTVProgramRates(String code, IResultCallback callback, String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        // Outside the anonymous class, code again refers to the method's String parameter.
        HttpClient2.get("live/" + code, null, option, cb);
    }

    @Override
    public void getTVPrograms(String code, IResultCallback callback, String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes(), args);
            }
            return;
        }


        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        HttpClient2.get("tv/programs/" + code, null, option, cb);
    }

    @Override
    public void getTvs(final IResultCallback callback, final String... args) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes(), args);
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                // A 200 with an empty body still counts as success and passes the empty text to
                // onSucceed; the wrapping applies only to failures.
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result, args);
                            }
                        }
                    });
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result, args);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage, args);
                        }
                    }
                });
            }
        };
        HttpClient2.get("tvs", null, option, cb);
    }

    @Override
    public void hwDetectNetwork(String cmsId, String clientVersion, final IResultCallback callback) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes());
            }
            return;
        }

        // Both cmsId and clientVersion must be non-empty; either one missing gives INVALID_PARAM.
        if (TextUtils.isEmpty(cmsId) || TextUtils.isEmpty(clientVersion)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes());
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        // signKey is passed as null here even if init was given one.
        String userAgent = SdkUtils.buildUserAgent(cmsId, null);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The body is only logged; callers get this fixed text on every
                                // 200.
                                callback.onSucceed("服务可用");
                            }
                        }
                    });
                } else {
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + responseData);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Unlike the data calls, an empty or null body is forwarded as is,
                                // without the code/msg wrapper.
                                callback.onFailed(NetErrorCode.HW_INIT_FAILED.getCode(), responseData);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.HW_INIT_FAILED.getCode(), errorMessage);
                        }
                    }
                });
            }
        };
        // appContext can only be non-null here because the gate above passed, and the flag turns
        // true only after a preInit call that stored a context.
        HttpClient2.checkRegion(SdkUtils.getDeviceId(SDKRequest.appContext, cmsId), cmsId, clientVersion, option, cb);
    }

    @Override
    public void init(String cmsId, String clientVersion, final IResultCallback callback) {
        this.init(cmsId, clientVersion, null, callback);
    }

    @Override
    public void init(final String cmsId, String clientVersion, String signKey, final IResultCallback callback) {
        // init requires the flag too, so calling it before preInit, or after a failed settings
        // load cleared the flag, fails with UN_INIT.
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes());
            }
            return;
        }

        if (TextUtils.isEmpty(cmsId) || TextUtils.isEmpty(clientVersion)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes());
            }
            return;
        }
        // Stored before the request, so a failed registration still leaves these values in place
        // for deviceId and later user agents. Calling init again overwrites all three, including
        // signKey with null from the three-argument overload.
        SDKRequest.market = cmsId;
        SDKRequest.signKey = signKey;
        SDKRequest.version = clientVersion;

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the handler's looper. BLogSdk gets the platform id and the
                            // logger's debug state, then market plus the client's platform id and
                            // version as send parameters.
                            BLogSdk.init(appContext, HttpClient2.getPlatformId(), SdkLogger.isDebugEnabled());
                            BLogSdk.addSendParam("market", market);
                            BLogSdk.addSendParam("channel_id", HttpClient2.getPlatformId());
                            BLogSdk.addSendParam("client_id", HttpClient2.getVersion());
                        }
                    });
                    // Called directly on the client's callback thread, not posted, so the settings
                    // request may start before the BLogSdk setup has run. The success callback for
                    // init is issued by loadSettings, not here.
                    loadSettings(callback);
                } else {
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + responseData);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A failed registration passes the raw body on without the JSON
                                // wrapper used by the data calls.
                                callback.onFailed(NetErrorCode.INIT_FAILED.getCode(), responseData);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.INIT_FAILED.getCode(), errorMessage);
                        }
                    }
                });
            }
        };
        HttpClient2.registerClientId(SdkUtils.getDeviceId(SDKRequest.appContext, cmsId), cmsId, clientVersion, option, cb);
    }

    /**
     * Requests settings with a query of platform id, market and version. Apart from preInit, it is
     * the only writer of initialized, and it delivers the final outcome of init to the same
     * callback.
     */
    private void loadSettings(final IResultCallback callback) {
        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        // Values are joined without URL encoding. For platform id p1, market m1 and version 2.0,
        // the query is cid=p1&market=m1&version=2.0.
        String params = "cid=" + HttpClient2.getPlatformId()
                + "&market=" + SDKRequest.market
                + "&version=" + SDKRequest.version;

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(final int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    // Set on the client's thread before the success is posted, so the flag is
                    // already true when the caller's onSucceed runs.
                    initialized = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Only here does init's callback get onSucceed, with the settings
                                // body as its result.
                                callback.onSucceed(responseData);
                            }
                        }
                    });
                } else {
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + responseData);
                    // Clearing the flag means every later request, init included, fails with
                    // UN_INIT until preInit is called again.
                    initialized = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(NetErrorCode.SETTING_FAILED.getCode(), responseData);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                // A transport failure clears the flag just as a non-200 reply does.
                initialized = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.SETTING_FAILED.getCode(), errorMessage);
                        }
                    }
                });
            }
        };
        HttpClient2.request("settings", params, option, HttpMethod2.Absent, cb);
    }

    @Override
    public void login(final String userId, final IResultCallback callback) {
        // The userId check comes before the initialized gate here, the reverse of the other
        // methods, so an empty id always reports INVALID_PARAM.
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.INVALID_PARAM.getCode(), NetErrorCode.INVALID_PARAM.getDes());
            }
            return;
        }

        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes());
            }
            return;
        }

        // Another user is logged in: log out first, then log in again.
        if (!TextUtils.isEmpty(SDKRequest.loginId) && !SDKRequest.loginId.equals(userId)) {
            // Both outcomes clear loginId before retrying, so the retried login takes the else
            // branch and cannot loop back into logout.
            IResultCallback logoutCallback = new IResultCallback() {
                @Override
                public void onSucceed(String result, String... args) {
                    SDKRequest.loginId="";
                    // The retry runs on the handler's looper, where logout posts its result, and
                    // repeats every check from the start.
                    login(userId, callback);
                }

                @Override
                public void onFailed(int code, String errMsg, String... args) {
                    SDKRequest.loginId="";
                    login(userId, callback);
                }
            };
            // The gate above has passed, so logout goes on to its network call. The caller's
            // callback fires only from the retried login.
            this.logout(logoutCallback);
            return;
        } else {
            // Recorded before the request, so loginId names this user even if the login then
            // fails. A repeat call with the same id skips the logout step.
            SDKRequest.loginId = userId;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        requestOptions.userAgent = userAgent;
        // market is inserted as is; if init has not stored one, %s renders null and the path
        // becomes sdk/null/login.
        String paths = String.format("sdk/%s/login", SDKRequest.market);

        Map<String, String> formValuePairs = new HashMap<String, String>();
        formValuePairs.put("xuid", userId);
        formValuePairs.put("source", SDKRequest.market);

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // userId goes back as the varargs so the caller can tell which
                                // user the result belongs to.
                                callback.onSucceed(result, userId);
                            }
                        }
                    });
                    // Written again after the success is posted; it already held userId from the
                    // step before the request.
                    SDKRequest.loginId = userId;
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Login failures carry no varargs, unlike the success path.
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage);
                        }
                    }
                });
            }
        };
        // Sent as a POST with the form content type, carrying formValuePairs.
        HttpClient2.requestWithContentType(paths, null, formValuePairs, ContentType.ContentType_form, requestOptions, HttpMethod2.Post, cb);
    }

    @Override
    public void logout(final IResultCallback callback) {
        if (!this.initialized) {
            if (callback != null) {
                callback.onFailed(NetErrorCode.UN_INIT.getCode(), NetErrorCode.UN_INIT.getDes());
            }
            return;
        }

        RequestOptions option = new RequestOptions();
        option.timeoutSeconds = 15;
        String userAgent = SdkUtils.buildUserAgent(SDKRequest.market, SDKRequest.signKey);
        option.userAgent = userAgent;
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onResponse(int code, final String responseData, Map<String, List<String>> header) {
                if (code == 200) {
                    SdkLogger.debug("SDKRequest", responseData);
                    final String result = responseData;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSucceed(result);
                            }
                        }
                    });
                    // Cleared only on a 200, after the success is posted. A failed logout leaves
                    // loginId set, though login's switch path clears it on its own.
                    SDKRequest.loginId = "";
                } else {
                    String content = responseData;
                    SdkLogger.debug("SDKRequest", "onResponseFailed->" + content);
                    if ("null".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) {
                        JSONObject errObj = new JSONObject();
                        try {
                            errObj.put("code", code);
                            errObj.put("msg", "");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        } finally {
                            content = errObj.toString();
                        }
                    }
                    final String result = content;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // As in login, failures reach the callback without varargs.
                                callback.onFailed(NetErrorCode.RESULT_ERROR.getCode(), result);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorType error) {
                final String errorMessage = error.getMessage();
                SdkLogger.error("SDKRequest", "onFailure:" + errorMessage);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(NetErrorCode.NETWORK_ERROR.getCode(), errorMessage);
                        }
                    }
                });
            }
        };

        // No query or body is sent; the shared user agent is the only request data built here.
        HttpClient2.get("logout", null, option, cb);
    }

    @Override
    public void preInit(Context context, boolean enableLog, int environment) {
        // A null context forces the flag false even if an earlier preInit had set it, so a second
        // call with null disables the instance.
        if (context == null) {
            SdkLogger.error("SDKRequest", "context is null.");
            this.initialized = false;
            return;
        }
        SDKRequest.appContext = context;
        // Only 1 and 2 select other hosts; 0, 3, -1 and every other value fall through to
        // HOST_release.
        Environment2 targetHost = Environment2.HOST_release;
        if (environment == 1) {
            targetHost = Environment2.HOST_beta;
        } else if (environment == 2) {
            targetHost = Environment2.HOST_develop;
        }
        // HttpClient2 is set up before the flag turns true, so on this thread no request passes
        // its gate until the client knows its host.
        HttpClient2.init(context, targetHost, enableLog);
        this.setLogDebug(enableLog);
        this.initialized = true;
    }

    /**
     * enableLog true selects DEBUG and false selects INFO. This is the same flag just given to
     * HttpClient2.init, and init later reads it back through SdkLogger.isDebugEnabled for BLogSdk.
     */
    private void setLogDebug(boolean enableLog) {
        SdkLogger.LogLevel level;
        if (enableLog) {
            level = SdkLogger.LogLevel.DEBUG;
        } else {
            level = SdkLogger.LogLevel.INFO;
        }
        SdkLogger.setLevel(level);
    }
}
