/*
 * Holds the analytics core's configuration in one mutable object whose with* methods store values
 * and return this so calls chain. create() then uses the stored context to install the crash
 * handler, start the sensor data manager, load the blacklist and mark the core as created. Most
 * getters return stored fields, while getSensorServerUrl and isSingleKey work out their answers on
 * each call. Because create reads mContext and the sensor flag, withContext and the other settings
 * must be applied before create. bCreated is the only field read and written under the instance
 * lock.
 */
package com.selsarix.dataer.api.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.DataTrackEventCallBack;
import com.selsarix.dataer.analytics.responsibility.ResponsibilityDataManager;
import com.selsarix.dataer.analytics.sensor.ISendDataCallBack;
import com.selsarix.dataer.analytics.sensor.SensorClientDataManager;
import com.selsarix.dataer.analytics.sensor.SensorServiceDataManager;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.ccc.SelsarixSystemConnecter;
import com.selsarix.dataer.api.core.SkyDataerCore;
import com.selsarix.dataer.api.event.crash.impl.AppCrashUncaughtExceptionHandler;
import com.selsarix.dataer.m.db.SPUtils;
import com.selsarix.dataer.m.http.HttpMethods;
import com.selsarix.dataer.tools.CcosProperty;
import com.selsarix.dataer.tools.SkySystemProperties;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SkyDataerCoreImpl implements SkyDataerCore {

    private Context mContext = null;
    private Map<String, String> mHeaderMap;
    /**
     * Stays -1 until withAutoTrackEventType stores a value, and getAutoTrackEventType returns it
     * unchanged.
     */
    private int mAutoTrackEventType = -1;
    /**
     * Built in create only when the sensor SDK is enabled, so getInitCallback returns null before
     * create or when the SDK is off.
     */
    private ISendDataCallBack iSendDataCallBack;
    private boolean isSensorSDKEnable = false;
    private boolean isSelsarixStrtegyEnable = true;
    private boolean isEnableSubProcessFlushData = false;
    /**
     * Static, so one callback is shared by every instance; withTrackEventCallBack on any instance
     * replaces it for all of them.
     */
    public static DataTrackEventCallBack mTrackEventCallBack;
    private ExecutorService executorService;
    private String openId;
    private String productID;
    /**
     * Starts as the nullSet placeholder below; this compiles because static fields are initialized
     * before any instance field.
     */
    private SelsarixSystemConnecter connecter = nullSet;
    /**
     * 默认是关闭DEBUG模式
     */
    private boolean bDebug = false;
    /**
     * 是否使用线上服务器
     */
    private boolean defaultServer = true;
    /**
     * 默认是关闭实时上传模式
     */
    private boolean bTimely = false;
    private String machineName = "vendor";  //默认 vendor
    private boolean logSwitch = false;
    private String channel;
    private boolean bCreated = false;
    private boolean isEnableVisualizedAutoTrack = false;
    /**
     * An empty string means no custom URL. withSensorServerUrl only stores non-empty values, so
     * once set this field cannot be cleared again.
     */
    private String setSensorServerUrl = "";
    private static final String sensorServerUrl = "https://collector.example/sa?project=production";
    private static final String sensorTestServerUrl = "https://collector.example/sa?project=default";

    /**
     * Placeholder identity values, compared by reference in getCommonHeader's neighbour
     * getSelsarixSystemConnecter() to detect that no connecter was set.
     */
    private static final SelsarixSystemConnecter nullSet = new SelsarixSystemConnecter() {
        @Override
        public String getMac() {
            return "not set<Mac>";
        }

        @Override
        public String getSID() {
            return "not set<SID>";
        }

        @Override
        public String getBarcode() {
            return "not set<Barcode>";
        }

        @Override
        public String getOpenID() {
            return "not set<OpenID>";
        }

        @Override
        public String getActiveID() {
            return "not set<ActiveID>";
        }

        @Override
        public String getDeviceBrand() {
            return "not set<Brand>";
        }

        @Override
        public String getDeviceModel() {
            return "not set<Model>";
        }

        @Override
        public String getDeviceChip() {
            return "not set<Chip>";
        }

        @Override
        public String getVersionName() {
            return "not set<VersionName>";
        }

        @Override
        public int getVersionCode() {
            return -8080;
        }
    };

    /**
     * Shows nothing unless debug mode is on. The Toast is posted to a main-looper Handler because
     * it must be shown on the UI thread, which lets create run on any thread. Any exception from
     * the Toast, such as one from a null context, is printed and not rethrown.
     */
    private void debugTips() {
        if (!isDebugMode()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(mContext, mContext.getPackageName() + " 大数据使用测试服务器", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void create() {
        // Passes a null handler; how a null handler is treated is up to
        // AppCrashUncaughtExceptionHandler.create.
        create(null);
    }

    @Override
    public void create(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        //设置Crash拦截器
        AppCrashUncaughtExceptionHandler.create(uncaughtExceptionHandler);
        // mContext must already be set by withContext, or this dereference throws a
        // NullPointerException.
        String pkg = mContext.getPackageName();
        // The null check makes a repeated create() reuse the first manager instead of building and
        // initializing a second one.
        if(isSensorSDKEnable && iSendDataCallBack == null) {
                ProxyLog.debug("isSensorSDKEnable", "is open sensorSDK--" + isSensorSDKEnable);
                // The sysreport package gets the service-side manager, and every other package
                // gets the client-side one.
                iSendDataCallBack = pkg.equals("com.selsarix.sysreport") ? new SensorServiceDataManager() :new SensorClientDataManager();
                iSendDataCallBack.init(mContext);
        }
        // The blacklist is loaded only for packages other than sysreport.
        if (!pkg.equals("com.selsarix.sysreport")) {
            requestBlackList();
        }
        debugTips();
        // Written under the same lock that isCreated reads with, so other threads see the flag
        // once setup has finished.
        synchronized (this) {
            bCreated = true;
        }
    }

    /**
     * Uses the cached blacklist while its stored expiry time is still ahead, and otherwise asks
     * ResponsibilityDataManager to fetch it. For example, a stored expiry of 0 or one already
     * passed leads to the fetch, while an expiry later than now reads the cache. Any exception,
     * such as malformed cached JSON, is printed and swallowed, which leaves
     * ResponsibilityDataManager.blackList as it was.
     */
    private void requestBlackList() {
        try {
            String effectiveTime = "effectiveTime is ";
            // The default 0 means a missing key falls into the fetch branch; the cast assumes the
            // stored value is a long.
            long blackListfinalEffectiveTime = (long) SPUtils.get(mContext, "blackListEffectiveTime", 0l);
            if (blackListfinalEffectiveTime > 0 && System.currentTimeMillis() < blackListfinalEffectiveTime) {
                //拿缓存数据
                effectiveTime += "true";
                String blackListDataStr = (String) SPUtils.get(mContext, "blackListStrategy","");
                if (!TextUtils.isEmpty(blackListDataStr)) {
                    // The cache holds a JSON array of strings, parsed here into the shared list
                    // that ResponsibilityDataManager uses.
                    ResponsibilityDataManager.blackList = JSONObject.parseArray(blackListDataStr, String.class);
                    ProxyLog.info("initBlackList", "blackList:" + ResponsibilityDataManager.blackList.toString());

                } else {
                    // An empty cached string clears any earlier blacklist rather than keeping it.
                    ResponsibilityDataManager.blackList = null;
                }

            } else {
                effectiveTime += "false";
                //请求后台
                ResponsibilityDataManager.getInstance().getBlackList();
            }
            ProxyLog.info("initBlackList",effectiveTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SkyDataerCore withChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public SkyDataerCore withMachineName(String machineName) {
        this.machineName = machineName;
        return this;
    }

    @Override
    public SkyDataerCore withContext(Context context) {
        this.mContext = context;
        return this;
    }

    @Override
    public SkyDataerCore withOpenId(String openId) {
        ProxyLog.debug("NewSkyDatart","set openId==="+openId);
        this.openId = openId;
        return this;
    }

    @Override
    public SkyDataerCore withSensorSDKenable(boolean isSensorSDKEnable) {
        this.isSensorSDKEnable = isSensorSDKEnable;
        return this;
    }

    @Override
    public SkyDataerCore withSensorServerUrl(String url) {
        // Null or empty URLs are ignored, so the stored override and the default choice in
        // getSensorServerUrl are kept.
        if (!TextUtils.isEmpty(url)) {
            ProxyLog.debug("SkyDater","url==="+url);
            this.setSensorServerUrl = url;
        }
        return this;
    }

    @Override
    public SkyDataerCore withLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
        return this;
    }

    @Override
    public SkyDataerCore withSelsarixSystemConnecter(SelsarixSystemConnecter connecter) {
        // Passing null replaces the placeholder, so getSelsarixSystemConnecter then returns null
        // without logging its warning.
        this.connecter = connecter;
        return this;
    }

    @Override
    public SkyDataerCore withAutoTrackEventType(int autoTrackEventType) {
        mAutoTrackEventType = autoTrackEventType;
        return this;
    }

    @Override
    public SkyDataerCore withVisualizedAutoTrack(boolean visualizedAutoTrack) {
        //参数被忽略，不做任何处理
        return this;
    }

    @Override
    public SkyDataerCore enableSubProcessFlushData() {
        isEnableSubProcessFlushData = true;
        return this;
    }

    @Override
    public SkyDataerCore withSelsarixStrategyEnable(boolean isUseSelsarixStrategy) {
        isSelsarixStrtegyEnable = isUseSelsarixStrategy;
        return this;
    }

    @Override
    public ISendDataCallBack getInitCallback() {
        return iSendDataCallBack;
    }

    @Override
    public int getAutoTrackEventType() {
        return mAutoTrackEventType;
    }

    @Override
    public boolean getLogSwitch() {
        return logSwitch;
    }

    @Override
    public String getMachineName() {
        return machineName;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public String getProductID() {
        return this.productID;
    }

    /**
     * Picks the URL in this order: a non-empty custom URL first, then the test URL when debug mode
     * or the CcosProperty sensor debug flag is on, and the production URL otherwise. For example,
     * with no custom URL, bDebug false and the property off, the production URL is returned.
     */
    @Override
    public String getSensorServerUrl() {
        if (!TextUtils.isEmpty(setSensorServerUrl)) {
            ProxyLog.debug("sensorServerUrl","last serverurl is "+ setSensorServerUrl);
            return setSensorServerUrl;
        }

        if (isDebugMode() || CcosProperty.isSetSenorDebugMode()) {
            ProxyLog.debug("sensorServerUrl","last serverurl is "+ sensorTestServerUrl);
            return sensorTestServerUrl;
        }else {
            ProxyLog.debug("sensorServerUrl","last serverurl is "+ sensorServerUrl);
            return sensorServerUrl;
        }

    }

    @Override
    public boolean isSensorSDKenable() {
        return isSensorSDKEnable;
    }

    @Override
    public boolean isEnableVisualizedAutoTrack() {
        return isEnableVisualizedAutoTrack;
    }

    @Override
    public boolean isEnableSubProcessFlushData() {
        return isEnableSubProcessFlushData;
    }

    @Override
    public boolean isCreated() {
        synchronized (this) {
            return bCreated;
        }
    }

    @Override
    public boolean isSelsarixStrategyEnable() {
        return isSelsarixStrtegyEnable;
    }

    @Override
    public boolean isSingleKey() {
        // Read on every call, so a change to the property shows up without re-creating the core.
        String isSingleKey = SkySystemProperties.getProperty("persist.factory.singlekey");
        if (TextUtils.isEmpty(isSingleKey)) {
            return false;
        } else {
            // Only the exact string "1" gives true; values such as "0" or "true" give false.
            return isSingleKey.equals("1") ? true : false;
        }
    }

    @Override
    public boolean isDebugMode() {
        return bDebug;
    }

    @Override
    public boolean isTimelySubmitMode() {
        return bTimely;
    }

    @Override
    public boolean isDefaultServer() {
        return defaultServer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public SelsarixSystemConnecter getSelsarixSystemConnecter() {
        // This is a reference comparison with the placeholder, so the warning appears only while
        // withSelsarixSystemConnecter has never replaced it.
        if (connecter == nullSet) {
            SkyDataer.logger.e("Do you forget to call SkyDataer.onCore().withSelsarixSystemConnecter()!!!");
        }
        return connecter;
    }

    /**
     * 设置公共的 Header
     */
    @Override
    public SkyDataerCore setCommonHeader(Map<String, String> commonHeader) {
        mHeaderMap = commonHeader;
        return this;
    }

    /**
     * 获取公共的 Header
     */
    @Override
    public Map<String, String> getCommonHeader() {
        return mHeaderMap;
    }

    @Override
    public SkyDataerCore withDebugMode(boolean isDebug) {
        bDebug = isDebug;
        return this;
    }

    @Override
    public SkyDataerCore withCustomUrl(String url) {
        // Writes a static field on HttpMethods, so the URL applies to every user of that class and
        // is not kept or read back here.
        HttpMethods.customUrl = url;
        return this;
    }

    @Override
    public SkyDataerCore withDefaultServer(boolean defaultServer) {
        this.defaultServer = defaultServer;
        return this;
    }

    /**
     * 设置是否启用数据实时上传
     */
    @Override
    public SkyDataerCore withTimelySubmitMode(boolean timely) {
        bTimely = timely;
        return this;
    }

    @Override
    public SkyDataerCore withTrackEventCallBack(DataTrackEventCallBack callBack) {
        // Assigns the static field, so the new callback also applies to every other instance.
        mTrackEventCallBack = callBack;
        return this;
    }

    @Override
    public DataTrackEventCallBack getTrackEventCallBack() {
        return mTrackEventCallBack;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public SkyDataerCore withExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    @Override
    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    @Override
    public SkyDataerCore withProductID(String productID) {
        this.productID = productID;
        return this;
    }
}
