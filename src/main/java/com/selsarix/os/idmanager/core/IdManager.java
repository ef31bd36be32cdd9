/*
 * Starts the legacy ID flow when the system lacks oneid support: init records the application
 * context, registers broadcast receivers and, if no udid system property exists, runs a udid check
 * through UdidCheckManager. The property "third.get.oneid.check" acts as a shared marker holding
 * the uptime at which a check began, so a check another app already runs is not duplicated unless
 * its mark is older than five minutes. The callback saves the returned IDs to persistent
 * properties, clears the marker and broadcasts success.
 */
package com.selsarix.os.idmanager.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.os.idmanager.client.support.VersionUtil;
import com.selsarix.os.idmanager.compatibe.LowSystemIdProvider;
import com.selsarix.os.idmanager.compatibe.OutputIdReceiver;
import com.selsarix.os.idmanager.compatibe.UploadIdReceiver;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.data.UdidInfo;
import com.selsarix.os.idmanager.service.http.BaseUrlConfig;
import com.selsarix.os.idmanager.service.util.IdLogger;

public class IdManager {

    private static String logTag = "IdManager";
    public static boolean isHighSelsarixVersion;
    private static volatile IdManager instance;
    /**
     * 300000 ms; a marker older than this is taken as an abandoned check.
     */
    private static long checkTimeoutMs = 5 * 60 * 1000;
    private OutputIdReceiver outputReceiver;
    private UploadIdReceiver uploadReceiver;


    public static IdManager getInstance() {
        if (instance == null) {
            synchronized (IdManager.class) {
                if (instance == null) {
                    instance = new IdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化oneid
     */
    public void init(Context context) {
        IdLogger.logDebug(logTag, "init: context:" + context);
        // Only the first context given is kept in IdApplication.context, which the callback later
        // uses to send its broadcast.
        if (IdApplication.context == null) {
            IdApplication.context = context;
        }
        //判断当前系统是否支持oneid方案
        isHighSelsarixVersion = VersionUtil.isSupportedOneId(context);
        IdLogger.logDebug(logTag, "isHighSelsarixVersion: " + isHighSelsarixVersion);
        // On a supported system init ends here, so no receivers are registered and no check runs.
        if (isHighSelsarixVersion) {  //系统升级到高版本不再执行
            return;
        }
        //初始化baseurl配置
        BaseUrlConfig.getInstance().init(IdApplication.context);
        //低系统oneid的广播接收
        registerReceivers(context);

        String udid = SystemProperties.get("persist.sys.id.udid");

        if (TextUtils.isEmpty(udid)) {  //udid为空，执行check流程
            String uploadFlag = SystemProperties.get("third.get.oneid.check");
            // Uptime counts from boot, matching a marker property whose name lacks the persist
            // prefix and so does not survive a reboot.
            Long time = SystemClock.uptimeMillis(); //开机到现在的毫秒数
            if (TextUtils.isEmpty(uploadFlag)) { //check过程记录,防止与第三方应用同时执行udidcheck
                SystemProperties.set("third.get.oneid.check", Long.toString(time));
                IdLogger.logDebug(logTag, "init: start check udid");
                String cudid = SystemProperties.get("persist.sys.id.cudid");
                UdidCheckManager.getInstance().checkUdid(callback, cudid);
            } else {
                IdLogger.logDebug(logTag, "init: by other app check udid");
                try {
                    Long starTime = Long.parseLong(uploadFlag);
                    // E.g. a mark of 100000 and a current uptime of 450000 differ by 350000, above
                    // 300000, so this app restarts the check; at 350000 the difference is 250000
                    // and it leaves the check to the other app.
                    if (Long.valueOf(time - starTime) > checkTimeoutMs) { //超过5分钟未完成则重新check
                        IdLogger.logDebug(logTag, "init: timeout, start check udid");
                        String cudid = SystemProperties.get("persist.sys.id.cudid");
                        UdidCheckManager.getInstance().checkUdid(callback, cudid);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            IdLogger.logDebug(logTag, "init: udid exist.");
        }
    }

    /**
     * 注册广播接收器，兼容旧系统
     */
    private void registerReceivers(Context context) {
        uploadReceiver = new UploadIdReceiver();
        IntentFilter uploadFilter = new IntentFilter();
        // This is the same action the success callback broadcasts, so this process's upload
        // receiver also hears its own success.
        uploadFilter.addAction("com.selsarix.broadcast.udid.check.success");
        context.registerReceiver(uploadReceiver, uploadFilter);

        outputReceiver = new OutputIdReceiver();
        IntentFilter outputFilter = new IntentFilter();
        outputFilter.addAction("com.selsarix.broadcast.oneid.output");
        context.registerReceiver(outputReceiver, outputFilter);
    }

    /**
     * 保存udid参数信息
     */
    private void saveUdidInfo(UdidInfo info) {
        // A null info writes nothing.
        if (info != null) {
            SystemProperties.set("persist.sys.id.udid", info.udid);
            SystemProperties.set("persist.sys.id.cudid", info.cudid);
            SystemProperties.set("persist.sys.id.sid", info.sid);
            IdLogger.logDebug(logTag,"saveData: "+JSON.toJSONString(info));
        }
    }

    /**
     * udidcheck回调
     */
    UdidCheckManager.UdidCallback callback = new UdidCheckManager.UdidCallback(){
        @Override
        public void onSuccess(UdidInfo info) {
            saveUdidInfo(info);
            //清除定时器记录
            SystemProperties.set("third.get.oneid.check","");
            new LowSystemIdProvider().getUdid();
            //通知其他进程udid已刷新
            Intent intent = new Intent("com.selsarix.broadcast.udid.check.success");
            IdApplication.context.sendBroadcast(intent);
        }

        @Override
        public void onFailure(String err) {
            // Failure also clears the marker so the next init can start a check at once instead of
            // waiting out the timeout.
            SystemProperties.set("third.get.oneid.check", "");
        }
    };


}
