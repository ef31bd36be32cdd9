/*
 * Declares the configuration contract for the data-collection core. Chained with* calls store
 * settings and return the same core, create() finishes setup from those settings, and the getters
 * and is* methods read the configuration back afterwards.
 */
package com.selsarix.dataer.api.core;

import android.content.Context;

import com.selsarix.dataer.analytics.DataTrackEventCallBack;
import com.selsarix.dataer.analytics.sensor.ISendDataCallBack;
import com.selsarix.dataer.api.ccc.SelsarixSystemConnecter;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public interface SkyDataerCore {

    /**
     * Each with* method returns the core it was called on, so one expression can chain all the
     * settings before create().
     */
    SkyDataerCore withChannel(String channel);

    SkyDataerCore withMachineName(String machineName);

    SkyDataerCore withContext(Context context);

    SkyDataerCore withOpenId(String openId);

    SkyDataerCore withSensorSDKenable(boolean isSensorSDKEnable);

    SkyDataerCore withSensorServerUrl(String setSensorServerUrl);

    SkyDataerCore withLogSwitch(boolean logSwitch);

    SkyDataerCore withSelsarixSystemConnecter(SelsarixSystemConnecter connecter);

    SkyDataerCore withAutoTrackEventType(int AutoTrackEventType);

    SkyDataerCore withVisualizedAutoTrack(boolean visualizedAutoTrack);

    SkyDataerCore enableSubProcessFlushData();

    SkyDataerCore withSelsarixStrategyEnable(boolean isUseSelsarixStrategy);

    SkyDataerCore withDebugMode(boolean isDebug);

    SkyDataerCore withTimelySubmitMode(boolean timely);

    SkyDataerCore withCustomUrl(String url);

    SkyDataerCore withDefaultServer(boolean defaultServerSwitch);

    @Deprecated
    SkyDataerCore setCommonHeader(Map<String, String> commonHeader);

    SkyDataerCore withTrackEventCallBack(DataTrackEventCallBack callBack);

    SkyDataerCore withExecutorService(ExecutorService executorService);

    SkyDataerCore withProductID(String productID);

    /**
     * Uses the settings already stored, so every with* call should come first; in
     * SkyDataerCoreImpl this is create(null).
     */
    void create();

    /**
     * The given handler is passed to the crash interceptor that SkyDataerCoreImpl installs at the
     * start of setup.
     */
    void create(Thread.UncaughtExceptionHandler uncaughtExceptionHandler);

    int getAutoTrackEventType();

    ISendDataCallBack getInitCallback();

    boolean getLogSwitch();

    String getOpenId();

    String getProductID();

    String getMachineName();

    @Deprecated
    Map<String, String> getCommonHeader();

    String getSensorServerUrl();

    boolean isSensorSDKenable();

    boolean isEnableVisualizedAutoTrack();

    boolean isEnableSubProcessFlushData();

    /**
     * In SkyDataerCoreImpl this becomes true only at the end of create(), after the sensor manager
     * and blacklist steps.
     */
    boolean isCreated();

    boolean isSelsarixStrategyEnable();

    /**
     * In SkyDataerCoreImpl this comes from a system property read on every call, not from a stored
     * setting.
     */
    boolean isSingleKey();

    boolean isDebugMode();

    boolean isTimelySubmitMode();

    boolean isDefaultServer();

    Context getContext();

    SelsarixSystemConnecter getSelsarixSystemConnecter();

    DataTrackEventCallBack getTrackEventCallBack();

    String getChannel();

    ExecutorService getExecutorService();
}
