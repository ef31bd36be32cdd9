/*
 * Sensors Analytics backend for ISendDataCallBack. init configures and starts SensorsDataAPI with
 * options from the SkyDataer core and starts a background fetch of the server list. When the
 * "com.selsarix.sysreport" app is absent, it also loads responsibility data, logs in with an empty
 * id and installs a track callback that sends events through ResponsibilityManager before they are
 * stored. Each tracking method fills default "level" and "coo_event_type" entries into the
 * caller's data map, then passes a JSONObject copy to the SDK; the other methods forward directly.
 */
package com.selsarix.dataer.analytics.sensor;

import android.content.Context;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.http.SelsarixTaskManager;
import com.selsarix.dataer.analytics.monitor.WebInterfaceMonitor;
import com.selsarix.dataer.analytics.responsibility.SelsarixServerlManager;
import com.selsarix.dataer.analytics.responsibility.ResponsibilityDataManager;
import com.selsarix.dataer.analytics.responsibility.ResponsibilityManager;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.base.NewBaseEventData;
import com.selsarix.dataer.tools.CcosProperty;
import com.sensorsdata.analytics.android.sdk.EventLevel;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.manager.utils.AppInfoUtils;

import org.json.JSONObject;

public class SensorClientDataManager extends ISensorsDataManager {
    public static final String TAG = "SensorClientDataManager";

    private Context mContext;
    @Override

    public void clearTrackTimer() {
        SensorsDataAPI.sharedInstance().clearTrackTimer();

    }

    @Override
    public void ignoreView(View view) {
        SensorsDataAPI.sharedInstance().ignoreView(view);
    }

    @Override
    public void init(Context context) {


        try{
            mContext = context;
            ProxyLog.info(TAG,"----init SensorClientDataManager---"+SkyDataer.onCore().isDebugMode());
            SAConfigOptions saConfigOptions = new SAConfigOptions(SkyDataer.onCore().getSensorServerUrl());
            int type = SkyDataer.onCore().getAutoTrackEventType();
            // Only -1 is replaced; any other value, including 0, goes to the SDK unchanged.
            if (type == -1){
                // 默认采集全部自动埋点事件类型
                type = 15;
            }
            saConfigOptions.setAutoTrackEventType(type)

                    // 采集 App 崩溃
                    .enableTrackAppCrash()
                    .enableLog(SkyDataer.onCore().isDebugMode() || SkyDataer.onCore().getLogSwitch() ||CcosProperty.isSetSenorDebugMode())
                    .enableJavaScriptBridge(true) // js 打通
                    .enableVisualizedAutoTrack(SkyDataer.onCore().isEnableVisualizedAutoTrack()) // 可视化埋点 打通
                    .disableRandomTimeRequestRemoteConfig()
                    .enableVisualizedAutoTrackConfirmDialog(true);

            // The server list is fetched on a worker thread, so init does not wait for it, and it
            // runs independently of the SDK start below.
            SelsarixTaskManager.execute(new Runnable() {
                @Override
                public void run() {
                    SelsarixServerlManager.getInstance().getServerListData();
                }
            });

            // These option calls come before startWithConfigOptions, so they are part of the
            // configuration it starts with.
            if (SkyDataer.onCore().isEnableSubProcessFlushData()){
                saConfigOptions.enableSubProcessFlushData();
            }
            // The same install check appears again after start; when the app is present, that
            // later block is skipped, so no responsibility setup, login, scheduled flush or track
            // callback is set up here.
            if (AppInfoUtils.checkAppInstalled(context,"com.selsarix.sysreport")){
                ProxyLog.debug(TAG,"开启服务端收集数据");
                saConfigOptions.enableDataManagerService();
            }else {
                ProxyLog.debug(TAG,"app上报数据");
            }

            SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), saConfigOptions);
            // 将触发 App Fragment AppViewScreen 事件。
            SensorsDataAPI.sharedInstance(context.getApplicationContext()).trackFragmentAppViewScreen();
            //开启热图的采集
            SensorsDataAPI.sharedInstance().enableHeatMap();
            SensorsDataAPI.sharedInstance().enableLog(SkyDataer.onCore().isDebugMode() ||
                    SkyDataer.onCore().getLogSwitch() || CcosProperty.isSetSenorDebugMode());

            if (!AppInfoUtils.checkAppInstalled(context,"com.selsarix.sysreport")){
                ProxyLog.debug(TAG,"初始化数据");

                ResponsibilityDataManager.getInstance().initResponsibilityData(true);
                // Logs in under the device id and sets the selsarix_id profile property to an
                // empty string.
                this.login("");
                SensorsDataAPI.sharedInstance().flushScheduled();
                SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
                    @Override
                    public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                        try {
                            SALog.d(TAG,"onTrackEvent intercept:" + eventProperties.toString());
                            if (context != null){
                            ProxyLog.debug(TAG,"onTrackEvent intercept" +
                                    "  packageName: " + context.getPackageName()
                                    +"  eventName: " + eventName);}
                            // Adds the event name to the SDK's property object before the chain
                            // runs, so it is part of what handleEvent receives.
                            eventProperties.put("coo_event_id",eventName);
                            SALog.d(TAG,"CcosProperty.isTestPloy(): "+ CcosProperty.isTestPloy() +"  SkyDataer.onCore().isSelsarixStrategyEnable()  is " + SkyDataer.onCore().isSelsarixStrategyEnable());
                            boolean able = SkyDataer.onCore().isSelsarixStrategyEnable() || CcosProperty.isTestPloy();
                            if (able) {
                                boolean isEnterDb = ResponsibilityManager.getInstance().handleEvent(eventProperties);

                                // Example: a "serverResponse" event the chain accepts is posted to
                                // WebInterfaceMonitor and returns false, so the SDK does not store
                                // it; one the chain rejects also returns false below. Any other
                                // event name returns the chain's result.
                                if (isEnterDb && eventName.equals("serverResponse")) {
                                    WebInterfaceMonitor.getInstance().submitPost(eventProperties);
                                    return false;
                                }
                                if (context != null) {
                                    ProxyLog.debug(TAG, "Handle Data after: " + " packageName:" + context.getPackageName() + "  isEnterDb is " + isEnterDb);
                                }
                                return isEnterDb;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Reached when neither the strategy flag nor the test policy is set, or
                        // when an exception was thrown, so in those cases the event is kept.
                        return true;
                    }
                });}

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void registerDynamicSuperProperties(NewBaseEventData properties) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                // Built from properties.data each time the SDK asks, so later edits to that map
                // show up in later events.
                return new JSONObject(properties.data);
            }
        });
    }
    @Override
    public  void registerSuperProperties(NewBaseEventData properties){

        // Copied once at registration; later changes to properties.data do not reach the SDK.
        JSONObject json =  new JSONObject(properties.data);
        SensorsDataAPI.sharedInstance().registerSuperProperties(json);

    }
    @Override
    public void removeTimer(String eventName) {
        SensorsDataAPI.sharedInstance().removeTimer(eventName);
    }

    @Override
    public void setViewProperties(View view, NewBaseEventData properties) {
        SensorsDataAPI.sharedInstance().setViewProperties(view,new JSONObject(properties.data));
    }

    @Override
    public void trackInstallation(String eventName, NewBaseEventData properties, boolean disableCallback) {
        // checkLevel and checkType write into the caller's map, so the defaults remain on
        // properties after the call.
        checkLevel(properties);
        checkType(properties);
        SensorsDataAPI.sharedInstance().trackInstallation(eventName, new JSONObject(properties.data),disableCallback);
    }

    //启动计时器
    @Override
    public void trackTimerStart(String eventName, NewBaseEventData properties) {
        checkLevel(properties);
        checkType(properties);
        SensorsDataAPI.sharedInstance().trackTimerStart(eventName, new JSONObject(properties.data));
    }
    @Override
    public void trackTimerEnd(String eventName, NewBaseEventData properties) {
        checkLevel(properties);
        checkType(properties);
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName,new JSONObject(properties.data));
    }

    @Override
    public void submitSync(String eventName, NewBaseEventData properties) {
        checkLevel(properties);
        checkType(properties);
        // Unlike submit, this asks the SDK to send queued data right after tracking.
        SensorsDataAPI.sharedInstance().track(eventName,new JSONObject(properties.data));
        SensorsDataAPI.sharedInstance().flush();

    }

    @Override
    public void submit(String eventName, NewBaseEventData properties) {
        SALog.d(TAG,"----submit----eventName:"+eventName);
        checkLevel(properties);
        checkType(properties);
        SensorsDataAPI.sharedInstance().track(eventName,new JSONObject(properties.data));
    }

    private void checkLevel(NewBaseEventData properties){
        // Only a missing key is filled, so a level the caller set, even null, is kept. Example: an
        // empty map becomes {level: LEVEL_SIX's value}.
        if (!properties.data.containsKey("level")) {
            properties.data.put("level", EventLevel.LEVEL_SIX.getLevel());
        }
    }

    /**
     * Adds selsarix_action as the event type when the caller set none.
     */
    private void checkType(NewBaseEventData properties){
        // A value the caller already set, even an empty string, is left as is.
        if (!properties.data.containsKey("coo_event_type")) {
            properties.data.put("coo_event_type", "selsarix_action");
        }
    }
}
