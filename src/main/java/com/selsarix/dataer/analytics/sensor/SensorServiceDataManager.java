/*
 * Starts the Sensors analytics SDK in data-manager-service mode and passes event, timer, view and
 * property calls straight to the SDK's shared instance. init must run before the other methods,
 * because it is the only place either SDK is started. It starts a server list fetch on a task
 * thread, builds both option objects from SkyDataer.onCore() settings, starts the manager API and
 * then the Sensors SDK, and finally loads rules, the user plan, a delayed flush and login. The
 * track and property methods copy properties.data into a new JSONObject on each call, and login
 * handling comes from ISensorsDataManager.
 */
package com.selsarix.dataer.analytics.sensor;

import android.content.Context;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.http.SelsarixTaskManager;
import com.selsarix.dataer.analytics.responsibility.SelsarixServerlManager;
import com.selsarix.dataer.analytics.responsibility.ResponsibilityDataManager;
import com.selsarix.dataer.analytics.responsibility.UserPlanHelper;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.base.NewBaseEventData;
import com.selsarix.dataer.tools.CcosProperty;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.manager.SMConfigOptions;
import com.sensorsdata.manager.SensorsDataManagerAPI;

import org.json.JSONObject;

/**
 * Manager that always routes events through the data manager service; unlike the client manager it
 * adds no level or type defaults.
 */
public class SensorServiceDataManager extends ISensorsDataManager {
    public static final String TAG = "NewSkyDataer";
    private Context mContext;
    @Override

    public void clearTrackTimer() {
        // Like every pass-through method here, this uses the shared instance without checks, so it
        // relies on init having started the SDK.
        SensorsDataAPI.sharedInstance().clearTrackTimer();

    }

    @Override
    public void ignoreView(View view) {
        SensorsDataAPI.sharedInstance().ignoreView(view);
    }

    @Override
    public void init(Context context) {
        // Any exception is caught and printed, so a failure partway through skips the remaining
        // steps while init still returns normally.
        try{
            mContext = context;
            ProxyLog.debug(TAG,"----init SensorServiceDataManager---");
            // The server list fetch runs in the background and init does not wait for it, so it
            // may finish before or after the SDKs start.
            SelsarixTaskManager.execute(new Runnable() {
                @Override
                public void run() {
                    SelsarixServerlManager.getInstance().getServerListData();
                }
            });
            ProxyLog.debug(TAG,"----init getServerListData---");
            // Unlike the client manager, the auto-track type is fixed at 15 here and
            // getAutoTrackEventType is never read.
            SAConfigOptions saConfigOptions = new SAConfigOptions(SkyDataer.onCore().getSensorServerUrl());
            // 采集全部自动埋点事件类型
            saConfigOptions.setAutoTrackEventType(15)
                    // 采集 App 崩溃
                    .enableTrackAppCrash()
                    .enableLog(SkyDataer.onCore().isDebugMode() || SkyDataer.onCore().getLogSwitch() ||CcosProperty.isSetSenorDebugMode())
                    .enableJavaScriptBridge(true) // js 打通
                    .enableVisualizedAutoTrack(SkyDataer.onCore().isEnableVisualizedAutoTrack()) // 可视化埋点 打通
                    .disableRandomTimeRequestRemoteConfig()
                    .enableVisualizedAutoTrackConfirmDialog(true);


            // Always on here, with no sysreport check.
            saConfigOptions.enableDataManagerService();
            if (SkyDataer.onCore().isEnableSubProcessFlushData()){
                saConfigOptions.enableSubProcessFlushData();
            }
            SMConfigOptions smConfigOptions = new SMConfigOptions();
            smConfigOptions.setServerUrl(SkyDataer.onCore().getSensorServerUrl());
            // Manager API logging depends only on debug mode or the property, while Sensors SDK
            // logging also turns on when getLogSwitch is set.
            if (SkyDataer.onCore().isDebugMode() || CcosProperty.isSetSenorDebugMode()){
                smConfigOptions.enableLog();
            }
            // The manager API is started before the Sensors SDK that relies on the service.
            SensorsDataManagerAPI.startWithConfigOptions(context.getApplicationContext(),smConfigOptions);
            SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), saConfigOptions);
            // 将触发 App Fragment AppViewScreen 事件。
            SensorsDataAPI.sharedInstance(context.getApplicationContext()).trackFragmentAppViewScreen();

            // The log flag is set again after start, using the same condition passed to the config
            // options.
            SensorsDataAPI.sharedInstance().enableLog(SkyDataer.onCore().isDebugMode() || SkyDataer.onCore().getLogSwitch() ||CcosProperty.isSetSenorDebugMode());

            // Rules and the user plan setting are loaded before login and the delayed flush.
            ResponsibilityDataManager.getInstance().initResponsibilityData(true);
            UserPlanHelper.getInstance().init();
            SensorsDataManagerAPI.sharedInstance().flushDelay();
            // An empty id logs in under the device id and sets the selsarix_id profile property to
            // an empty string.
            this.login("");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void registerDynamicSuperProperties(NewBaseEventData properties) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                // Built from properties.data on every call, so later edits show up in new events.
                return new JSONObject(properties.data);
            }
        });
    }
    @Override
    public  void registerSuperProperties(NewBaseEventData properties){

        // Unlike the dynamic version, the map is copied once at registration, so later edits to
        // properties.data do not reach new events.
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

        // properties.data is passed unchanged, and this class never adds level or coo_event_type
        // defaults to the map.
        SensorsDataAPI.sharedInstance().trackInstallation(eventName, new JSONObject(properties.data),disableCallback);
    }

    //启动计时器
    @Override
    public void trackTimerStart(String eventName, NewBaseEventData properties) {

        SensorsDataAPI.sharedInstance().trackTimerStart(eventName, new JSONObject(properties.data));
    }
    @Override
    public void trackTimerEnd(String eventName, NewBaseEventData properties) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName,new JSONObject(properties.data));
    }

    @Override
    public void submitSync(String eventName, NewBaseEventData properties) {
        // Tracked, then flushed at once.
        SensorsDataAPI.sharedInstance().track(eventName,new JSONObject(properties.data));
        // The flush sends everything the SDK has queued, not only the event tracked above.
        SensorsDataAPI.sharedInstance().flush();
    }

    @Override
    public void submit(String eventName, NewBaseEventData properties) {
        // The event is only queued, so it is sent whenever the SDK next uploads.
        SensorsDataAPI.sharedInstance().track(eventName,new JSONObject(properties.data));
    }

}
