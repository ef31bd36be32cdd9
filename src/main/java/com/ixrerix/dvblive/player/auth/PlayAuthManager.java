/*
 * Authorizes playback on the server side and reports the outcome of each attempt through
 * PlayAuthListener. start parses the extraInfo JSON, initializes the SDK with its access token
 * and, once a token arrives, sends a DRM init message and then requests play info. The response
 * either yields a play URL or a composed error code. A CDN000002 response triggers up to two
 * rounds of clearing auth and reinitializing, counted in retryCount. sdkConfig and accessUserId
 * are static and shared by every instance, while cancel stops the current fetch and makes later
 * request steps return early.
 */
package com.ixrerix.dvblive.player.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.PlaySdkConfig;
import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.base.entity.BaseEntity;
import com.ixrerix.dvblive.base.net.CallBack;
import com.ixrerix.dvblive.base.net.JsonParser;
import com.ixrerix.dvblive.base.net.NetResponse;
import com.ixrerix.dvblive.base.net.NetworkFetcher;
import com.ixrerix.dvblive.base.net.RequestConfig;
import com.ixrerix.dvblive.base.utils.AuthHelper;
import com.ixrerix.dvblive.base.utils.DeviceUtils;
import com.ixrerix.dvblive.base.utils.ErrorPingBackUtils;
import com.ixrerix.dvblive.base.utils.NetUtils;
import com.ixrerix.dvblive.base.utils.PLog;
import com.ixrerix.dvblive.player.drm.DrmManager;
import com.ixrerix.dvblive.player.entity.ExtraInfo;
import com.ixrerix.dvblive.player.entity.PlayInfo;
import com.ixrerix.dvblive.player.util.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 服务端鉴权
 */

public class PlayAuthManager implements PlayAuthorizer {
    private static final String TAG = "PlayAuthManager";

    /**
     * Receives every success or failure. Each notify path checks it for null, so with a null
     * listener results are dropped silently.
     */
    protected PlayAuthListener listener;

    /**
     * Raw strings kept from start so that the POST body and reinitialize can reuse them. extraInfo
     * holds JSON and is parsed into ExtraInfo again on each initialization.
     */
    private String mediaInfo;
    private String extraInfo;
    private String resDefault;

    /**
     * Set by cancel and never cleared in this class, so once an instance is cancelled its request
     * methods return early without calling the listener.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Static, so one config is shared by all instances. start creates it lazily and overwrites its
     * province fields, and buildErrorCode reads its error code prefix.
     */
    private static PlaySdkConfig sdkConfig;
    /**
     * Counts CDN000002 reinitializations. It goes back to 0 on success or when an error is
     * reported, so at most two retries happen before the error reaches the listener.
     */
    private int retryCount = 0;

    /**
     * Public and static. It is overwritten whenever an ExtraInfo carries a non-empty user id, and
     * the last value is still used in the base URL parameters when a later ExtraInfo has none.
     */
    public static String accessUserId = null;

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Replaced by each play info request, so cancel can only abort the most recent call.
     */
    private NetworkFetcher fetcher;

    /**
     * Builds the same URL as the POST variant but issues a GET request without a body. A failed
     * response is shown with the fixed code 0105 instead of the play info result.
     */
    private void requestPlayInfoGet(Context context, ExtraInfo extraInfo, String accesstoken) {
        final boolean isCancel = isCancelled();
        PLog.d(TAG, "doPlayInfoRequest: isCancel=" + isCancel);
        if (isCancel || extraInfo == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        if (TextUtils.isEmpty(this.extraInfo)) {
            String  errorCodeForDisplay = sdkConfig.getErrorCodePrefix() + "0110-02V005";
            LogUtils2.info(TAG, "errorCodeForDisplay=" + errorCodeForDisplay + ", error: mExtraInfo is null");
            notifyListener(false, null, null, null, null, null, errorCodeForDisplay, "extra info is null");
            return;
        }

        params.put("contentId", extraInfo.getContentId());
        params.put("playType", extraInfo.getPlayType());

        params.put("startTime", extraInfo.getStartTime());
        params.put("endTime", extraInfo.getEndTime());

        String auth = extraInfo.getAccessToken();
        String user = extraInfo.getAccessUserId();
        if (!TextUtils.isEmpty(auth)) {
            params.put("accessToken", auth);
        }

        if (!TextUtils.isEmpty(user)) {
            accessUserId = user;
            params.put("accessUserId", user);
        }
        // 携带参数
        String contentId = (String) params.get("contentId");

        String baseParams = String.format(PlayUrls.buildPlayInfoUrl(), contentId, contentId, accesstoken,
                DeviceUtils.getProductDevice(context));

        baseParams += NetUtils.getBaseParams(1166, "1.1.66", accessUserId);
        String postUrl = baseParams;
        String url = appendDeviceParams(postUrl, context);
        LogUtils2.info(TAG, " getPlayInfo() Url = " + url);

        Map<String, Object> postBody = new HashMap<>();
        postBody.put("mediaInfo", mediaInfo);
        postBody.put("extraInfo", params);
        postBody.put("resDefault", resDefault);

        final RequestConfig request = new RequestConfig.Builder()
                .setUrl(url)
                .setContentId(extraInfo.getContentId())
                .setVersionCode(1166)
                .setVersionName("1.1.66")
                .get()
                .build();

        fetcher = new NetworkFetcher();
        fetcher.fetchAsync(request, new CallBack<BaseEntity<PlayInfo>>() {
            @Override
            public void onResponse(BaseEntity<PlayInfo> result, NetResponse response) {
                if (result != null) {
                    PLog.d(TAG, "Scheduling success!");
                    PlayInfo playInfo = null;
                    String result1 = null;
                    final String code = result.getCode();
                    if (!TextUtils.isEmpty(code) && code.equals("A000000")) {
                        playInfo = result.getData();
                        LogUtils2.info(TAG, "playInfo = " + playInfo);
                        if (playInfo != null && playInfo.getPlayinfo() != null) {
                            result1 = playInfo.getResult();
                            if ("0000".equals(result1) || "0100".equals(result1)) {
                                retryCount = 0;
                                onPlayInfoReceived(playInfo, extraInfo, accesstoken);
                                return;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(code)) {
                        response.setErrorCode("VOD000005");// 后台无法获取到errorCode
                    } else {
                        // Applies the same CDN000002 retry rule as the POST callback.
                        if (code.equals("CDN000002") && retryCount < 2) {
                            ++retryCount;
                            reinitialize(context);
                            return;
                        }
                        response.setErrorCode(code);
                    }
                    retryCount = 0;
                    response.setDesc(result.getMessage());
                    playInfo = result.getData();
                    PLog.d(TAG, "playInfo = " + playInfo);
                    if (playInfo != null && playInfo.getPlayinfo() != null) {
                        result1 = playInfo.getResult();
                    }
                    ErrorPingBackUtils.sendErrorPingBack(response, request, result1);
                }
                String errorCodeForDisplay =
                        buildErrorCode(response, "0105", "02");
                LogUtils2.info(TAG, "errorCodeForDisplay2=" + errorCodeForDisplay + ", error:"
                        + response.getDesc());
                notifyListener(false, null, null, null, null, null,
                        errorCodeForDisplay, response.getDesc());
            }
        });
    }

    private void requestPlayInfoPost(final Context context, final ExtraInfo extraInfo, String accesstoken) {
        final boolean isCancel = isCancelled();
        PLog.d(TAG, "doPlayInfoRequest: isCancel=" + isCancel);
        // A cancelled instance or a null ExtraInfo ends the attempt without any listener call.
        if (isCancel || extraInfo == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        // Checks the stored raw string, not the parsed object. An empty value is reported with the
        // fixed display code of prefix + 0110-02V005.
        if (TextUtils.isEmpty(this.extraInfo)) {
            String errorCodeForDisplay = sdkConfig.getErrorCodePrefix() + "0110-02V005";
            LogUtils2.infoFlagged(TAG, "errorCodeForDisplay=" + errorCodeForDisplay + ", error: mExtraInfo is null",true,true);
            notifyListener(false, null, null, null, null, null, errorCodeForDisplay, "extra info is null");
            return;
        }

        params.put("contentId", extraInfo.getContentId());
        params.put("playType", extraInfo.getPlayType());

        params.put("startTime", extraInfo.getStartTime());
        params.put("endTime", extraInfo.getEndTime());

        // The token and user id go into the map only when they are non-empty, so absent values are
        // left out of the JSON body.
        String auth = extraInfo.getAccessToken();
        String user = extraInfo.getAccessUserId();
        if (!TextUtils.isEmpty(auth)) {
            params.put("accessToken", auth);
        }

        if (!TextUtils.isEmpty(user)) {
            accessUserId = user;
            params.put("accessUserId", user);
        }
        // 携带参数
        String contentId = (String) params.get("contentId");

        // Fills the four %s slots of the template: contentId twice, then the token passed in by
        // the token callback, then the product device.
        String baseParams = String.format(PlayUrls.buildPlayInfoUrl(), contentId, contentId, accesstoken,
                DeviceUtils.getProductDevice(context));

        // The base parameters carry the hard-coded version 1166 / 1.1.66, which matches the
        // version fields set on the request below.
        baseParams += NetUtils.getBaseParams(1166, "1.1.66", accessUserId);
        String postUrl = baseParams;
        // Appends the device capability flags last, for example &isH265=false&maxRes=-1 when no
        // preferences are stored.
        String url = appendDeviceParams(postUrl, context);

        LogUtils2.infoFlagged(TAG, " playUrl = " + url,true,true);

        // The body nests the ExtraInfo fields as a map under extraInfo, beside the raw mediaInfo
        // and resDefault strings.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("mediaInfo", mediaInfo);
        postBody.put("extraInfo", params);
        postBody.put("resDefault", resDefault);

        String body = JsonParser.parseObjectToString(postBody);
        LogUtils2.infoFlagged(TAG, "getPlayInfo: jsonBody=" + body,false,true);

        HashMap<String, String> header = new HashMap<>();

        final RequestConfig request = new RequestConfig.Builder()
                .setUrl(url)
                .setRequestBody(body)
                .setContentId(extraInfo.getContentId())
                .setVersionCode(1166)
                .setVersionName("1.1.66")
                .setHeaders(header)
                .post()
                .build();

        fetcher = new NetworkFetcher();
        fetcher.fetchAsync(request, new CallBack<BaseEntity<PlayInfo>>() {
            @Override
            public void onResponse(BaseEntity<PlayInfo> result, NetResponse response) {
                String result1 = null;
                if (result != null) {
                    PLog.d(TAG, "Scheduling success!");
                    String result11 = null;
                    final String code = result.getCode();
                    // Success needs the A000000 envelope code, a non-null playinfo bean and a
                    // result of 0000 or 0100. Anything else falls through to the error path.
                    if (!TextUtils.isEmpty(code) && code.equals("A000000")) {
                        PlayInfo playInfo = result.getData();
                        LogUtils2.info(TAG, "playInfo = " + playInfo);
                        if (playInfo != null && playInfo.getPlayinfo() != null) {
                            result11 = playInfo.getResult();
                            if ("0000".equals(result11) || "0100".equals(result11)) {
                                retryCount = 0;
                                onPlayInfoReceived(playInfo, extraInfo, accesstoken);
                                return;
                            }
                        }
                    }

                    // An empty code is replaced by VOD000005, so the ping back and the display
                    // code still have a value.
                    if (TextUtils.isEmpty(code)) {
                        response.setErrorCode("VOD000005");// 后台无法获取到errorCode
                    } else {
                        // CDN000002 triggers reinitialize and returns without notifying. With
                        // retryCount at 0 or 1 it retries, and a third such response (retryCount
                        // 2) is reported as an error.
                        if (code.equals("CDN000002") && retryCount < 2) {
                            ++retryCount;
                            reinitialize(context);
                            return;
                        }
                        response.setErrorCode(code);
                    }
                    // Reset before reporting, so the next attempt starts with the full retry
                    // budget.
                    retryCount = 0;
                    response.setDesc(result.getMessage());
                    // The display code uses the play info result when a playinfo bean is present
                    // and 0105 otherwise. The same value goes into the error ping back.
                    PlayInfo playInfo = result.getData();
                    if (playInfo != null && playInfo.getPlayinfo() != null) {
                        result1 = playInfo.getResult();
                    }else {
                        result1 = "0105";
                    }
                    ErrorPingBackUtils.sendErrorPingBack(response, request, result1);
                }
                // Composes prefix + result1 + -02 + the response's short code. For example, result
                // 0105 gives prefix0105-02 followed by the short code.
                String errorCodeForDisplay = buildErrorCode(response, result1, "02");
                LogUtils2.info(TAG, "errorCodeForDisplay1=" + errorCodeForDisplay + ", error:"
                        + response.getDesc());
                notifyListener(false, null, null, null, null, null,
                        errorCodeForDisplay, response.getDesc());
            }
        });
    }

    /**
     * playInfoTestApi is fixed at 02, so the comparison with 22 fails and the POST variant is the
     * one called.
     */
    private void requestPlayInfo(final Context context, final ExtraInfo extraInfo, String accesstoken) {
        String playinfoTestApi = "02";
        if (TextUtils.equals(playinfoTestApi, "22")) {
            requestPlayInfoGet(context, extraInfo, accesstoken);
        } else {
            requestPlayInfoPost(context, extraInfo, accesstoken);
        }
    }

    /**
     * Handles CDN000002: clears the stored auth, parses the saved extraInfo JSON again and runs
     * the same SDK initialize and token flow as start. The new token leads to a fresh play info
     * request that keeps the current retryCount.
     */
    private void reinitialize(Context context) {
        // 清空鉴权信息
        AuthHelper.setAuth(null);

        NetResponse netResponse = new NetResponse();
        ExtraInfo extraInfo2 = JsonParser.parseAsObject(this.extraInfo, netResponse, new CallBack<ExtraInfo>() {
        });
        // A parse failure reports prefix + 0110-02 plus the parse response's short code, the same
        // as in start.
        if (extraInfo2 == null) {
            String errorCodeForDisplay = buildErrorCode(netResponse, "0110", "02");
            LogUtils2.infoFlagged(TAG, "errorCodeForDisplay0=" + errorCodeForDisplay + ", error:"
                    + netResponse.getDesc(),true,false);
            notifyListener(false, null, null, null, null, null,
                    errorCodeForDisplay, netResponse.getDesc());
            return;
        }

        // 重新初始化
        SdkInitManager.getInstance().initialize(context, sdkConfig, extraInfo2.getAccessToken(), (result, code, desc) -> {
            PLog.d(TAG, "SdkInitResultListener: result=" + result + ", code=" + code + ", desc=" + desc);
            if (!result) {
                LogUtils2.errorFlagged(TAG, "result=false, code=" + code + ", desc=" + desc,true,false);
                notifyListener(false, null, null, null, null, null, code, desc);
            }
        }, (result, accesstoken, code, desc) -> {
            LogUtils2.infoFlagged(TAG, "GetTokenListener: result=" + result + ", code=" + code + ", desc=" + desc,true,false);
            // On success the DRM init message is sent before the play info request. On failure the
            // SDK code and desc go straight to the listener.
            if (result) {
                // 成功
                DrmManager.getInstance().sendDrmInitMessage(context, accesstoken);
                requestPlayInfo(context, extraInfo2, accesstoken);
            } else {
                notifyListener(false, null, null, null, null, null, code, desc);
            }
        });
    }

    /**
     * Reports success with the play URL and stream type from the playinfo bean. Callers have
     * already checked that the bean is non-null and that the result is 0000 or 0100.
     */
    private void onPlayInfoReceived(PlayInfo playInfo, ExtraInfo extraInfo, String accesstoken) {
        PlayInfo.PlayinfoBean playInfoBean = playInfo.getPlayinfo();
        if (listener != null) {
            String playInfoResultCode = playInfo.getResult();
            notifyListener(true, playInfoBean.getPlayurl(), playInfoBean.getType(),
                    playInfo, extraInfo, accesstoken, playInfoResultCode, null);
        }
    }

    /**
     * Passes this instance as the authorizer. Every failure path in this class fills only the code
     * and message and leaves URL, type, play info, extra info and token null.
     */
    private void notifyListener(boolean isSuccess, String playUrl, String type,
                                PlayInfo playInfo, ExtraInfo extraInfo, String accesstoken, String playInfoResultCode, String erroMsg) {
        if (listener != null) {
            LogUtils2.infoFlagged(TAG, "playUrl:" + playUrl,true,true);
            listener.onAuthResult(this, isSuccess, playUrl,
                    type, playInfo, extraInfo, accesstoken, playInfoResultCode, erroMsg);
        }
    }

    /**
     * Strips a leading 69 from errorCode, then returns prefix + code + '-' + custom code + short
     * code. For example, 690105 with custom code 02 becomes prefix + 0105-02 + the short code.
     */
    private String buildErrorCode(NetResponse response, String errorCode, String customErrorCode) {
        if (!TextUtils.isEmpty(errorCode) && errorCode.startsWith("69")) {
            errorCode = errorCode.substring(2);
            LogUtils2.info(TAG, "errorCode:" + errorCode.substring(2));
        }
        return sdkConfig.getErrorCodePrefix() + errorCode + "-" + customErrorCode
                + ErrorPingBackUtils.getShortErrorCode(response);
    }

    /**
     * Reads the H265 flag and the maximum resolution from the live_sdk_property preferences,
     * defaulting to false and -1. With a null context the URL is returned unchanged.
     */
    private String appendDeviceParams(String playUrl, Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
            boolean isSupportH265 = sharedPreferences.getBoolean("SUPPORT_H265", false);
            int maxResolution = sharedPreferences.getInt("MAX_RESOLUTION", -1);
            playUrl += ("&isH265=" + isSupportH265 + "&maxRes=" + maxResolution);
        }

        return playUrl;
    }

    /**
     * Stores the inputs and listener before anything else, because the asynchronous callbacks and
     * reinitialize read them from these fields later.
     */
    @Override
    public void start(Context context, String mediaInfo, String extraInfo, String resDefault, PlayAuthListener listener) {
        this.mediaInfo = mediaInfo;
        this.extraInfo = extraInfo;
        this.resDefault = resDefault;
        this.listener = listener;


        // Created only when the shared static field is still empty; later starts reuse it.
        if (sdkConfig == null) {
            sdkConfig = new PlaySdkConfig();
        }

        LogUtils2.infoFlagged(TAG,  "mediaInfo = " + mediaInfo + " extraInfo = " + extraInfo + " resDefault = " + resDefault,false,true);
        NetResponse netResponse = new NetResponse();
        ExtraInfo extraInfo2 = JsonParser.parseAsObject(this.extraInfo, netResponse, new CallBack<ExtraInfo>() {
        });

        // Malformed extraInfo JSON stops the flow before any SDK work and is reported as prefix +
        // 0110-02 plus the parse response's short code.
        if (extraInfo2 == null) {
            String errorCodeForDisplay = buildErrorCode(netResponse, "0110", "02");
            LogUtils2.infoFlagged(TAG, "errorCodeForDisplay0=" + errorCodeForDisplay + ", error:"
                    + netResponse.getDesc(),true,false);
            notifyListener(false, null, null, null, null, null,
                    errorCodeForDisplay, netResponse.getDesc());
            return;
        }

        // Province values from the latest extraInfo overwrite those in the shared config.
        sdkConfig.setProvinceCode(extraInfo2.getProvinceCode());
        sdkConfig.setProvinceName(extraInfo2.getProvinceName());

        LogUtils2.info(TAG, "playExtraInfo=" + extraInfo2 + DeviceUtils.getMacAddress());
        // The first callback reports only init failures. The second receives the obtained token,
        // which then drives the DRM init and the play info request.
        SdkInitManager.getInstance().initialize(context, sdkConfig, extraInfo2.getAccessToken(), (result, code, desc) -> {
            PLog.d(TAG, "SdkInitResultListener: result=" + result + ", code=" + code + ", desc=" + desc);
            if (!result) {
                LogUtils2.errorFlagged(TAG, "result=false, code=" + code + ", desc=" + desc,true,false);
                notifyListener(false, null, null, null, null, null, code, desc);
            }
        }, (result, accesstoken, code, desc) -> {
            LogUtils2.infoFlagged(TAG, "GetTokenListener: result=" + result + ", code=" + code + ", desc=" + desc,true,false);
            if (result) {
                // 成功
                DrmManager.getInstance().sendDrmInitMessage(context, accesstoken);
                requestPlayInfo(context, extraInfo2, accesstoken);
            } else {
                notifyListener(false, null, null, null, null, null, code, desc);
            }
        });
    }

    /**
     * Cancels only the latest fetch, disposes the SDK init manager and sets the flag. The flag is
     * checked only when a play info request starts, so callbacks already running are not stopped
     * by it.
     */
    @Override
    public void cancel() {
        if(fetcher != null) {
            fetcher.cancelCall();
        }
        SdkInitManager.getInstance().dispose();
        cancelled.set(true);
    }
}
