/*
 * Drives a native DRM agent for live playback: it reads server endpoints, initializes and
 * provisions the agent, then authorizes each content source and hands back a local play URL. Agent
 * and network work runs on a private HandlerThread. Results, the provider set and agent callbacks
 * are moved onto the main looper. A shared state value (uninit, initing, inited, failed) and the
 * DrmResult record decide whether a source is authorized at once, waits behind init, or triggers
 * provisioning first. Pending per-player runnables are kept in maps keyed by the provider's
 * version, so a newer request replaces one that has not started yet.
 */
package com.ixrerix.dvblive.player.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.base.entity.BaseEntity;
import com.ixrerix.dvblive.base.net.CallBack;
import com.ixrerix.dvblive.base.net.JsonParser;
import com.ixrerix.dvblive.base.net.NetResponse;
import com.ixrerix.dvblive.base.net.NetworkFetcher;
import com.ixrerix.dvblive.base.net.RequestConfig;
import com.ixrerix.dvblive.base.utils.DeviceUtils;
import com.ixrerix.dvblive.base.utils.ErrorPingBackUtils;
import com.ixrerix.dvblive.base.utils.NetUtils;
import com.ixrerix.dvblive.base.utils.PLog;
import com.ixrerix.dvblive.base.utils.TimeUtils;
import com.ixrerix.dvblive.player.auth.PlayUrls;
import com.ixrerix.dvblive.player.util.CryptoUtils;
import com.ixrerix.dvblive.player.util.LogUtils2;
import com.ixrerix.dvblive.player.util.WriteLogUtils;
import com.ixrerix.dvblive.player.entity.DrmEntity;
import com.ixrerix.dvblive.player.entity.PlayInfo;
import com.selnonex.drm.CDRMAgent;
import com.selnonex.drm.CDRMAgentImp;
import com.selnonex.drm.ILocalPlayURL;
import com.selnonex.drm.Result;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily created singleton. It implements the agent's error and message listener interfaces so it
 * can register itself as soon as the first source succeeds and unregister when the last one is
 * removed.
 */
public class DrmManager implements CDRMAgent.OnErrorListener, CDRMAgent.OnMsgListener {

    private final static String TAG = "DrmManager";

    /* drm */
    private final static int MSG_DRM_INIT = 0x0001;
    /** 请求 DRM DeviceID **/
    private static final int MSG_REQUEST_PROVISION = 0x02;
    /** 停止drm播放 **/
    private final static int MSG_STOP_LOCALPLAY_URL = 0x03;
    /**
     * Message codes handled by HandlerCallbackImpl on the worker thread. The state constants below
     * are the values stored in drmState: sendDrmInitMessage sets INITING, markProvisioned sets
     * INITED, and setInitErrorMessage sets INIT_FAILED.
     */
    private final static int MSG_STOP_ALL_LOCALPLAY_URL = 0x04;

    /** 非初始化状态 **/
    private static final int DRM_UNINIT = 0x00;
    /** DRM 加载中 **/
    private static final int DRM_INITING = 0x02;
    /** DRM 加载完成 **/
    private static final int DRM_INITED = 0x03;
    /** DRM 加载失败 **/
    private static final int DRM_INIT_FAILED = 0x04;

    /**
     * Endpoint used for the agent's init call and for the provisioning POST. It is static, so it
     * is replaced in place, first by the init response in requestDrmInit and later by a provider's
     * temp URL in handleSourceData.
     */
    private static String initUrl = "http://203.0.113.10:23316/tserver";
    /**
     * Target of the license challenge POST in doDrmAuth and of most auth ping-backs. It is
     * overwritten by the init response or by a provider's extra value whenever that value is
     * non-empty and differs.
     */
    private static String licenseUrl = "http://203.0.113.10:23316/tserver";

    /**
     * Atomic because callers of handleSourceData read it on their own thread, while init,
     * provisioning and auth write it from the worker thread.
     */
    private final AtomicInteger drmState = new AtomicInteger(DRM_UNINIT);
    /**
     * Outcome of the last init or provisioning attempt. It is used as the lock for its own field
     * updates, and doDrmAuth turns it into a DrmException whenever the state is INIT_FAILED.
     */
    private final DrmResult drmResult = new DrmResult();
    /**
     * Set only by sendDrmInitMessage. initDrm returns early while it is null, but doDrmAuth reads
     * preferences from it directly, so the init message must have been sent before any auth runs.
     */
    private Context context;
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper. Both fields are replaced together by createHandlerThread
     * when a send or post is refused.
     */
    private Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When set, its files directory is used as the agent's sandbox instead of the one from
     * context.
     */
    public Context appContext;
    private static DrmManager instance;

    private DrmManager() {
        createHandlerThread();
    }

    /**
     * Double-checked creation. The second null test inside the lock stops a second construction
     * when two threads both passed the first test.
     */
    public static DrmManager getInstance() {
        if (instance == null) {
            synchronized (DrmManager.class) {
                if (instance == null) {
                    instance = new DrmManager();
                }
            }
        }
        return instance;
    }

    public void setAppContext(Context context) {
        LogUtils2.info(TAG, "contextSN:" + context);
        appContext = context;
    }

    /**
     * Starts a fresh worker thread and binds handler to it. Called once from the constructor and
     * again from the send helpers when the current looper refuses a message.
     */
    private void createHandlerThread() {
        handlerThread = new HandlerThread("DrmManager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new HandlerCallbackImpl());
    }

    /**
     * Runs on the worker thread, so every branch may block on agent calls or network fetches
     * without touching the main thread.
     */
    private class HandlerCallbackImpl implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            LogUtils2.errorFlagged(TAG, "handler msg what=" + msg.what + "   msg.arg1=" + msg.arg1 + ", thread=" + Thread.currentThread(), true, true);
            switch (msg.what) {
                /** 对drm进行初始化 **/
                case MSG_DRM_INIT:
                    // The obj is the token passed to sendDrmInitMessage. An empty token skips the
                    // server request and the agent init entirely.
                    String activity = (String) msg.obj;
                    if (!TextUtils.isEmpty(activity)) {
                        requestDrmInit(activity);
                    }
                    break;
                /** 向DRM服务器请求 DeviceID **/

                case MSG_REQUEST_PROVISION:
                    // Index 0 marks this call site in the log; it does not change how provisioning
                    // behaves.
                    processProvision(0);
                    break;
                // A non-provider obj is ignored. Only the given provider's local URL is stopped;
                // other players keep theirs.
                case MSG_STOP_LOCALPLAY_URL: {
                    Object obj = msg.obj;
                    if (obj instanceof DrmSourceDataProvider) {
                        DrmSourceDataProvider provider = (DrmSourceDataProvider) obj;
                        ILocalPlayURL localPlayURL = provider.getLocalPlayUrl();
                        if (provider.getLocalPlayUrl() != null) {
                            LogUtils2.debug(TAG, "stopLocalPlayURL: drmSourceDataProvider=" + provider + ", localPlayURL=" + localPlayURL);
                            if (localPlayURL != null) {
                                CDRMAgentImp.getInstance().stopLocalPlayURL(localPlayURL);
                            }
                        }
                    }
                    break;
                }
                // Stops every local play URL the agent holds in a single call.
                case MSG_STOP_ALL_LOCALPLAY_URL:
                    CDRMAgentImp.getInstance().stopAllLocalPlayURL();
                    break;
            }
            return false;
        }
    }

    /**
     * Releases the agent. doDrmAuth uses this before regenerating the serial number and calling
     * initDrm again.
     */
    public void unInitDrm() {
        LogUtils2.debug(TAG, "unInitDrm: ");
        CDRMAgentImp.getInstance().unInit();
    }

    /**
     * Returns without queuing when the state is already INITING or INITED, so several sources
     * arriving together cause only one init request. From UNINIT or INIT_FAILED it proceeds. A
     * null context makes the whole call a no-op and leaves the state unchanged.
     */
    public void sendDrmInitMessage(Context context, String packageName) {
        if (context == null) {
            return;
        }
        this.context = context;
        int drmState = this.drmState.get();
        LogUtils2.debug(TAG, "sendDrmInitMessage: drmState=" + drmState);
        if (drmState == DRM_INITING) return;
        if (drmState == DRM_INITED) {
            return;
        }
        // The state is set before the message is queued. A second source checked concurrently in
        // handleSourceData therefore sees INITING and only queues its auth, which runs behind this
        // init on the same looper.
        this.drmState.set(DRM_INITING);
        if (!handler.hasMessages(MSG_DRM_INIT)) {
            Message msg = handler.obtainMessage(MSG_DRM_INIT);
            msg.obj = packageName;
            sendDrmMessage(msg);
        }
    }

    /**
     * Runs on the worker thread. When doProvision is false, processProvision(1) follows the agent
     * init immediately. doDrmAuth passes true, so its re-init skips provisioning. Any exception
     * moves the state to INIT_FAILED with detail code D999.
     */
    private void initDrm(boolean doProvision) {
        LogUtils2.debug(TAG, "initDrm: thread=" + Thread.currentThread());
        if (context == null) return;
        try {

            String sandBoxFilesDor;
            // The sandbox path decides where the agent keeps its files, so switching between
            // appContext and context changes which stored provisioning data is found.
            if (appContext != null) {
                sandBoxFilesDor = appContext.getFilesDir().getAbsolutePath();
                LogUtils2.error(TAG, "APP context:" + appContext + " sandBoxFilesDir:" + sandBoxFilesDor);
            } else {
                sandBoxFilesDor = context.getFilesDir().getAbsolutePath();
            }
            // The agent is initialized with the current initUrl. That value is the one
            // requestDrmInit may just have replaced, so that request must finish before this call.
            Result res = CDRMAgentImp.getInstance().init(
                    initUrl,
                    DrmUtils.getSerialNumber(context),
                    sandBoxFilesDor,
                    null);
            LogUtils2.debug(TAG, "Server:" + initUrl + "*** SN:" + DrmUtils.getSerialNumber(context) + "*** sandBoxFilesDir:" + sandBoxFilesDor + "***");
            LogUtils2.debug(TAG, "initDrm: Server:" + initUrl + "*** sandBoxFilesDir:" + sandBoxFilesDor + "***");
            // Raises the agent's log verbosity after every init, including the re-init from
            // doDrmAuth.
            CDRMAgentImp.getInstance().setLogLevel(4);
            if (res != null) {
                int result = res.result;
            }
            // This is the only path from the init message into provisioning. The state reaches
            // INITED only through markProvisioned.
            if (!doProvision) {
                processProvision(1);
            }
        } catch (Exception e) {
            // The 1 passed to setInitErrorMessage below only marks this call site in the log line.
            LogUtils2.debug(TAG, "initDrm: e=" + e.toString());
            String msg = "DrmAgent init failed, exception = " + e.getMessage();
            LogUtils2.error(TAG, msg);
            setInitErrorMessage(-1, "DRM000001", "D999", msg, 1);
            sendErrorPingBack(initUrl, "DRM000001", msg, null);
        }
    }

    /**
     * Performs a synchronous GET on the worker thread. It sends the token, the partner code and
     * base params, and returns the parsed body directly. On success it replaces initUrl and
     * licenseUrl with the non-empty server values. On failure it records an error through
     * setInitErrorMessage. In both cases initDrm(false) runs afterward, so a failed config request
     * does not block init; it only leaves the previous endpoints in place.
     */
    private void requestDrmInit(String packageName) {
        LogUtils2.debug(TAG, "doInitDrmRequest");
        String drmInitUrl = PlayUrls.buildDrmInitUrl();
        drmInitUrl += "?token=" + packageName + "&partnerCode=" + SdkInitManager.getInstance().getPartnerCode() + "&platform=LIVE";
        // The base params carry the same version code and name that are set on every RequestConfig
        // in this class.
        String url = drmInitUrl + NetUtils.getBaseParams(1166, "1.1.66", null);
        WriteLogUtils.writeInfoLog("doInitDrmRequest Url:" + url, false, true);
        RequestConfig requestConfig = new RequestConfig.Builder()
                .setUrl(url)
                .setCheckCode(true)
                .get()
                .setVersionCode(1166)
                .setVersionName("1.1.66")
                .build();
        NetResponse netResponse = new NetResponse();
        NetworkFetcher fetcher = new NetworkFetcher(netResponse);
        BaseEntity<PlayInfo.DrminfoBean> result = fetcher.fetch(requestConfig, new CallBack<BaseEntity<PlayInfo.DrminfoBean>>() {
        });
        LogUtils2.infoFlagged(TAG, "handleMessage: result=" + result, true, true);
        // Anything other than a non-empty "A000000" code with data present counts as failure. This
        // includes a null result when the network call itself failed.
        if (result == null || TextUtils.isEmpty(result.getCode()) || !result.getCode().equals("A000000") || result.getData() == null) {
            // Passing -1 makes mapErrorCode take the short code from netResponse instead of
            // returning a code from its fixed table.
            int errorCode = -1;
            String detailErrorCode = mapErrorCode(errorCode, netResponse);
            String desc = netResponse.getDesc();
            String errorCode2 = netResponse.getErrorCode();
            setInitErrorMessage(errorCode, errorCode2, detailErrorCode, desc, 0);
        } else {
            PlayInfo.DrminfoBean drmInfoBean = result.getData();
            LogUtils2.infoFormat(TAG, "drmInfoBean=" + drmInfoBean, Boolean.TRUE);
            if (drmInfoBean != null) {
                String initurl = drmInfoBean.getIniturl();
                if (!TextUtils.isEmpty(initurl)) {
                    initUrl = initurl;
                }
                String licenseurl = drmInfoBean.getLicenseurl();
                if (!TextUtils.isEmpty(licenseurl)) {
                    licenseUrl = licenseurl;
                }
            }
        }
        // Runs even after the error branch above. A provisioning success later in that call sets
        // the state to INITED and replaces the failure recorded here.
        initDrm(false);
    }

    /**
     * A shared failure path for provisioning problems that come with no server response. It
     * records INIT_FAILED with D999 and sends a ping-back to initUrl.
     */
    private void onInitDrmFailed(String s) {
        String msg = "DrmAgent init failed, error = " + s;
        LogUtils2.error(TAG, msg);
        setInitErrorMessage(-1, "DRM000001", "D999", msg, 2);
        sendErrorPingBack(initUrl, "DRM000001", msg, null);
    }

    /**
     * A checkProvision result of 0 means the device is already provisioned, and the state goes to
     * INITED. A non-zero result with data means a provisioning request must be sent: it is POSTed
     * to initUrl, and the reply is passed to setProvisionResponse, where 0 again leads to INITED.
     * Null agent results are retried once before failing. The index argument (0 from the message,
     * 1 from initDrm, 2 from doDrmAuth) only appears in the log.
     */
    private void processProvision(int drmProvisionRequest) {
        LogUtils2.debug(TAG, "processProvision, thread=" + Thread.currentThread() + ", index=" + drmProvisionRequest);
        Result checkProvisionRes = CDRMAgentImp.getInstance().checkProvision();
        LogUtils2.debug(TAG, "processProvision: checkProvisionRes=" + checkProvisionRes);
        if (checkProvisionRes == null) {
            checkProvisionRes = CDRMAgentImp.getInstance().checkProvision();
        }
        if (checkProvisionRes == null) {
            onInitDrmFailed("checkProvision is null");
            return;
        }
        int result = checkProvisionRes.result;
        LogUtils2.debug(TAG, "drmProvisionRequest: result=" + result);
        if (result == 0) {
            LogUtils2.debug(TAG, "mStrServerPath=" + initUrl);
            markProvisioned(result);
        } else {
            if (checkProvisionRes.data != null) {
                LogUtils2.debug(TAG, "data doProvision checkProvision has data");
                LogUtils2.debug(TAG, "mStrServerPath=" + initUrl);
                String data = (String) checkProvisionRes.data;
                // checkProvision is called again here and once more for the request body below.
                // The POSTed body is the data from that later call, not from the first result.
                Result checkProvisionRes1 = CDRMAgentImp.getInstance().checkProvision();
                data = (String) checkProvisionRes1.data;
                LogUtils2.debug(TAG, "drmProvisionRequest: data=" + data);
                LogUtils2.debug(TAG, "mStrServerPath=" + initUrl);
                // Sent as a raw string POST, with Gson parsing off, because the agent consumes the
                // reply text as is.
                RequestConfig requestConfig = new RequestConfig.Builder()
                        .setUrl(initUrl)
                        .setVersionCode(1166)
                        .setVersionName("1.1.66")
                        .setGsonFormat(false)
                        .setRequestBody((String) CDRMAgentImp.getInstance().checkProvision().data)
                        .post()
                        .build();
                NetResponse netResponse = new NetResponse();
                NetworkFetcher fetcher = new NetworkFetcher(netResponse);
                String ret = fetcher.fetch(requestConfig, new CallBack<String>() {
                });
                LogUtils2.debug(TAG, "processProvision: thread=" + Thread.currentThread() + ", resBody=" + ret);
                if (!TextUtils.isEmpty(ret)) {
                    Result res = CDRMAgentImp.getInstance().setProvisionResponse(ret);
                    if (res == null) {
                        res = CDRMAgentImp.getInstance().setProvisionResponse(ret);
                    }
                    if (res == null) {
                        onInitDrmFailed("setProvisionResponse is null");
                        return;
                    }
                    LogUtils2.debug(TAG, "res.result=" + res.result);
                    if (res.result == 0) {
                        // markLicenseUpdated follows only a server-confirmed provisioning. This is
                        // what ends the preview re-init cycle in doDrmAuth.
                        markProvisioned(result);
                        markLicenseUpdated();
                    } else {
                        // The agent code is logged in hex, while mapErrorCode below maps the same
                        // int to a detail code.
                        String initError = "DrmAgent init failed, result = " + Integer.toHexString(res.result) + " url =" + initUrl;
                        LogUtils2.error(TAG, initError);
                        String detailErrorCode = mapErrorCode(res.result, null);
                        setInitErrorMessage(res.result, "DRM000001", detailErrorCode, initError, 3);
                        sendErrorPingBack(initUrl, "DRM000001", initError, null);
                    }
                } else {
                    // An empty reply is treated as a network failure. The detail and error codes
                    // come from netResponse, and index 4 marks this site.
                    String detailErrorCode = mapErrorCode(-1, netResponse);
                    String desc = netResponse.getDesc();
                    setInitErrorMessage(-1, netResponse.getErrorCode(), detailErrorCode, desc, 4);
                    WriteLogUtils.writeErrorLog("ret is null!", true);
                }
            } else {
                onInitDrmFailed("result != Result.OK && checkProvisionRes.data is null");
            }

        }
    }

    /**
     * Sets INITED under drmResult's lock. The error fields from an earlier failure are left in
     * drmResult, but they are read only while the state is INIT_FAILED.
     */
    private synchronized void markProvisioned(int result) {
        synchronized (drmResult) {
            drmResult.setInitResult(result);
            drmState.set(DRM_INITED);
        }
    }

    /**
     * Always moves the state to INIT_FAILED. Fields and state change under drmResult's monitor,
     * which is the same one toDrmException holds, so an exception built concurrently never mixes
     * old and new fields. The index argument only marks the call site in logs.
     */
    private void setInitErrorMessage(int initResult, String errorCode, String detailErrorCode, String errorMessage, int index) {
        PLog.d(TAG, "setInitErrorMessage: initResult=" + initResult + ", errorCode=" + errorCode + ", detailErrorCode=" + detailErrorCode
                + ", errorMessage=" + errorMessage + ", index=" + index);
        synchronized (drmResult) {
            drmResult.setInitResult(initResult).setDetailErrorCode(detailErrorCode).setErrorCode(errorCode).setInitErrorMessage(errorMessage);
            LogUtils2.errorFlagged(TAG, index + ">>drmResult=" + drmResult, true, false);
            drmState.set(DRM_INIT_FAILED);
        }
    }

    /**
     * Sets the has-updated flag only when doDrmAuth's preview path has already set the is-updating
     * flag. Without that earlier step, a successful provisioning leaves the preferences untouched.
     */
    private void markLicenseUpdated() {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        if (sharedPreferences == null) return;
        // Defaults to false, so a fresh install never writes the updated flag from here.
        boolean isUpdating = sharedPreferences.getBoolean("is_updating_drm_license", false);
        if (isUpdating) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("has_updated_drm_license", true);
            editor.apply();
        }
    }

    /**
     * One pending auth runnable per player version. Entries are added in sendDrmContentAuthMessage
     * and removed when onDrmSuccess or onDrmFailed delivers an outcome.
     */
    private final Map<Integer, DrmAuthRunnable> drmContentAuthRunnableMap = new HashMap<>();

    /**
     * Replaces any pending auth for the same player. The old runnable is dropped from the map and
     * from the worker queue, using the version as the token, before the new one is queued. An auth
     * that has already started is not stopped. The index argument is only logged.
     */
    private void sendDrmContentAuthMessage(DrmSourceDataProvider drmSourceDataProvider, int index) {
        if (drmSourceDataProvider == null) {
            return;
        }
        Integer playerId = drmSourceDataProvider.getVersion();
        LogUtils2.debug(TAG, "sendDrmContentAuthMessage: playerId=" + playerId + ", drmSourceDataProvider=" + drmSourceDataProvider + ", index=" + index);
        // remove rather than get, so the map never holds the stale runnable while the new one is
        // built.
        DrmAuthRunnable drmContentAuthRunnable = drmContentAuthRunnableMap.remove(playerId);
        LogUtils2.debug(TAG, "sendDrmAuthMessage: drmContentAuthRunnable=" + drmContentAuthRunnable);
        if (drmContentAuthRunnable != null) {
            handler.removeCallbacks(drmContentAuthRunnable, playerId);
        }
        // Each runnable captures its own provider, so a replaced source never authorizes with the
        // newer source's data.
        drmContentAuthRunnable = new DrmAuthRunnable(drmSourceDataProvider);
        drmContentAuthRunnableMap.put(playerId, drmContentAuthRunnable);
        postDrmRunnable(drmContentAuthRunnable, drmSourceDataProvider.getVersion());
    }

    /**
     * A mutable record of the last init outcome with chainable setters. It lives for the life of
     * the singleton and is overwritten on each failure.
     */
    private static class DrmResult {
        /**
         * Starts at -1, so a record read before any init attempt never looks like success.
         */
        private int initResult = -1;
        private String errorMessage;
        private String errorCode;
        private String detailErrorCode;

        public DrmResult setInitResult(int initResult) {
            this.initResult = initResult;
            return this;
        }

        public DrmResult setInitErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public DrmResult setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public DrmResult setDetailErrorCode(String detailErrorCode) {
            this.detailErrorCode = detailErrorCode;
            return this;
        }

        @Override
        public String toString() {
            return "DrmResult{" +
                    "drmInitResult=" + initResult +
                    ", drmInitErrorMessage='" + errorMessage + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", detailErrorCode='" + detailErrorCode + '\'' +
                    '}';
        }

        /**
         * Synchronized on this record, which is the lock setInitErrorMessage holds while writing,
         * so the message and codes come from a single failure.
         */
        public synchronized DrmException toDrmException() {
            return new DrmException(errorMessage)
                    .setErrorCode(errorCode)
                    .setDetailErrorCode(detailErrorCode);
        }
    }

    /**
     * Runs doDrmAuth on the worker thread with isUpdateDrm false, so a queued auth always asks the
     * agent for a new local play URL.
     */
    private class DrmAuthRunnable implements Runnable {
        private final DrmSourceDataProvider provider;

        DrmAuthRunnable(DrmSourceDataProvider provider) {
            this.provider = provider;
        }

        @Override
        public void run() {
            doDrmAuth(provider, false);
        }
    }

    /**
     * The main entry for a new source. It may switch endpoints, then validates the content key and
     * the play URL; either one missing fails synchronously. Otherwise it queues work according to
     * drmState. Init or provisioning messages and auth runnables share the worker looper, so auth
     * queued after them runs only once they have finished.
     */
    public void handleSourceData(DrmSourceDataProvider drmSourceDataProvider) {
        if (drmSourceDataProvider == null) return;
        // Endpoints are updated before the state check, so an init or provisioning queued just
        // below already uses this source's servers.
        String tempUrl = drmSourceDataProvider.getTempUrl();
        if (!TextUtils.isEmpty(tempUrl) && !tempUrl.equals(initUrl)) {
            initUrl = tempUrl;
        }
        if (!TextUtils.isEmpty(drmSourceDataProvider.getExtra()) && !drmSourceDataProvider.getExtra().equals(licenseUrl)) {
            licenseUrl = drmSourceDataProvider.getExtra();
        }
        String drmUrl = drmSourceDataProvider.getDrmUrl();
        String drmKey = drmSourceDataProvider.getDrmKey();
        LogUtils2.debug(TAG, "drm parseDrmSource: contentId=" + drmKey + ", playerId=" + drmSourceDataProvider.getVersion());
        // The key is checked before the URL, so a source missing both reports D027, not D026.
        if (TextUtils.isEmpty(drmKey)) {
            LogUtils2.debug(TAG, "drm content id is empty, detail errorCode: D027");
            DrmException exception = new DrmException("drm content id is empty, detail errorCode: D027").
                    setErrorCode("DRM000002").
                    setDetailErrorCode("D027");
            sendErrorPingBack(drmSourceDataProvider.getDrmUrl(), "DRM000002", "drm content id is empty, detail errorCode: D027", drmKey);
            notifyDrmFailedSync(drmSourceDataProvider, exception);
            return;
        }
        // An empty play URL fails with D026 and the same synchronous notify.
        if (TextUtils.isEmpty(drmUrl)) {
            LogUtils2.error(TAG, "url is empty  !");
            DrmException exception = new DrmException("Invalid playback address,  detail errorCode: D026")
                    .setErrorCode("DRM000002")
                    .setDetailErrorCode("D026");
            sendErrorPingBack(drmSourceDataProvider.getDrmUrl(), "DRM000002", "Invalid playback address,  detail errorCode: D026", drmKey);
            notifyDrmFailedSync(drmSourceDataProvider, exception);
            return;
        }
        // INIT_FAILED triggers a provisioning request before auth. INITING and INITED queue auth
        // directly, because an INITING source's auth sits behind the pending init.
        int drmState = this.drmState.get();
        LogUtils2.debug(TAG, "handleSourceData: drmState=" + ", drmSourceDataProvider=" + drmSourceDataProvider);
        // states 0 and 1 both still need the DRM agent to be initialized
        if (drmState == DRM_UNINIT || drmState == 1) {
            sendDrmInitMessage(context, drmSourceDataProvider.getContentId());
            sendDrmContentAuthMessage(drmSourceDataProvider, 0);
        } else if (drmState != DRM_INIT_FAILED) {
            // Covers INITING and INITED. In the INITING case the init message was queued earlier,
            // so this auth runs after it.
            sendDrmContentAuthMessage(drmSourceDataProvider, 2);
        } else {
            // From INIT_FAILED, requestProvision queues a provisioning message unless one is
            // already pending. The auth queued next then sees the new state.
            requestProvision();
            sendDrmContentAuthMessage(drmSourceDataProvider, 1);
        }
    }

    /**
     * Unlike notifyDrmFailed, this calls the provider on the current thread and does not set its
     * canceled flag. An already canceled provider gets no callback at all.
     */
    private void notifyDrmFailedSync(DrmSourceDataProvider drmSourceDataProvider, DrmException exception) {
        PLog.d(TAG, "onDrmFailedSync: drmSourceDataProvider=" + drmSourceDataProvider);
        if (drmSourceDataProvider != null) {
            boolean cancel = drmSourceDataProvider.isCanceled();
            PLog.d(TAG, "onDrmFailedSync: isCanceled=" + cancel);
            if (!cancel) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable_data", exception);
                drmSourceDataProvider.onDrmError(drmSourceDataProvider, bundle, exception);
            }
        }
    }

    /**
     * Providers whose auth succeeded. Its size toggles the agent listeners, and agent callbacks
     * are matched back to a provider through it by local play URL.
     */
    private final HashSet<DrmSourceDataProvider> drmSourceDataProviders = new HashSet<>();

    /**
     * Queues provisioning only when none is pending and the state is neither INITING nor INITED.
     * From handleSourceData that means the failed state.
     */
    private void requestProvision() {
        int i = drmState.get();
        LogUtils2.warn(TAG, "doProvision drmState=" + i);
        if (!handler.hasMessages(MSG_REQUEST_PROVISION) && i != DRM_INITING && i != DRM_INITED) {
            Message msg = handler.obtainMessage(MSG_REQUEST_PROVISION);
            sendDrmMessage(msg);
        }
    }

    /**
     * Only these four license-response codes make doDrmAuth provision again and retry. Every other
     * non-zero code ends in a failure notice.
     */
    private static boolean isNeedProvision(int code) {
        return code == 805306369 ||
                code == 805306381 ||
                code == 805306391 ||
                code == -16711658;
    }

    /**
     * Runs on the worker thread. The steps are: an optional preview re-init, a fast fail while
     * INIT_FAILED, getting or reusing a local play URL, and a license check. If the check asks for
     * a license, the challenge is POSTed to licenseUrl and the reply is set on the local URL. Some
     * result codes lead to a retry by recursion: provisioning codes run processProvision first,
     * and a clock mismatch retries once, using the provider's timeout value as the marker.
     */
    private void doDrmAuth(DrmSourceDataProvider drmSourceDataProvider, boolean isUpdateDrm) {
        LogUtils2.debug(TAG, "drmSourceDataProvider=" + drmSourceDataProvider);
        if (drmSourceDataProvider == null) return;
        // context must already be set by sendDrmInitMessage; see the field note.
        SharedPreferences sharedPreferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        boolean hasUpdateDrmLicence = sharedPreferences.getBoolean("has_updated_drm_license", false);
        LogUtils2.debug(TAG, "hasUpdateDrmLicense=" + hasUpdateDrmLicence);
        // A preview source on a device whose license update has not completed resets the agent
        // with a new serial number. The updated flag is set only after a later confirmed
        // provisioning, so until then every preview auth repeats this reset.
        if (drmSourceDataProvider.isPreview() && !hasUpdateDrmLicence) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_updating_drm_license", true);
            editor.apply();
            unInitDrm();
            DrmUtils.generateSerialNumber(context);
            initDrm(true);
            LogUtils2.debug(TAG, "upDateDrmSn = " + DrmUtils.getSerialNumber(context));
        }
        // Read after the possible re-init, so a failure recorded during the reset stops this auth.
        int i = drmState.get();
        LogUtils2.debug(TAG, "drmAuth state = " + i);
        if (i == DRM_INIT_FAILED) {
            DrmException exception = drmResult.toDrmException();
            LogUtils2.debug(TAG, "drmContentAuth: drmException=" + exception);
            notifyDrmFailed(drmSourceDataProvider, exception);
            return;
        }
        String errMessage;
        final String drmUrl = drmSourceDataProvider.getDrmUrl();
        final String drmKey = drmSourceDataProvider.getDrmKey();
        final String drmSignature = drmSourceDataProvider.getDrmSignature();
        int retryCount = drmSourceDataProvider.getRetryCount();
        final String contentId = drmSourceDataProvider.getContentId();
        int ret1 = 0;
        String detailErrorCode = "";
        try {
            LogUtils2.debug(TAG, "getLocalPlayURL: isUpdateDrm=" + isUpdateDrm + ", userToken=" + contentId);
            ILocalPlayURL ilocalPlayURL;

            // A new local play URL is requested unless this is an update call and the provider
            // already holds one. Update calls from updateDrmLicence reuse the URL whose license
            // expired.
            if (drmSourceDataProvider.getLocalPlayUrl() == null || !isUpdateDrm) {
                ilocalPlayURL = CDRMAgentImp.getInstance()
                    .getLocalPlayURL(drmUrl, buildAuthToken(contentId), drmKey, 0, drmSignature, retryCount);
                // Custom timeouts are applied only when the status code, buffer size and retry
                // limit are all non-zero. Otherwise the agent keeps its defaults.
                int  contentRate = drmSourceDataProvider.getStatusCode();
                if (contentRate != 0 && drmSourceDataProvider.getBufferSize() != 0 && drmSourceDataProvider.getRetryLimit() != 0)
                    ilocalPlayURL.setTimeout(drmSourceDataProvider.getStatusCode(), drmSourceDataProvider.getBufferSize(), drmSourceDataProvider.getRetryLimit());
                drmSourceDataProvider.setLocalPlayUrl(ilocalPlayURL);
            } else ilocalPlayURL = drmSourceDataProvider.getLocalPlayUrl();

            LogUtils2.debug(TAG, "checkLicense");
            Result checkLincenseRes = ilocalPlayURL.checkLicense();
            LogUtils2.debug(TAG, "checkLicense finished");

            Result checkLincenseRes2;
            // A null result gets exactly one more check before being reported as D029.
            if (null == checkLincenseRes) {
                LogUtils2.debug(TAG, "checkLicense ull == res");
                checkLincenseRes2 = ilocalPlayURL.checkLicense();
                LogUtils2.debug(TAG, "checkLicense ull == res end");
            } else {
                checkLincenseRes2 = checkLincenseRes;
            }

            if (checkLincenseRes2 == null) {
                reportAuthError(ilocalPlayURL, drmSourceDataProvider, null, drmUrl, drmKey, drmSignature, retryCount, "checkLicense res is null");
                return;
            }
            int result = checkLincenseRes2.result;
            LogUtils2.debug(TAG, "drmSourceDataProvider=" + drmSourceDataProvider);
            LogUtils2.debug(TAG, "result1=" + Integer.toHexString(result) + ", res.data=" + (String) checkLincenseRes2.data);
            // A result of 0 means the license is already valid locally, so the agent's local URL
            // is used without any network call. A non-zero result with no challenge data leaves
            // nothing to send, so it fails with D999.
            if (result == 0 || checkLincenseRes2.data == null) {
                if (result == 0) {
                    String data = (String) ilocalPlayURL.getLocalUrl().data;
                    LogUtils2.info(TAG, "drmUrl=" + data);
                    if (TextUtils.isEmpty(data)) {
                        DrmException exception = new DrmException("drm url is empty").setErrorCode("DRM000002").setDetailErrorCode("D999");
                        sendErrorPingBack(licenseUrl, "DRM000002", "drm url is empty", drmKey);
                        notifyDrmFailed(drmSourceDataProvider, exception);
                    } else {
                        onDrmSuccess(drmSourceDataProvider, data, 1);
                    }
                    LogUtils2.info(TAG, "initAuthContent success2 ！");
                    return;
                }
                DrmException exception = new DrmException("debug error").setErrorCode("DRM000002").setDetailErrorCode("D999");
                sendErrorPingBack(licenseUrl, "DRM000002", "debug error", drmKey);
                notifyDrmFailed(drmSourceDataProvider, exception);
                return;
            }

            LogUtils2.debug(TAG, "drmContentAuth: mLicenseUrl=" + licenseUrl + ", doOnSubscribe thread=" + Thread.currentThread());
            // The challenge is posted as a raw string to licenseUrl, which handleSourceData may
            // have changed for this source.
            RequestConfig requestConfig = new RequestConfig.Builder()
                .setUrl(licenseUrl)
                .setVersionCode(1166)
                .setVersionName("1.1.66")
                .setGsonFormat(false)
                .setRequestBody((String) checkLincenseRes2.data)
                .post()
                .build();

            NetResponse netResponse = new NetResponse();
            NetworkFetcher fetcher = new NetworkFetcher(netResponse);
            // Registers the fetcher on the provider so cancelNetworkFetcher can abort this POST.
            // If the provider is already finished, the fetcher is cancelled here instead.
            setNetworkFetcher(drmSourceDataProvider, fetcher);

            String ret = fetcher.fetch(requestConfig, new CallBack<String>() {
            });
            LogUtils2.debug(TAG, "drmContentAuth: accept thread=" + Thread.currentThread() + ", ret=" + ret);
            // An empty reply covers both network failure and cancellation. The error log is
            // skipped for cancelled providers, but the failure notice is still sent.
            if (TextUtils.isEmpty(ret)) {
                String desc = netResponse.getDesc();
                detailErrorCode = mapErrorCode(-1, netResponse);
                boolean isCanceled = drmSourceDataProvider.isCanceled();
                PLog.d(TAG, "drmContentAuth: detailErrorCOde=" + detailErrorCode + ", isCanceled=" + isCanceled);
                if (!isCanceled) {
                    WriteLogUtils.writeErrorLog("ret is null, netResponse=" + netResponse, true);
                }
                String errorCode = netResponse.getErrorCode();
                DrmException exception = new DrmException(desc).setDetailErrorCode(detailErrorCode).setErrorCode(errorCode);
                LogUtils2.debug(TAG, "drmException=" + exception + ", drmResult=" + drmResult);
                notifyDrmFailed(drmSourceDataProvider, exception);
                return;
            }

            // A null result from the agent gets one retry. If it is still null after that, the
            // method falls through to the D029 report at the end of the try block.
            Result setLicenseResponseRes = ilocalPlayURL.setLicenseResponsedata(ret);
            if (setLicenseResponseRes == null) {
                setLicenseResponseRes = ilocalPlayURL.setLicenseResponsedata(ret);
            }
            if (setLicenseResponseRes != null) {
                errMessage = buildDrmErrorWithCode(setLicenseResponseRes.result, drmUrl, drmKey, drmSignature, retryCount);
                ret1 = setLicenseResponseRes.result;
                LogUtils2.info(TAG, buildDrmErrorLog(Integer.toHexString(setLicenseResponseRes.result), drmUrl, drmKey, drmSignature, retryCount));
                // markProvisioned(0) sets INITED, so a successful license also clears an
                // INIT_FAILED state left by an earlier provisioning attempt.
                if (ret1 == 0) {

                    String drmUrl2 = (String) ilocalPlayURL.getLocalUrl().data;
                    if (!TextUtils.isEmpty(drmUrl2)) {
                        markProvisioned(ret1);
                        onDrmSuccess(drmSourceDataProvider, drmUrl2, 0);
                    } else {
                        errMessage = errMessage + ", drm url is empty";
                        sendErrorPingBack(licenseUrl, "DRM000002", errMessage, drmKey);

                        DrmException exception = new DrmException(errMessage).setErrorCode("DRM000002").setDetailErrorCode("D030");

                        sendErrorPingBack(netResponse.getUrl(), "DRM000002", errMessage, drmKey);
                        notifyDrmFailed(drmSourceDataProvider, exception);
                    }
                    LogUtils2.info(TAG, "initAuthContent success！");
                    return;
                } else {
                    // Only a first-level call may provision. Update calls fail right away. After
                    // processProvision(2) has run synchronously on this thread, a fresh auth
                    // begins with isUpdateDrm false.
                    if (!isUpdateDrm && isNeedProvision(setLicenseResponseRes.result)) {
                        detailErrorCode = mapErrorCode(setLicenseResponseRes.result, null);
                        setInitErrorMessage(setLicenseResponseRes.result, "DRM000002", detailErrorCode, errMessage, 5);
                        sendErrorPingBack(licenseUrl, "DRM000002", "needDoProvision:" + errMessage, drmKey);

                        processProvision(2);
                        doDrmAuth(drmSourceDataProvider, false);
                        return;
                    } else {
                        if (!isUpdateDrm) {
                            // Clock mismatch is retried once. Example: first attempt, timeout is
                            // 0, so it is set to 1 and auth runs again. If the retry returns the
                            // same code, timeout is 1 and the provider's key and signature still
                            // equal this call's copies, so it reports and fails.
                            if (setLicenseResponseRes.result == 805306387) {
                                if (drmSourceDataProvider.getTimeout() > 0) {
                                    if (drmSourceDataProvider.getDrmKey().equals(drmKey)) {
                                        String drmSignature1 = drmSourceDataProvider.getDrmSignature();
                                        if (drmSignature1.equals(drmSignature)) {

                                            sendErrorPingBack(licenseUrl, "DRM000002", errMessage, drmKey);
                                            detailErrorCode = mapErrorCode(setLicenseResponseRes.result, (NetResponse) null);

                                            DrmException exception = new DrmException(errMessage)
                                                    .setErrorCode("DRM000002")
                                                    .setDetailErrorCode(detailErrorCode);
                                            notifyDrmFailed(drmSourceDataProvider, exception);
                                            return;
                                        }
                                    }
                                }

                                // Also reached when the key or signature changed between calls,
                                // which gives the new values their own retry.
                                drmSourceDataProvider.setTimeout(1);
                                doDrmAuth(drmSourceDataProvider, false);
                                return;
                            }
                        }

                        // Every remaining code fails with the detail code taken from mapErrorCode.
                        detailErrorCode = mapErrorCode(setLicenseResponseRes.result, (NetResponse) null);
                        DrmException exception = new DrmException(errMessage).setErrorCode("DRM000002").setDetailErrorCode(detailErrorCode);
                        notifyDrmFailed(drmSourceDataProvider, exception);
                        return;
                    }
                }
            }
            // Reached only when setLicenseResponsedata returned null on both tries.
            reportAuthError(ilocalPlayURL, drmSourceDataProvider, licenseUrl, drmUrl, drmKey, drmSignature, retryCount, "setLicense res is null");
        } catch (Exception ex) {
            // Any exception in auth becomes D999. The ping-back includes the exception and the
            // device details.
            LogUtils2.info(TAG, "initAuthContent fail！ IOException errMessage = " + ex);
            LogUtils2.info(TAG, buildDrmErrorLog(ex.toString(), drmUrl, drmKey, drmSignature, retryCount));
            errMessage = buildDrmErrorDetail("error = " + ex.toString(), drmUrl, drmKey, drmSignature, retryCount);
            DrmException exception = new DrmException(errMessage).setErrorCode("DRM000002").setDetailErrorCode("D999");
            sendErrorPingBackWithSn(licenseUrl, "DRM000002", errMessage, drmKey, ex);
            notifyDrmFailed(drmSourceDataProvider, exception);
        }
    }

    /**
     * Handles an agent onMsg callback on the worker thread; index is the agent's message code.
     * Code 1 rechecks the license and, if a new challenge is pending, reruns auth with the
     * existing local URL. Code 2 carries a numeric string and fails the source when it is
     * non-zero. Codes 8 to 10, labeled as timeouts by getDrmErrorMessage, only produce a CDN
     * ping-back.
     */
    private void updateDrmLicence(DrmSourceDataProvider drmSourceDataProvider, int index, Object obj) {
        LogUtils2.error(TAG, "updateDrmLicence: msgWhat " + index + ", msgData=" + obj);
        // A finished provider is skipped before its map entry is cleared. The entry is then
        // removed later by a newer update or stays until one arrives.
        if (drmSourceDataProvider != null && drmSourceDataProvider.isFinished()) {
            LogUtils2.debug(TAG, "updateDrmLicence: isShouldDispose");
            return;
        }
        // The map cleanup is posted to the main thread, where sendDrmUpdateMessage also changes
        // the map.
        mainHandler.post(() -> clearDrmUpdateRunnable(drmSourceDataProvider));
        if (index == 1) {
            ILocalPlayURL localPlayURL = (ILocalPlayURL) obj;
            Result res = localPlayURL.checkLicense();
            if (null == res) {
                LogUtils2.error(TAG, "res is null");
                res = localPlayURL.checkLicense();
            }
            if (res == null) {
                String msg = buildDrmErrorDetail("playing checkLicense res is null", drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(), drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount());
                LogUtils2.error(TAG, buildDrmErrorLog("playing checkLicense res is null", drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(), drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount()));
                sendErrorPingBack(licenseUrl, "DRM000002", msg, drmSourceDataProvider.getDrmKey());
                return;
            }
            int result = res.result;
            // A result of 0 means the license is still valid. Null data leaves no challenge to
            // send. A null provider leaves nobody to reauthorize. All three return without
            // notifying.
            if (result == 0 || res.data == null || drmSourceDataProvider == null) {
                LogUtils2.error(TAG, "result=" + result + " ,res.data is " + (String) res.data + "  , mDrmEntry is" + drmSourceDataProvider);
                return;
            }
            // Stores the matched local URL back on the provider, so the update auth reuses it
            // instead of requesting a new one.
            drmSourceDataProvider.setLocalPlayUrl(localPlayURL);
            LogUtils2.verbose(TAG, "playing checkLicense fail , retry auth");
            doDrmAuth(drmSourceDataProvider, true);
        } else if (index == 2) {
            // For code 2 the payload is a numeric string. Anything that fails to parse is logged
            // and ignored.
            try {
                int result = Integer.parseInt((String) obj);
                if (result != 0) {
                    showDrmInfo(result, drmSourceDataProvider);
                }
            } catch (Exception ex) {
                LogUtils2.debug(TAG, "e=" + ex);
            }
        } else if (index == 8 || index == 9 || index == 10) {
            // The initial text is replaced below when a provider is known, using the fuller
            // message with URL and key.
            String errMessage = "drm error{errorCode = " + index + ", errorMsg = " + getDrmErrorMessage(index);
            String drmKey = null;
            String drmUrl = null;
            if (drmSourceDataProvider != null) {
                LogUtils2.debug(TAG, buildDrmErrorLog("" + index, drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(),
                    drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount()));
                errMessage = buildDrmErrorWithCode(index, drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(), drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount());
                drmUrl = drmSourceDataProvider.getDrmUrl();
            } else {
                // With no provider, obj is treated as the local play URL, and its local address
                // becomes the ping-back URL.
                ILocalPlayURL localUrl = (ILocalPlayURL) obj;
                if (localUrl.getLocalUrl() != null) {
                    drmUrl = (String) localUrl.getLocalUrl().data;
                }
            }
            errMessage += ", defaultPlanId=" + com.kk.taurus.playerbase.config.PlayerConfig.getDefaultPlanId();
            // Reported as a CDN error only. The provider is not notified, so playback is not torn
            // down by these codes.
            sendErrorPingBack(drmUrl, "CDN000003", errMessage
                    , drmSourceDataProvider != null ? drmSourceDataProvider.getDrmKey() : drmKey);
        }
    }

    /**
     * Runs on the main thread and removes the provider's pending update entry, using the same
     * version key that sendDrmUpdateMessage used to store it.
     */
    private void clearDrmUpdateRunnable(DrmSourceDataProvider drmSourceDataProvider) {
        if (drmSourceDataProvider != null) {
            Integer playerId = drmSourceDataProvider.getVersion();
            if (playerId != null) {
                drmUpdateAuthRunnableMap.remove(playerId);
            }
        }
    }

    /**
     * Builds the failure from the agent code's label and its mapped detail code, then notifies
     * through the main thread. A null provider leads to no callback.
     */
    private void showDrmInfo(int result, DrmSourceDataProvider drmSourceDataProvider) {
        String errorMsg = getDrmErrorMessage(result) + ",result=" + result;
        LogUtils2.debug(TAG, "showDrmInfo: errorMsg=" + errorMsg);
        String detailErrorCode = mapErrorCode(result, null);
        DrmException exception = new DrmException(errorMsg).setErrorCode("DRM000002").setDetailErrorCode(detailErrorCode);
        notifyDrmFailed(drmSourceDataProvider, exception);
    }

    /**
     * Agent callbacks may arrive on any thread. The work hops to the main thread, where the
     * provider set and the error runnable map are read and changed.
     */
    @Override
    public void onError(CDRMAgent cdrmAgent, final int what, final ILocalPlayURL iLocalPlayURL) {
        LogUtils2.error(TAG, "onError msgWhat = " + what + ", iLocalPlayURL = " + iLocalPlayURL + ", thread: " + Thread.currentThread());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendDrmErrorMessage(what, iLocalPlayURL);
            }
        });
    }

    /**
     * Pending license-update runnables per player version. A newer update message for the same
     * player replaces one that has not run yet.
     */
    private final Map<Integer, DrmUpdateRunnable> drmUpdateAuthRunnableMap = new HashMap<>();

    private void postDrmUpdateMessage(int index, Object obj) {
        sendDrmUpdateMessage(index, obj);
    }

    /**
     * Messages without a payload are dropped, because every handler downstream needs obj to find
     * the provider or the result code.
     */
    @Override
    public void onMsg(CDRMAgent cdrmAgent, final int what, final Object obj) {
        LogUtils2.error(TAG, "onMsg what = " + what + ", msgData = " + obj + ", thread: " + Thread.currentThread());
        if (obj == null) {
            LogUtils2.error(TAG, "handler obj is null ");
            return;
        }
        mainHandler.post(() -> postDrmUpdateMessage(what, obj));
    }

    /**
     * Makes sure sendStopLocalPlay runs on the main thread, because it may change the provider set
     * that the agent callbacks read there.
     */
    protected void sendDestroyDrmMessage(final DrmSourceDataProvider drmSourceDataProvider, int index) {
        if (drmSourceDataProvider != null) {
            LogUtils2.debug("TAG", "sendDestroyDrmMessage: drmSourceDataProvider=" + drmSourceDataProvider + ", isDrmSuccess=" + drmSourceDataProvider.isLocal() + ", index=" + index);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils2.debug(TAG, "isMainLooper");
                sendStopLocalPlay(drmSourceDataProvider);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendStopLocalPlay(drmSourceDataProvider);
                    }
                });
            }
        }
    }

    private void sendStopLocalPlay(DrmSourceDataProvider drmSourceDataProvider) {
        if (drmSourceDataProvider != null) {
            // Only providers that reached success were added to the set, so only those need
            // removing. The last removal detaches the agent listeners.
            if (drmSourceDataProvider.isLocal()) {
                removeDrmListener(drmSourceDataProvider);
            }
            // The stop is queued on the worker looper behind any auth still pending for this
            // provider. It uses handler.sendMessage directly, so a refused message does not
            // rebuild the thread.
            Message msg = handler.obtainMessage(MSG_STOP_LOCALPLAY_URL);
            msg.obj = drmSourceDataProvider;
            handler.sendMessage(msg);
        }
    }

    /**
     * Pending error runnables per player version. A newer agent error for the same player cancels
     * one that has not run yet.
     */
    private final Map<Integer, DrmErrorRunnable> drmErrorRunnableMap = new HashMap<>();

    /**
     * Finds the provider whose local URL matches the one the agent reported and cancels that
     * player's pending error runnable. If no provider matches but the set is not empty, a runnable
     * with a null provider is still posted under the last version checked; when it runs, it only
     * logs. An empty set posts nothing.
     */
    private void sendDrmErrorMessage(final int msgWhat, final ILocalPlayURL iLocalPlayURL) {
        if (iLocalPlayURL != null) {
            Integer dstVersion = null;
            DrmSourceDataProvider dstDrmSourceDataProvider = null;
            for (DrmSourceDataProvider drmSourceDataProvider : drmSourceDataProviders) {
                // keeps the last checked id even when no provider matches
                dstVersion = drmSourceDataProvider.getVersion();
                if (dstVersion != null && drmSourceDataProvider.isSameLocalPlayUrl(iLocalPlayURL)) {
                    dstDrmSourceDataProvider = drmSourceDataProvider;

                    DrmErrorRunnable runnable = drmErrorRunnableMap.get(dstVersion);
                    if (runnable != null) {
                        handler.removeCallbacks(runnable, dstVersion);
                    }
                    break;
                }
            }
            // Built before the finished check, so a finished provider's runnable is simply
            // discarded.
            DrmErrorRunnable runnable = new DrmErrorRunnable(dstDrmSourceDataProvider, msgWhat, iLocalPlayURL);
            if (dstVersion != null) {
                if (dstDrmSourceDataProvider != null && dstDrmSourceDataProvider.isFinished()) {
                    LogUtils2.debug(TAG, "sendDrmErrorMessage: dstDrmSourceDataProvider.isShouldDispose");
                    return;
                }
                drmErrorRunnableMap.put(dstVersion, runnable);
                postDrmRunnable(runnable, dstVersion);
            }
        }
    }

    /**
     * Runs on the worker thread. It reports an agent error for one provider and, for every code
     * except the download failure code, notifies failure.
     */
    private class DrmErrorRunnable implements Runnable {
        private final DrmSourceDataProvider drmSourceDataProvider;
        private final int msgWhat;
        private final ILocalPlayURL iLocalPlayURL;

        DrmErrorRunnable(DrmSourceDataProvider drmSourceDataProvider, int msgWhat, ILocalPlayURL iLocalPlayURL) {
            this.drmSourceDataProvider = drmSourceDataProvider;
            this.msgWhat = msgWhat;
            this.iLocalPlayURL = iLocalPlayURL;
        }

        @Override
        public void run() {
            // A provider without a local URL never succeeded, so its errors are only logged.
            if (drmSourceDataProvider != null && drmSourceDataProvider.getLocalPlayUrl() != null) {
                // The map entry is removed on the main thread, even when the provider is finished
                // and the runnable returns just below.
                mainHandler.post(() -> removeErrorRunnable());
                if (drmSourceDataProvider.isFinished()) {
                    LogUtils2.debug(TAG, "DrmErrorRunnable: isShouldDispose");
                    return;
                }
                if (iLocalPlayURL != null) {
                    drmSourceDataProvider.setLocalPlayUrl(iLocalPlayURL);
                }
                LogUtils2.error(TAG, "drmSourceDataProvider=" + drmSourceDataProvider);

                String errMessage = "drm info: {errorCode = " + Integer.toHexString(msgWhat)
                        + ", errorMsg =" + getDrmErrorMessage(msgWhat);
                errMessage = buildDrmErrorWithCode(msgWhat, drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(), drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount());
                LogUtils2.info(TAG, buildDrmErrorLog(Integer.toHexString(msgWhat), drmSourceDataProvider.getDrmUrl(), drmSourceDataProvider.getDrmKey(),
                    drmSourceDataProvider.getDrmSignature(), drmSourceDataProvider.getRetryCount()));
                // This download failure code is throttled and never notifies failure. Example:
                // with a start time of 4000, an error at 10000 is 6000 ms later, so it is reported
                // and the start time becomes 10000. An error at 13000 is then only 3000 ms later
                // and is not reported.
                if (msgWhat == 1073741920) {
                    long time = TimeUtils.currentTimeMillis();
                    long downloadErrorTime = drmSourceDataProvider.getStartTime();
                    LogUtils2.debug(TAG, "handleMessage: time=" + time + ", downloadErrorTime=" + downloadErrorTime);
                    if (time - downloadErrorTime > 5000) {
                        drmSourceDataProvider.setStartTime(time);
                        sendErrorPingBack(drmSourceDataProvider.getDrmUrl(), "DRM000002", errMessage, drmSourceDataProvider.getDrmKey());
                    }
                } else {
                    // Every other code is reported and ends the source through showDrmInfo.
                    sendErrorPingBack(drmSourceDataProvider.getDrmUrl(), "DRM000002", errMessage, drmSourceDataProvider.getDrmKey());
                    showDrmInfo(msgWhat, drmSourceDataProvider);
                }
            } else {
                LogUtils2.error(TAG, "handler obj is null ");
            }
        }

        /**
         * Reads the version at run time rather than capturing it, so it uses whatever version the
         * provider holds now.
         */
        private void removeErrorRunnable() {
            Integer version = drmSourceDataProvider.getVersion();
            if (version != null) {
                drmErrorRunnableMap.remove(version);
            }
        }
    }

    /**
     * Delivers success on the main thread. The canceled flag is used as a delivered marker, so
     * only the first outcome for a provider reaches its callbacks. The data source is pointed at
     * the agent's local URL before the callback. The index argument is only logged.
     */
    private void onDrmSuccess(final DrmSourceDataProvider drmSourceDataProvider,
                             final String drmUrl, int index) {
        LogUtils2.debug(TAG, "onDrmSuccess: drmSourceDataProvider=" + drmSourceDataProvider + ", index=" + index);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (drmSourceDataProvider != null) {
                    Integer version = drmSourceDataProvider.getVersion();
                    if (version != null) {
                        drmContentAuthRunnableMap.remove(version);
                    }
                    // Clearing started here, and also in onDrmFailed, means cancelNetworkFetcher
                    // afterward always reaches cancelCall.
                    drmSourceDataProvider.setStarted(false);
                    boolean isCancel = drmSourceDataProvider.isCanceled();
                    LogUtils2.debug(TAG, "isCanceled=" + isCancel);
                    // A provider cancelled before this point gets no success callback and is not
                    // added to the listener set.
                    if (!isCancel) {
                        LogUtils2.debug(TAG, "real onDrmSuccess: drmSourceDataProvider=" + drmSourceDataProvider);
                        // Marking it canceled blocks a later onDrmFailed from sending an error
                        // callback for the same attempt.
                        drmSourceDataProvider.setCanceled(true);
                        if (!drmSourceDataProvider.isLocal()) {
                            drmSourceDataProvider.setLocal(true);
                        }
                        addDrmListener(drmSourceDataProvider);
                        // The data source is changed in place. A null data source still reaches
                        // the callback, but its URL cannot be rewritten.
                        com.kk.taurus.playerbase.entity.DataSource dataSource = drmSourceDataProvider.getDataSource();
                        if (dataSource != null) {
                            dataSource.setData(drmUrl);
                        }
                        drmSourceDataProvider.onProviderDataSuccess(drmSourceDataProvider, dataSource);
                    }
                }
            }
        });
    }

    /**
     * Agent listeners are attached only when the set goes from empty to one entry. Adding a
     * provider already in the set changes nothing.
     */
    private void addDrmListener(DrmSourceDataProvider sdataSource) {
        LogUtils2.debug(TAG, "startDrmListener");
        if (!drmSourceDataProviders.contains(sdataSource)) {
            int size = drmSourceDataProviders.size();
            LogUtils2.debug(TAG, "startDrmListener: drmSourceDataProvider=" + sdataSource + ", size=" + size);
            if (size == 0) {
                CDRMAgentImp.getInstance().setOnErrorListener(this);
                CDRMAgentImp.getInstance().setOnMsgListener(this);
            }
            drmSourceDataProviders.add(sdataSource);
        }
    }

    /**
     * Removing a provider that is not in the set still runs the size check, so calling this on an
     * empty set clears the listeners again.
     */
    private synchronized void removeDrmListener(DrmSourceDataProvider provider) {
        LogUtils2.debug(TAG, "removeDrmListener");
        if (drmSourceDataProviders.contains(provider)) {
            LogUtils2.debug(TAG, "removeDrmListener: drmSourceDataProvider=" + provider);
            drmSourceDataProviders.remove(provider);
        }
        int size = drmSourceDataProviders.size();
        LogUtils2.debug(TAG, "removeDrmListener: " + size + ", drmContentAuthRunnableMap.size()=" + drmContentAuthRunnableMap.size());
        if (size == 0) {
            CDRMAgentImp.getInstance().setOnErrorListener(null);
            CDRMAgentImp.getInstance().setOnMsgListener(null);
        } else {
            for (DrmSourceDataProvider drmSourceDataProvider : drmSourceDataProviders) {
                LogUtils2.debug(TAG, "removeDrmListener remain: drmSourceDataProvider=" + drmSourceDataProvider);
            }
        }
    }

    /**
     * Main-thread failure delivery. A provider that has not yet been marked canceled gets
     * onDrmError with the exception in a Bundle and is then marked canceled. One that is already
     * marked gets cancel() instead, so a second outcome never produces a second callback.
     */
    private void onDrmFailed(DrmSourceDataProvider drmSourceDataProvider, DrmException exception) {
        if (drmSourceDataProvider != null) {
            Integer version = drmSourceDataProvider.getVersion();
            if (version != null) {
                drmContentAuthRunnableMap.remove(version);
            }
            drmSourceDataProvider.setStarted(false);
            LogUtils2.debug(TAG, "onDrmFailed: drmSourceDataProvider=" + drmSourceDataProvider + ", drmSourceDataProvider.isCancel()="
                + drmSourceDataProvider.isCanceled() + ", tr=" + exception);
            if (!drmSourceDataProvider.isCanceled()) {
                drmSourceDataProvider.setCanceled(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable_data", exception);
                drmSourceDataProvider.onDrmError(drmSourceDataProvider, bundle, exception);
            } else {
                drmSourceDataProvider.cancel();
                LogUtils2.debug(TAG, "onDrmFailed: cancel");
            }
        }
    }

    /**
     * Logs on the calling thread, then delivers on the main thread so provider callbacks never run
     * on the worker.
     */
    private void notifyDrmFailed(final DrmSourceDataProvider drmSourceDataProvider, final DrmException exception) {
        LogUtils2.errorFlagged(TAG, "DrmFailed:" + exception.getDetailErrorCode() + exception, true, false);
        mainHandler.post(() -> onDrmFailed(drmSourceDataProvider, exception));
    }

    /**
     * Marks the provider finished before cancelling. Because of that, cancelCall passes its
     * finished check, and a fetcher registered later is cancelled by setNetworkFetcher. The pair
     * is skipped only when the provider is both canceled and started.
     */
    protected void cancelNetworkFetcher(DrmSourceDataProvider drmSourceDataProvider) {
        PLog.d(TAG, "cancelNetworkFetcher: drmSourceDataProvider=" + drmSourceDataProvider);
        if (drmSourceDataProvider != null) {
            drmSourceDataProvider.setFinished(true);
            boolean isCanceled = drmSourceDataProvider.isCanceled();
            boolean isStarted = drmSourceDataProvider.isStarted();
            if (!isCanceled || !isStarted) {
                drmSourceDataProvider.setCanceled(true);
                cancelCall(drmSourceDataProvider, 1);
            }
        }
    }

    /**
     * Synchronized on the same monitor as cancelCall. A fetcher is therefore either stored here
     * before cancelCall reads it, or cancelled here because finished was already set; either way a
     * finished provider's request is cancelled.
     */
    private synchronized boolean setNetworkFetcher(DrmSourceDataProvider drmSourceDataProvider, NetworkFetcher fetcher) {
        PLog.d(TAG, "setNetworkFetcher: playerId=" + drmSourceDataProvider.getVersion() + ", fetcher=" + fetcher
            + ", drmSourceDataProvider.isShouldDispose()=" + drmSourceDataProvider.isFinished());
        if (drmSourceDataProvider.isFinished()) {
            PLog.d(TAG, "set call cancel");
            fetcher.cancelCall();
            return false;
        }
        PLog.d(TAG, "set fetcher=" + fetcher);
        drmSourceDataProvider.setFetcher(fetcher);
        return true;
    }

    /**
     * Cancels only when the provider is finished, a fetcher is registered, and that fetcher is not
     * already cancelled. Any other case returns silently.
     */
    private synchronized void cancelCall(DrmSourceDataProvider drmSourceDataProvider, int index) {
        PLog.d(TAG, "cancelCall: playerId=" + drmSourceDataProvider.getVersion() + ", index=" + index);
        NetworkFetcher fetcher = drmSourceDataProvider.getFetcher();
        PLog.d(TAG, "cancelCall: fetcher=" + fetcher + ", drmParseEntry.isCancel()=" + drmSourceDataProvider.isCanceled());
        if (!drmSourceDataProvider.isFinished()) return;
        if (fetcher == null) return;
        if (fetcher.isCanceled()) return;
        PLog.d(TAG, "positive cancelCall: fetcher=" + fetcher);
        fetcher.cancelCall();
    }

    /**
     * Example: cause "error = X" with a retry count of 2 gives "drm error{error = X,
     * playUrl=…,contentId=…,authPlayBack=…,supqingliu=2". These strings go into both exceptions
     * and ping-backs.
     */
    private String buildDrmErrorDetail(String cause, String playUrl, String drmKey, String drmSignature, int retryCount) {
        String errorMsg = "drm error{" + cause;
        errorMsg += ", playUrl=" + playUrl + ",contentId=" + drmKey + ",authPlayBack=" + drmSignature + ",supqingliu=" + retryCount;
        return errorMsg;
    }

    /**
     * Example: code 8 gives the cause "errorCode = 8, errorMsg =" followed by the label for 8, and
     * that cause is then wrapped by buildDrmErrorDetail.
     */
    private String buildDrmErrorWithCode(int errorCode, String playUrl, String drmKey, String drmSignature, int retryCount) {
        String cause = "errorCode = " + Integer.toHexString(errorCode) + ", errorMsg ="
                + getDrmErrorMessage(errorCode);
        return buildDrmErrorDetail(cause, playUrl, drmKey, drmSignature, retryCount);
    }

    /**
     * The shorter log form holds the given code string, the content key, the signature and the
     * retry count.
     */
    private String buildDrmErrorLog(String errorCode, String cause, String drmKey, String drmSignature, int retryCount) {
        String errorMsg;
        errorMsg = "drm error{errorCode = " + errorCode;
        errorMsg += ",contentId=" + drmKey + ",authPlayBack=" + drmSignature + ",supqingliu=" + retryCount;
        return errorMsg;
    }

    /**
     * Maps an agent result or message code to the display text used in error messages. Codes not
     * listed fall to the default label. The same table serves license results, onError codes and
     * the timeout messages.
     */
    private String getDrmErrorMessage(int errorCode) {
        String errorMessage;
        switch (errorCode) {
            case -16580607:
                errorMessage = "许可证过期";
                break;
            case -16580606:
                errorMessage = "需要许可证";
                break;
            case 8:
                errorMessage = "连接CDN超时";
                break;
            case 9:
                errorMessage = "读取数据超时";
                break;
            case 10:
                errorMessage = "总时长超时";
                break;
            case 805306368:
                errorMessage = "初始化-DRM错误，(黑名单)请联系运营商";
                break;
            case 805306369:
            case 805306377:
                errorMessage = "没有观看权限，请联系运营商";
                break;
            case 805306370:
                errorMessage = "初始化-DRM错误，请联系运营商";
                break;
            case 805306371:
            case 1073741827:
            case 1073741828:
                errorMessage = "DRM错误，请联系运营商";
                break;
            case 805306372:
                errorMessage = "未找到对应内容的授权信息";
                break;
            case 805306373:
                errorMessage = "验证失败，请重启终";
                break;
            case 805306375:
                errorMessage = "运营商不存在";
                break;
            case 805306376:
                errorMessage = "终端问题，需前端注销";
                break;
            case 805306379:
                errorMessage = "没有授权，请订购节目";
                break;
            case 805306380:
                errorMessage = "验证失败，请重启终端(";
                break;
            case 805306381:
                errorMessage = "DRM 服务端无法验证 DRM 客户端的证书链";
                break;
            case 805306387:
                errorMessage = "DRM 客户端的时间和 DRM 服务端不一致";
                break;
            case 805306391:
                errorMessage = "DRM 服务端返回平台错";
                break;
            case 1073741825:
            case 1073741826:
                errorMessage = "网络异常，请检查网路";
                break;
            case 1073741829:
            case 1073741830:
            case 1073741831:
            case 1073741832:
            case 1073741840:
            case 1073741841:
            case 1073741845:
            case 1073741846:
            case 1073741847:
            case 1073741858:
            case 1073741860:
            case 1073741872:
            case 1073741924:
            case 1342177279:
                errorMessage = "调试错误";
                break;
            case 1073741844:
                errorMessage = "数据非法";
                break;
            case 1073741848:
            case 1073741856:
            case 1073741923:
                errorMessage = "系统资源不足";
                break;
            case 1073741849:
            case 1073741859:
            case 1073741921:
                errorMessage = "设备异常";
                break;
            case 1073741861:
                errorMessage = "授权过期";
                break;
            case 1073741873:
                errorMessage = "获取存储权限失败或存储空间不足";
                break;
            case 1073741874:
                errorMessage = "获取存储权限失败或存储空间不";
                break;
            case 1073741879:
                errorMessage = "DRM应急模式";
                break;
            case 1073741880:
                errorMessage = "不允许播放清流";
                break;
            case 1073741881:
                errorMessage = "需要再次鉴权";
                break;
            case 1073741920:
                errorMessage = "下载视频数据失败，请检查网络";
                break;
            case -16711658:
                errorMessage = "获取设备证书失败";
                break;
            case -65528:
                errorMessage = "许可证存储区没找到";
                break;
            case 0:
                errorMessage = "成功";
                break;
            default:
                errorMessage = "未知异常";
                break;
        }

        return errorMessage;
    }

    /**
     * If the looper refuses the message, for example because its thread has quit, the old thread
     * is stopped, a new thread is started, and the same Message is sent once more. Its target
     * still points at the old handler, so the retried send goes to that handler, not to the new
     * one.
     */
    private void sendDrmMessage(Message msg) {
        boolean isOk = handler.sendMessage(msg);
        LogUtils2.debug(TAG, "sendDrmMessage: isOk=" + isOk);
        if (!isOk) {
            if (handlerThread != null && handlerThread.isAlive()) {
                handler.removeCallbacksAndMessages(null);
                handlerThread.getLooper().quit();
            }
            createHandlerThread();
            isOk = handler.sendMessage(msg);
            LogUtils2.debug(TAG, "sendDrmMessage: isOk=" + isOk);
        }
    }

    /**
     * Posts at the current uptime with no delay. The token lets removeCallbacks later find this
     * runnable by player version.
     */
    private void postDrmRunnable(Runnable runnable, Object token) {
        postDrmRunnableDelayed(runnable, token, 0);
    }

    /**
     * The first attempt ignores delayMillis. The delay only takes effect when the looper refused
     * the post and the thread was rebuilt.
     */
    private void postDrmRunnableDelayed(Runnable runnable, Object token, long delayMillis) {
        boolean isOk = handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        LogUtils2.debug(TAG, "sendDrmMessage: isOk=" + isOk);
        if (!isOk) {
            if (handlerThread != null && handlerThread.isAlive()) {
                handler.removeCallbacksAndMessages(null);
                handlerThread.getLooper().quit();
            }
            createHandlerThread();
            isOk = token != null ? handler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis) : handler.postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
            LogUtils2.debug(TAG, "sendDrmMessage: isOk=" + isOk);
        }
    }

    /**
     * Runs on the main thread. When obj is a local play URL, it finds the matching provider and
     * cancels that player's pending update. Any other obj, such as the string payload of code 2,
     * never matches, so the runnable gets a null provider and no token. Example: code 2 with "123"
     * reaches showDrmInfo with a null provider, and nothing is delivered.
     */
    private void sendDrmUpdateMessage(int what, Object obj) {
        Integer dstVersion = null;
        DrmSourceDataProvider dstDrmSourceDataProvider = null;
        if (obj instanceof ILocalPlayURL) {
            ILocalPlayURL closingLocalPlayURL = (ILocalPlayURL) obj;
            for (DrmSourceDataProvider drmSourceDataProvider : drmSourceDataProviders) {
                Integer version = drmSourceDataProvider.getVersion();
                if (drmSourceDataProvider.isSameLocalPlayUrl(closingLocalPlayURL)) {
                    dstDrmSourceDataProvider = drmSourceDataProvider;
                    dstVersion = version;
                    DrmUpdateRunnable runnable = drmUpdateAuthRunnableMap.remove(dstVersion);
                    LogUtils2.debug(TAG, "drmUpdateAuthRunnable=" + runnable);
                    if (runnable != null) {
                        handler.removeCallbacks(runnable, dstVersion);
                    }
                    break;
                }
            }
        }
        DrmUpdateRunnable runnable = new DrmUpdateRunnable(dstDrmSourceDataProvider, what, obj);
        if (dstDrmSourceDataProvider != null) {
            // A finished provider's update is dropped here, before it is marked started or queued.
            if (dstDrmSourceDataProvider.isFinished()) {
                LogUtils2.debug(TAG, "sendDrmUpdateMessage: dstDrmSourceDataProvider.isShouldDispose");
                return;
            }
            // Marking the provider started changes cancelNetworkFetcher's guard: once it is also
            // canceled, a later cancel skips cancelCall.
            dstDrmSourceDataProvider.setStarted(true);
            drmUpdateAuthRunnableMap.put(dstVersion, runnable);
            postDrmRunnable(runnable, dstVersion);
        } else {
            postDrmRunnable(runnable, null);
        }
    }

    /**
     * Carries the agent message code and payload to updateDrmLicence on the worker thread.
     */
    private class DrmUpdateRunnable implements Runnable {
        private final DrmSourceDataProvider drmSourceDataProvider;
        private final int index;
        private final Object data;

        DrmUpdateRunnable(DrmSourceDataProvider drmSourceDataProvider, int index, Object data) {
            this.drmSourceDataProvider = drmSourceDataProvider;
            this.index = index;
            this.data = data;
        }

        @Override
        public void run() {
            updateDrmLicence(drmSourceDataProvider, index, data);
        }
    }



    /**
     * Sends a ping-back with no exception attached.
     */
    private void sendErrorPingBack(String url, String errorCode, String errMessage, String drmKey) {
        sendErrorPingBackWithSn(url, errorCode, errMessage, drmKey, null);
    }

    /**
     * When context is set, appends the package name, the current serial number, two stored
     * preference values and the sandbox path, so a report can be matched to the device. Without
     * context, the message is sent unchanged.
     */
    private void sendErrorPingBackWithSn(String url, String errorCode, String errMessage, String drmKey, Throwable e) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
            String productExtends = sharedPreferences.getString("MULTIPLE_BUSINESS_SN", "");
            String sn = sharedPreferences.getString("save_DRM_SN_BASE64", "");
            errMessage += ", packageName: " + context.getPackageName() + ", sn:" + DrmUtils.getSerialNumber(context) + ", productExtends: " + productExtends + ", drmSn=" + sn + ", snPath: " + context.getFilesDir().getAbsolutePath();
        }
        ErrorPingBackUtils.sendErrorPingBack(url, errorCode, errMessage, drmKey, e);
    }

    /**
     * Despite the parameter name, callers pass the content id. Builds a JSON entity of device and
     * session fields with a timestamp in seconds and returns "json|signature". The same seconds
     * value selects the signing key slice, so the server can recompute it from the timestamp
     * inside the JSON.
     */
    private String buildAuthToken(String drmSignature) {
        long time = TimeUtils.currentTimeMillis() / 1000;
        DrmEntity drmEntity = new DrmEntity();
        drmEntity.setMac(DeviceUtils.getMacAddress());
        drmEntity.setToken(drmSignature);
        drmEntity.setSn(DrmUtils.getSerialNumber(context));
        drmEntity.setTimestamps(String.valueOf(time));
        drmEntity.setAppChannel("CHUANGWEI");
        drmEntity.setPartnerCode(SdkInitManager.getInstance().getPartnerCode());
        String entityStr = JsonParser.parseObjectToString(drmEntity);
        String sha1 = encryptToken(entityStr, time);
        return entityStr + "|" + sha1;
    }

    /**
     * Signs the whitespace-stripped JSON with HMAC-SHA1, keyed by a 16-character slice of the key
     * string, and returns Base64 with the line breaks of DEFAULT mode removed. Any exception
     * returns an empty string, which leaves the token ending in "|".
     */
    private String encryptToken(String content, long time) {
        LogUtils2.debug(TAG, "encode");
        try {
            String value = CryptoUtils.stripWhitespace(content.trim());
            // Example: at time 1000 seconds, 1000 % 113 = 96, so the key is characters 96 to 111.
            // The offset runs from 0 to 112, so the slice ends at most at 128.
            int index = (int) (time) % 113;
            String keyData = "5Z0RWRJeOS6eMxr3hGslR702FAMy5Iqjbk5GVNOAtkyAu9gpQi44YOyRUhUdmhKXsF6y9i8fsoAa60O2ppOBjjL8Dr0genHFhWCxsmpm0eTDQyjzFd4y0jN0ASnHOyMm";
            keyData = keyData.substring(index, index + 16);
            LogUtils2.debug(TAG, "encode: index=" + index);
            LogUtils2.debug(TAG, "encode: String=" + content);
            byte[] bytes = CryptoUtils.hmacSha1(value, keyData);
            String encoded = CryptoUtils.stripWhitespace(Base64.encodeToString(bytes, Base64.DEFAULT));
            LogUtils2.error(TAG, "drm  base64Encode=" + encoded);
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shared failure for a missing agent result during auth. It reports to the given license URL,
     * which is null for a failed license check, and notifies the provider with D029.
     */
    private void reportAuthError(ILocalPlayURL iLocalPlayURL, DrmSourceDataProvider drmSourceDataProvider, String licenseUrl, String playerUrl, String drmKey, String drmSignature, int retryCount, String reason) {
        String drmErrMessage = "drm auth error{error " + reason
            + ",playUrl=" + playerUrl + ",contentId=" + drmKey + ",authPlayBack=" + drmSignature
            + ",supqingliu=" + retryCount + ", localPlayURL=" + iLocalPlayURL;
        LogUtils2.info(TAG, buildDrmErrorLog(reason, playerUrl, drmKey, drmSignature, retryCount));
        sendErrorPingBack(licenseUrl, "DRM000002", drmErrMessage, drmKey);
        DrmException exception = new DrmException(drmErrMessage).setErrorCode("DRM000002").setDetailErrorCode("D029");
        notifyDrmFailed(drmSourceDataProvider, exception);
    }

    /**
     * Returns the fixed detail code for each listed agent result, for example 805306369 gives
     * "D001". For -1 with a response, the short code comes from ErrorPingBackUtils. Everything
     * else, including -1 with no response, gives "D999".
     */
    private String mapErrorCode(int result, NetResponse netResponse) {
        String detailErrorCode = "D999";
        switch (result) {
            case 805306368:
                return "D028";
            case 805306369:
                return "D001";
            case 805306370:
                return "D002";
            case 805306371:
                return "D003";
            case 805306372:
                return "D004";
            case 805306373:
                return "D005";
            case 805306375:
                return "D006";
            case 805306376:
                return "D007";
            case 805306377:
                return "D008";
            case 805306379:
                return "D009";
            case 805306380:
                return "D010";
            case 1073741825:
                return "D011";
            case 1073741826:
                return "D012";
            case 1073741827:
                return "D013";
            case 1073741828:
                return "D014";
            case 1073741829:
                return "D015";
            case 1073741830:
                return "D016";
            case 1073741831:
                return "D017";
            case 1073741832:
                return "D018";
            case 1073741840:
                return "D019";
            case 1073741846:
                return "D020";
            case 1073741847:
            case 1342177290:
                return "D021";
            case 1073741858:
                return "D022";
            case 1073741861:
                return "D023";
            case 1342177289:
                return "D024";
            case -1:
                if (netResponse != null) {
                    detailErrorCode = ErrorPingBackUtils.getShortErrorCode(netResponse);
                }
                break;
            default:
                break;
        }
        return detailErrorCode;
    }
}
