/*
 * Sends one HMAC-signed JSON report of device ids on a dedicated handler thread. The singleton's
 * constructor reads model, chip, screen size, device type and the CCOS flag once into static
 * fields, which the id providers copy into each bean. scheduleUpload merges a burst of calls into
 * one message fired 10 s later. The handler then waits for the base URL, picks a provider,
 * serializes and signs its list and posts it, retrying after 3 s on an error or a null result.
 * release stops the thread, and the next scheduleUpload recreates it.
 */
package com.selsarix.os.idmanager.compatibe;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.selsarix.os.idmanager.core.IdManager;
import com.selsarix.os.idmanager.core.UploadInfoProvider;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.IdManagerService;
import com.selsarix.os.idmanager.service.auth.HmacSigner;
import com.selsarix.os.idmanager.service.data.UploadDevInfoBean;
import com.selsarix.os.idmanager.service.http.BaseUrlConfig;
import com.selsarix.os.idmanager.service.http.HttpResult;
import com.selsarix.os.idmanager.service.http.ResultCallback;
import com.selsarix.os.idmanager.service.request.HttpRequest2;
import com.selsarix.os.idmanager.service.util.IdLogger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import veldatia.sal.SalFacade;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;

/**
 * @描述: ID上报管理类
 */
public class UploadIdManager {

    private static String TAG = "uploadId";
    private static UploadIdManager instance;
    private HandlerThread uploadThread;
    private UploadHandler uploadHandler;
    private HttpRequest2 reportRequest;
    /**
     * Starts at 1 and reaches 3 after two retries; retryUploadLater stops once it passes 2, and
     * any non-null result resets it to 1.
     */
    private int reportRetries = 1;
    /**
     * Counts the 2 s waits for the base URL; it is reset to 0 once the URL is ready, so a later
     * pass gets a fresh ten waits.
     */
    private int waitRetries = 0;
    /**
     * Recomputed on every pass; the success callback reads it to decide whether to release the
     * thread.
     */
    private boolean useSdkProvider;
    private UploadInfoProvider infoSource;

    private final int maxWaitRetries = 10;
    private final int maxReportRetries = 10;

    /**
     * Filled by the constructor. A field whose lookup throws keeps its previous value, which is
     * null on first construction.
     */
    public static String model;
    public static String chip;
    public static String screenSize;
    public static String deviceType;
    public static boolean ccos;

    /**
     * Each device lookup has its own try, so one failing call leaves only that field unset. The
     * CCOS lookup is not wrapped, so its exception reaches the caller of getInstance.
     */
    public UploadIdManager() {
        IDeviceInfo temp = SalFacade.getModule(IdApplication.context, SalFacade.deviceInfoModule);
        try {
            model = temp.getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            chip = temp.getChip();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            IScreen iScreen = (IScreen) SalFacade.getModule(IdApplication.context, SalFacade.screenModule);
            screenSize = iScreen.getPanelSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            deviceType = String.valueOf(temp.getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ISystemInfo systemInfo = (ISystemInfo) SalFacade.getModule(IdApplication.context, SalFacade.systemInfoModule);
        ccos = systemInfo.isCCOS();
        IdLogger.logDebug(TAG, "UploadId: isCCOS: " + ccos);
    }

    /**
     * Creates the singleton lazily, checking again under the class lock so concurrent first calls
     * build it only once.
     */
    public static UploadIdManager getInstance() {
        if (null == instance) {
            synchronized (UploadIdManager.class) {
                if (null == instance) {
                    instance = new UploadIdManager();
                }
            }
        }
        return instance;
    }

    public void scheduleUpload() {
        // The thread and handler are built lazily, so the first call, and the first after release,
        // starts a new "upload_id" thread.
        if (null == uploadHandler) {
            uploadThread = new HandlerThread("upload_id");
            uploadThread.start();
            uploadHandler = new UploadHandler(uploadThread.getLooper());
        }
        // If an upload is already pending, every queued message is dropped, including waits and
        // retries. Two calls 3 s apart therefore give one upload, 10 s after the second call.
        if (uploadHandler.hasMessages(258)) {
            uploadHandler.removeCallbacksAndMessages(null);
        }
        uploadHandler.sendEmptyMessageDelayed(258, 10000L);
    }

    public void release() {
        if (uploadHandler != null) {
            uploadHandler.removeCallbacksAndMessages(null);
            if (uploadThread != null && uploadThread.isAlive()) {
                // quitSafely still delivers messages that are already due before the looper stops;
                // quit drops them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    uploadThread.quitSafely();
                } else {
                    uploadThread.quit();
                }
            }
            // A null handler is what makes the next scheduleUpload build a fresh thread.
            uploadHandler = null;
        }
    }

    class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 258 is the scheduled upload, 259 a report retry and 260 a base-URL wait; all three
            // run the same full pass.
            switch (msg.what) {
                case 258:
                case 259:
                case 260:
                    uploadAllAppIds();
                    break;
            }
        }
    }

    private void uploadAllAppIds() {
        // No request can be built until the base URL is ready, so the pass is deferred instead of
        // posted.
        boolean baseUrlReady = BaseUrlConfig.getInstance().isReady();
        IdLogger.logDebug(TAG, "uploadAllAppId: baseUrl isReady: " + baseUrlReady);
        if (!baseUrlReady) {
            waitBaseUrlRetry();
            return;
        }
        waitRetries = 0;

        // Provider is rebuilt on every attempt so each upload reads current values. In the OneID
        // service itself (IdManager.init never runs there) the ids are its own store's.
        useSdkProvider = IdManager.isHighSelsarixVersion || IdManagerService.running;
        if(useSdkProvider) {
            infoSource = new HighUploadIdProvider();
        } else {
            infoSource = new LegacyDevInfoCollector();
        }

        // A null or empty list ends the pass, and no retry is queued for it.
        List<UploadDevInfoBean> idBeans = infoSource.getUploadDevInfos();
        if(idBeans == null) {
            return;
        }

        // 本地异常情况
        if(idBeans.size() == 0){
            IdLogger.logDebug(TAG, "uploadAllAppId: size is 0, return ");
            return;
        }

        IdLogger.logDebug(TAG, "uploadAllAppId: size: >>> " + idBeans.size());
        String uploadBody = null;
        // If serialization throws, uploadBody stays null and the pass ends without a request.
        try {
            uploadBody = JSON.toJSONString(idBeans);
            IdLogger.logVerbose(TAG, "uploadAllAppId: " + uploadBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == uploadBody) {
            return;
        }
        // 上报
        String signature = HmacSigner.hmacBodyDigest(uploadBody);
        reportRequest = new HttpRequest2("/oir/oneId/report", signature);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), uploadBody);
        reportRequest.post(body, new ResultCallback<HttpResult>() {

            @Override
            public void onResult(HttpResult result) {
                if (null != result) {
                    int code = result.code;
                    String msg = result.msg;
                    // Any non-null result counts as delivered, whatever its code, so the retry
                    // counter is reset.
                    reportRetries = 1;
                    reportRequest = null;

                    // Only the legacy path stops the thread after success; with the SDK provider
                    // the thread stays up for later uploads.
                    if(!useSdkProvider) {
                        release();
                    }
                    IdLogger.logDebug(TAG, "uploadDevInfo callback: " + code + ", " + msg);
                } else {
                    IdLogger.logInfo(TAG, "uploadDevInfo callback: result is null");
                    retryUploadLater();
                }

            }

            @Override
            public void onError(Throwable e) {
                IdLogger.logInfo(TAG, "uploadDevInfo callback: " + e.getMessage());
                retryUploadLater();
            }
        });
    }

    /**
     * The first failure moves the counter from 1 to 2 and queues a retry, the second from 2 to 3
     * and queues another, and a third queues nothing.
     */
    private void retryUploadLater() {
        if (reportRetries <= 2) {
            reportRetries += 1;
            uploadHandler.sendEmptyMessageDelayed(259, 3000L);
        }
    }

    /**
     * After ten waits, about 20 s, the pass stops until scheduleUpload is called again.
     */
    private void waitBaseUrlRetry() {
        if (waitRetries < maxWaitRetries) {
            waitRetries += 1;
            uploadHandler.sendEmptyMessageDelayed(260, 2000L);
        }
    }

}
