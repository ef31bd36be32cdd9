/*
 * Runs the server-side udid check with retries on a dedicated HandlerThread: checkUdid waits for
 * the base URL config, builds or reuses a UdidCheckBean, signs its JSON with HmacSigner and posts
 * it. The reply code picks the next step: success, a udid rehash on conflict, filling in a missing
 * field, or a delayed retry; delayed retries and readiness polls arrive as messages 256 and 260
 * and both re-enter checkUdid on the check thread. Success resets the counters, stops the thread
 * and passes the UdidInfo to the stored callback; ensureThread starts a fresh thread for the next
 * check.
 */
package com.selsarix.os.idmanager.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.auth.HmacSigner;
import com.selsarix.os.idmanager.service.request.HttpRequest2;
import com.selsarix.os.idmanager.service.data.UdidCheckBean;
import com.selsarix.os.idmanager.service.data.UdidInfo;
import com.selsarix.os.idmanager.service.http.BaseUrlConfig;
import com.selsarix.os.idmanager.service.http.HttpResult;
import com.selsarix.os.idmanager.service.http.ResultCallback;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import veldatia.sal.SalFacade;
import veldatia.sal.platform.IDeviceInfo;

public class UdidCheckManager {

    private HttpRequest2 request;
    /**
     * Built once and reused across attempts, so fields changed on conflict or for a missing MAC or
     * emmcid carry into every later request.
     */
    private UdidCheckBean checkBean;
    public UdidCallback callback;

    public interface UdidCallback {
        void onSuccess(UdidInfo info);

        void onFailure(String err);
    }

    /**
     * retryCount drives the back-off and the failure report, conflictCount limits rehashes,
     * pollCount limits readiness polls; success resets the first two, and pollCount returns to 0
     * once the config is ready.
     */
    private int retryCount = 0;
    private int conflictCount = 0;
    private int pollCount = 0;
    private final int maxPollCount = 10;
    private static volatile UdidCheckManager instance = null;
    private String udid;
    private HandlerThread thread;
    private CheckHandler handler;

    public UdidCheckManager() {
        thread = new HandlerThread("check_id");
        thread.start();
        handler = new CheckHandler(thread.getLooper());
    }

    public static UdidCheckManager getInstance() {
        if (instance == null) {
            synchronized (UdidCheckManager.class) {
                if (instance == null) {
                    instance = new UdidCheckManager();
                }
            }
        }
        return instance;
    }


    public void checkUdid(UdidCallback callback, String cudid) {
        this.callback = callback;
        // The cudid is kept so handler messages and conflict rehashes re-enter with the same
        // value.
        udid = cudid;
        ensureThread();
        // baseUrl未更新，短暂延迟，再check
        boolean ready = BaseUrlConfig.getInstance().isReady();
        IdLogger.logDebug("IdCheckManager", "checkUdid: baseUrl isReady: " + ready);
        // Not ready means another try in 2 s; after maxPollCount such polls in a row nothing more
        // is scheduled until a call finds the config ready.
        if (!ready) {
            schedulePoll();
            return;
        }
        pollCount = 0;

        if (checkBean == null) {
            checkBean = IdUtils.getUdidCheckInfo();
            IdLogger.logDebug("IdCheckManager", "checkUdid: " + toJson(checkBean));
        }
        // A non-empty cudid overrides the bean's cUdid on each pass; an empty one leaves the
        // previous value.
        if (!TextUtils.isEmpty(cudid)) {
            udid = cudid;
            checkBean.cUdid = cudid;
        }
        IdLogger.logDebug("IdCheckManager", "checkUdid: mCheckUdidCount,mCheckConflictCount: " + retryCount + ", " + conflictCount);
        String data = toJson(checkBean);
        // toJson returns an empty string on failure, which ends this attempt with no request,
        // retry or callback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The token is an HMAC of the exact body string sent below, so the body must not change
        // between signing and posting.
        String token = HmacSigner.hmacBodyDigest(data);
        request = new HttpRequest2("/oir/udid/udidCheck", token);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), data);
        request.post(jsonBody, new ResultCallback<HttpResult>() {
            @Override
            public void onResult(HttpResult httpResult) {
                if (null != httpResult) {
                    int code = httpResult.code;
                    String msg = httpResult.msg;
                    IdLogger.logDebug("IdCheckManager", "udidCheckResult:code,msg: " + code + ", " + msg);
                    if (code == 0) {   //成功
                        UdidInfo data = (UdidInfo) httpResult.data;
                        resetCounters();
                        // After success the check thread quits; a later check starts a new
                        // one.
                        releaseThread();
                        if (UdidCheckManager.this.callback != null) {
                            UdidCheckManager.this.callback.onSuccess(data);
                        }
                    } else if (code == 10007) { //udid冲突
                        handleConflict();
                    } else if (code == 10000) { //设备mac地址为空
                        // The request is sent again with the MAC from the device-info module,
                        // through the normal back-off.
                        checkBean.devMac = getDeviceInfo("mac");
                        retryCheck(msg);
                    } else if(code == 10009){//emmcid为空
                        checkBean.emmcid = getDeviceInfo("emmcid");
                        retryCheck(msg);
                    } else {
                        retryCheck(msg);
                    }
                } else {
                    retryCheck("httpResult is null");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                IdLogger.logDebug("IdCheckManager", "checkUdid error: " + throwable);
                retryCheck(throwable.getMessage());
            }

        });
    }

    /**
     * 处理udid冲突，更换hash策略
     */
    private void handleConflict() {
        // Up to six rehashes run (counts 0 to 5); the seventh conflict resets the count and stops
        // without a retry.
        if (conflictCount > 5) {  //udid hash 冲突超过5次，放弃
            conflictCount = 0;
            IdLogger.logDebug("IdCheckManager", "confictCheckUdid: sorry!");
            return;
        }
        conflictCount++;

        String model = checkBean.model;
        String chip = checkBean.chip;
        String emmcid = checkBean.emmcid;
        String devMac = checkBean.devMac;
        String udid = checkBean.udid;

        // The old udid moves to udidCf and the new one hashes model, chip, emmcid, MAC and the old
        // udid, so each rehash chains from the last; the retry is sent at once, not through the
        // handler.
        checkBean.udidCf = udid;
        checkBean.udid = IdUtils.sha256Hex(model + chip + emmcid + devMac + udid);
        IdLogger.logDebug("IdCheckManager", "(hash conflict): " + toJson(checkBean));
        checkUdid(callback, this.udid);
    }

    /**
     * 当前任务进行重试。
     */
    private void retryCheck(String err) {
        // The sixth consecutive failure finds retryCount at 5, resets it and hands the last error
        // to the callback.
        if (retryCount > 4) {
            retryCount = 0;
            if (callback != null) {
                callback.onFailure(err);
            }
            return;
        }

        // Counts 0 to 4 give delays of 1, 2, 4, 8 and 16 s before the message-256 retry.
        int delay = (int) Math.pow(2, retryCount);  //指数递增,最大一次延迟16秒
        retryCount++; //任务重试次数+1
        Message msg = handler.obtainMessage();
        msg.what = 256;
        handler.sendMessageDelayed(msg, delay * 1000);
    }

    /**
     * 获取设备mac地址或emmcid
     */
    private String getDeviceInfo(String k) {
        // Any other key, or an exception such as one from a null module, returns an empty string.
        IDeviceInfo info = SalFacade.getModule(IdApplication.context,
                SalFacade.deviceInfoModule);
        String s = "";
        try {
            if (TextUtils.equals(k, "mac")) {
                s = info.getMac();
            } else if (TextUtils.equals(k, "emmcid")) {
                s = info.getDeviceID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 重置基础参数
     */
    private void resetCounters() {
        retryCount = 0;
        conflictCount = 0;
    }

    private String toJson(Object object) {
        String json = "";
        try {
            json = JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * udidcheck成功,线程可以安全退出
     */
    private void releaseThread() {
        if (handler != null) {
            // Pending retries and polls are dropped before the looper quits; thread is then set to
            // null so ensureThread builds a new thread and handler next time.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null && thread.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                thread.quitSafely();
            } else {
                thread.quit();
            }
        }
        thread = null;
    }

    private void ensureThread() {
        if (thread == null) {
            thread = new HandlerThread("check_id");
            thread.start();
            handler = new CheckHandler(thread.getLooper());
        }
    }

    private void schedulePoll() {
        if (pollCount < maxPollCount) {
            pollCount++;
            handler.sendEmptyMessageDelayed(260, 2000L);
        }
    }

    class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Retry (256) and poll (260) both re-run the check with the stored callback and cudid,
            // here on the check thread.
            switch (msg.what) {
                case 256:
                case 260:
                    checkUdid(UdidCheckManager.this.callback, udid);
                    break;
            }
        }
    }

}
