/*
 * A long-running service that obtains the device udid and keeps it in shared preferences. On
 * creation it sets the static running flag, which makes uploads use the SDK provider. It then
 * initializes the base URL config, registers four receivers and runs initData. initData keeps an
 * existing stored udid, migrates legacy ids from system properties, or starts a remote udid check.
 * A successful check reaches saveUdidInfo through the handler, and a connectivity change with no
 * udid schedules another check after 60 s. onDestroy undoes the registrations, clears pending
 * messages and releases the uploader.
 */
package com.selsarix.os.idmanager.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.os.idmanager.compatibe.HighSystemIdProvider;
import com.selsarix.os.idmanager.compatibe.OutputIdReceiver;
import com.selsarix.os.idmanager.compatibe.UploadIdManager;
import com.selsarix.os.idmanager.core.UdidCheckManager;
import com.selsarix.os.idmanager.service.data.UdidInfo;
import com.selsarix.os.idmanager.service.http.BaseUrlConfig;
import com.selsarix.os.idmanager.service.receiver.PkgRemovedReceiver;
import com.selsarix.os.idmanager.service.receiver.RecoveryReceiver;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.lang.ref.WeakReference;

import veldatia.sal.SalFacade;
import veldatia.sal.system.ISystem;

public class IdManagerService extends Service {

    /**
     * Read by UploadIdManager to choose its provider; true from onCreate until onDestroy.
     */
    public static boolean running;
    private ServiceHandler serviceHandler;
    private String udid = null;
    private String cudid = null;
    /**
     * Stops repeated connectivity broadcasts from stacking checks; only onFailure sets it back to
     * false.
     */
    private boolean udidChecking = false;
    /**
     * Created lazily by getIdStore or syncVaidAndOaid and reused afterwards.
     */
    HighSystemIdProvider idStore;
    private PkgRemovedReceiver pkgRemovedReceiver;
    private RecoveryReceiver recoveryReceiver;
    private OutputIdReceiver outputIdReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the static context with the application context for everything that follows.
        IdApplication.context = getApplicationContext();
        IdLogger.logDebug("IdManagerService", "create IdManagerService: " + IdApplication.context);
        running = true;

        BaseUrlConfig.getInstance().init(IdApplication.context);

        // 应用卸载广播监听
        pkgRemovedReceiver = new PkgRemovedReceiver();
        IntentFilter removedFilter = new IntentFilter();
        removedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        removedFilter.addDataScheme("package");
        registerReceiver(pkgRemovedReceiver, removedFilter);

        // 出厂恢复广播
        recoveryReceiver = new RecoveryReceiver();
        IntentFilter recoveryFilter = new IntentFilter();
        recoveryFilter.addAction("com.obbetia.broadcast.recovery.start");
        registerReceiver(recoveryReceiver, recoveryFilter);

        // 设备id输出广播
        outputIdReceiver = new OutputIdReceiver();
        IntentFilter outputFilter = new IntentFilter();
        outputFilter.addAction("com.selsarix.broadcast.oneid.output");
        registerReceiver(outputIdReceiver, outputFilter);

        // 网络状态变更广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);


        // Runs after the receivers are registered; it creates the handler that scheduleUdidCheck
        // and the udid callback post to.
        initData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Each receiver registered in onCreate is unregistered here.
        unregisterReceiver(pkgRemovedReceiver);
        unregisterReceiver(recoveryReceiver);
        unregisterReceiver(outputIdReceiver);
        unregisterReceiver(networkReceiver);

        if(serviceHandler != null) {
            serviceHandler.removeCallbacksAndMessages(null);
        }
        UploadIdManager.getInstance().release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Holds the service weakly, so queued messages do not keep it alive. Message 257 carries a
     * UdidInfo to save; 256 re-runs the udid check only if no udid is known yet.
     */
    private static class ServiceHandler extends Handler {

        private final WeakReference<IdManagerService> serviceRef;

        public ServiceHandler(IdManagerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 257) {
                if (msg.obj instanceof UdidInfo) {
                    serviceRef.get().saveUdidInfo((UdidInfo) msg.obj);
                }
            } else if (msg.what == 256) {
                if (TextUtils.isEmpty(serviceRef.get().udid)) {
                    // Passes the cached cudid, which stays null until initData or a successful
                    // check sets it.
                    UdidCheckManager.getInstance().checkUdid(serviceRef.get().udidCallback, serviceRef.get().cudid);
                }
            }
        }
    }

    // 网络状态变更 -> 监测udid
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only an available active network triggers anything; disconnect broadcasts are
            // ignored.
            if (info != null && info.isAvailable()) {
                // The udid is re-read from preferences each time, so one saved since the last
                // broadcast stops further checks.
                udid = SpUtils.getString2(IdApplication.context, "key_udid");
                IdLogger.logDebug("IdManagerService", "netReceiver: (mUdid==null):" + TextUtils.isEmpty(udid));
                if (!TextUtils.isEmpty(udid)) {
                    return;
                }
                // With no stored udid, a burst of connectivity broadcasts queues a single delayed
                // check, because the flag stays true until a failure.
                if (!udidChecking) {
                    udidChecking = true;
                    scheduleUdidCheck();
                }
            }
        }
    };

    private void scheduleUdidCheck() {
        if (serviceHandler != null) {
            Message msg = serviceHandler.obtainMessage();
            msg.what = 256;
            // When message 256 arrives 60 s later, it skips the check if a udid has been set in
            // the meantime.
            serviceHandler.sendMessageDelayed(msg, 60000L);
        }
    }

    /**
     * onSuccess posts the result to the handler, so saveUdidInfo runs on the thread that created
     * it, the service's main thread.
     */
    UdidCheckManager.UdidCallback udidCallback = new UdidCheckManager.UdidCallback() {
        @Override
        public void onSuccess(UdidInfo obj) {
            Message msg = serviceHandler.obtainMessage();
            msg.what = 257;
            msg.obj = obj;
            serviceHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(String error) {
            // Clearing the flag lets the next connectivity broadcast schedule a new check; the
            // error text is kept under key_udid_msg.
            udidChecking = false;
            SpUtils.putString(IdApplication.context, "key_udid_msg", error);
        }
    };

    /**
     * Starts the service unless the legal-guide property is exactly "unauthorized"; an unset
     * property reads as "" and does start it. The property is read through IdApplication.context,
     * not the context argument.
     */
    public static void start(Context context) {

        // 合法性声明
        ISystem system = (ISystem) SalFacade.getModule(IdApplication.context, SalFacade.systemModule);
        String agreeLegal = system.getProperty("persist.sys.guide.legal", "");
        if(TextUtils.equals("unauthorized", agreeLegal)){
            IdLogger.logDebug("IdManagerService", "agreeLegal: " + agreeLegal + ", return...");
            return;
        }

        IdLogger.logDebug("IdManagerService", "startIdService...");
        Intent intent = new Intent(context, IdManagerService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            IdLogger.logInfo("IdManagerService", "startCenterService e=" + e.getMessage());
        }

    }

    //获取udid7写入SP
    private void saveUdidInfo(UdidInfo info) {
        // Caches the ids in fields and preferences and blanks the stored error message. The final
        // getIdStore call makes sure the id store exists and discards the udid it returns.
        try {
            IdLogger.logDebug("IdManagerService", "saveId: checkUdid callback: " + JSON.toJSONString(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        udid = info.udid;
        cudid = info.cudid;
        SpUtils.putString(IdApplication.context, "key_udid", info.udid);
        SpUtils.putString(IdApplication.context, "key_sid", info.sid);
        SpUtils.putString(IdApplication.context, "key_cudid", info.cudid);
        SpUtils.putString(IdApplication.context, "key_udid_msg", "");
        getIdStore();
    }

    /**
     * Creates the shared store on first use and returns the store's udid.
     */
    private String getIdStore() {
        if (idStore == null) {
            idStore = new HighSystemIdProvider();
        }
        return idStore.getUdid();
    }


    private void initData() {
        if (serviceHandler == null) {
            serviceHandler = new ServiceHandler(IdManagerService.this);
        }
        // A stored udid means migration or a check already succeeded, so that branch only clears a
        // leftover vaid property.
        udid = SpUtils.getString2(IdApplication.context, "key_udid");

        if (TextUtils.isEmpty(udid)) {
            String udidLow = SystemProperties.get("persist.sys.id.udid");
            String cudidLow = SystemProperties.get("persist.sys.id.cudid");
            String sidLow = SystemProperties.get("persist.sys.id.sid");

            // All three legacy properties must be non-empty to migrate; a udid and cudid with an
            // empty sid falls through to a fresh remote check.
            if (!TextUtils.isEmpty(udidLow) && !TextUtils.isEmpty(cudidLow) && !TextUtils.isEmpty(sidLow)) {
                IdLogger.logDebug("IdManagerService", "initData: lowVersion has been checked, copy data to sp and db.");
                // migrateLegacyIds blanks only the udid, cudid and sid properties, so the vaid and
                // oaid properties are still there for syncVaidAndOaid to read next.
                migrateLegacyIds(udidLow, sidLow, cudidLow);
                syncVaidAndOaid();
            } else {
                IdLogger.logDebug("IdManagerService", "initData: start udid check!");
                // The check receives whatever cudid was stored before, which is empty on a first
                // run.
                cudid = SpUtils.getString2(IdApplication.context, "key_cudid");
                UdidCheckManager.getInstance().checkUdid(udidCallback, cudid);
            }

        } else {
            IdLogger.logDebug("IdManagerService", "initData: copyed or checked, udid exists.");
            // 已有udid时清除老版本遗留的vaid属性
            String pkg = IdApplication.context.getPackageName();
            String md5 = IdUtils.getSignatureHashCode(IdApplication.context, pkg);
            // Keyed by this package's signature hash, like the legacy collector's read; it is
            // blanked once a udid is stored.
            String vaidLow = SystemProperties.get("persist.sys.id.vaid_" + md5);
            if(!TextUtils.isEmpty(vaidLow)) {
                SystemProperties.set("persist.sys.id.vaid_" + md5, "");
            }
        }
    }

    // 兼容性拷贝：把老版本的udid、sid、cudid写入sp, 并清除老数据
    private void migrateLegacyIds(String udidLow, String sidLow, String cudidLow) {
        // Preferences are written before the properties are blanked, so the ids exist in one of
        // the two places at every step.
        SpUtils.putString(IdApplication.context, "key_udid", udidLow);
        SpUtils.putString(IdApplication.context, "key_sid", sidLow);
        SpUtils.putString(IdApplication.context, "key_cudid", cudidLow);
        SpUtils.putString(IdApplication.context, "key_udid_msg", "");

        // 清除原始数据
        SystemProperties.set("persist.sys.id.udid", "");
        SystemProperties.set("persist.sys.id.cudid", "");
        SystemProperties.set("persist.sys.id.sid", "");

    }

    /**
     * Copies the legacy vaid and oaid into the id store only when they are non-empty; if both are
     * empty the store is not even created.
     */
    private void syncVaidAndOaid() {
        // vaid
        String pkg = IdApplication.context.getPackageName();
        String md5 = IdUtils.getSignatureHashCode(IdApplication.context, pkg);
        String vaidLow = SystemProperties.get("persist.sys.id.vaid_" + md5);
        String oaidLow = SystemProperties.get("persist.sys.id.oaid");
        // 如果之前拿到了vaid, 就存入db
        if (!TextUtils.isEmpty(vaidLow)) {
            if (idStore == null) {
                idStore = new HighSystemIdProvider();
            }
            idStore.copyVaidToDb(pkg, md5, vaidLow);
        }

        // oaid
        if (!TextUtils.isEmpty(oaidLow)) {
            if (idStore == null) {
                idStore = new HighSystemIdProvider();
            }
            idStore.copyOaidToDb(oaidLow);
        }
    }

}
