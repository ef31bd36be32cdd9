/*
 * Drives the IptvSdk singleton as a third-party player for the plugin framework. Construction
 * fills a shared province-to-app-id table, picking one of two ids per province by whether
 * MethodRouterHolder reports ready. init2 then starts the SDK with the id for the current province
 * code. Preparing fetches a third-party user token off the calling thread, then on the UI executor
 * clones the play config, hands the clone to the SDK and sets the prepared flag that start checks.
 * Playback controls and release go straight to the SDK.
 */
package com.selsarix.iptv.plugin_platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.storage.SerializationUtils;
import com.selsarix.iptv.plugin.common.account.AccountManager;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.player.ThirdPartyPlayer;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.iptv.plugin_platform.exchangetoken.UserInfoHelper;
import com.selsarix.iptvsdk.plugin_media.IptvSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlatformPlayCore extends ThirdPartyPlayer {

    @Override
    protected Object createPlayCore() {
        return loadSocConfig();
    }

    /**
     * Written by the prepare continuation on the UI executor and read by start, so an atomic keeps
     * the flag visible across threads; it stays false if the config clone fails.
     */
    private AtomicBoolean prepared = new AtomicBoolean(false);//prepare 完成后置为 true

    /**
     * Static, so every instance shares it; each constructor call overwrites the four entries with
     * put, so the ready state seen by the most recent construction decides which ids are used.
     */
    private static final Map<String, String> appIds = new HashMap<>();

    public PlatformPlayCore() {
        // Keys are province codes matched against LocalData's province code in init2; the
        // readiness check is logged as isBetaServer.
        appIds.put("21", MethodRouterHolder.getInstance().isReady() ? "YOUR_APP_ID_1" : "YOUR_APP_ID_2");
        appIds.put("61", MethodRouterHolder.getInstance().isReady() ? "YOUR_APP_ID_3" : "YOUR_APP_ID_4");
        appIds.put("65", MethodRouterHolder.getInstance().isReady() ? "YOUR_APP_ID_5" : "YOUR_APP_ID_2");
        appIds.put("36", MethodRouterHolder.getInstance().isReady() ? "YOUR_APP_ID_5" : "YOUR_APP_ID_6");
        logConfig();
        IptvSdk.getInstance().setLogCollect(AppInfo2.getApplication(), 1);
    }

    @Override
    protected void onInit() {
        tag = "PlatformPluginPlayCore";
    }

    @Override
    public View getView() {
        return IptvSdk.getInstance().createPlayView(context);
    }

    @Override
    public void init2(Context context, boolean player) {
        super.init2(context, player);
        Logger.d(tag, "setTest, init ");
        IptvSdk.getInstance().setPlayerType(1);
        // A province code that is not among the four keys yields a null appid, which is passed to
        // the SDK init as is.
        String appid = appIds.get(LocalData.getInstance().getProvinceCode());
        ProxyLog.debug(tag, " cur provinceCode = " + LocalData.getInstance().getProvinceCode() + " , appid = " + appid);
        IptvSdk.getInstance().init(context, appid, LocalData.getInstance().getProvinceCode());
    }

    protected IptvSdk loadSocConfig() {
        return IptvSdk.getInstance();
    }

    @Override
    protected OtherBaseCallBackAdapter initialize() {
        return new PlatformCallbackAdapter(IptvSdk.getInstance(), callbackObserver);
    }

    @Override
    protected void doPrepare(final PlayConfig playConfig) {
        try {
            if (callbackAdapter != null && callbackObserver != null){
                ProxyLog.debug("s--Global-DynamicProxy" , "PlatformPluginPlayCore--prepare : PlatformCallbackAdapter =" + callbackAdapter + " , callbackObserver = " + callbackObserver);
            }
            // Token fetch runs on a background task; the continuation runs on the executor named
            // Task.UI_THREAD_EXECUTOR, so doPrepare returns before the channel is prepared.
            Task.callInBackground(new Callable<String>() {
                @Override
                public String call() {
                    // Exchanges the account token for a third-party user token; this runs on a
                    // Bolts background thread so the exchange does not block the caller of
                    // doPrepare.
                    String token = UserInfoHelper.getInstance().
                            get3rdUserToken(AppInfo2.getApplication(),
                                    AccountManager.getInstance().getAccountToken());
                    return token;
                }
            }).continueWith(new Continuation<String, Object>() {
                @Override
                public Object then(Task<String> task) throws Exception {
                    if (task == null) return null;
                    // continueWith runs whether the fetch succeeded or failed, so a failed fetch
                    // also reaches this line, and an empty or null result falls back to the
                    // default token below.
                    playConfig.accessToken = task.getResult();
                    if (TextUtils.isEmpty(playConfig.accessToken)) {
                        playConfig.accessToken = "YOUR_DEFAULT_ACCESS_TOKEN";
                        ProxyLog.debug(tag, "tpToken is empty, use default us!!!");
                    }

                    /// 在这里进行数据的克隆处理
                    PlayConfig clone = null;
                    try {
                        // Round-trips the config through serialization to get an independent copy,
                        // so later changes the caller makes to playConfig do not reach the object
                        // given to the SDK; the token is set first so the copy carries it.
                        byte[] bytes = SerializationUtils.serialize(playConfig);
                        clone = SerializationUtils.deserialize(bytes, PlayConfig.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A failed serialization leaves clone null, so the channel is never prepared
                    // and prepared stays false; a later start then only logs an error.
                    if (clone == null) {
                        ProxyLog.debug(tag, "clone playConfig is fail");
                        return null;
                    }

                    IptvSdk.getInstance().prepareChannel(clone);
                    // Set only after prepareChannel has returned.
                    prepared.set(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } catch (Exception e) {
            // Only catches failures while scheduling the tasks; exceptions inside the continuation
            // are raised later on the UI executor and are captured by the returned Task, not by
            // this handler.
            ProxyLog.error(tag, "prepare error");
            e.printStackTrace();
        }
    }

    @Override
    protected void isMainThread() {
        // A missing preparation is only logged, and start is still called on the SDK, so calling
        // start before the asynchronous prepare finishes is not blocked.
        if (!prepared.get()) {
            Logger.e(tag, "start, fail by not prepare");
        }
        IptvSdk.getInstance().start();
    }

    @Override
    protected void doStop() {
        IptvSdk.getInstance().stop();
    }

    @Override
    protected void doPause() {
        IptvSdk.getInstance().pause();
    }

    @Override
    protected void doPlay() {
        IptvSdk.getInstance().resume();
    }

    @Override
    protected void doSeekTo(int time) {
    }

    @Override
    protected void doRelease() {
        Logger.i(tag, "release()...playCore = " + IptvSdk.getInstance());
        IptvSdk.getInstance().release();
    }

    @Override
    protected boolean isStateChangeAllowed() {
        return false;
    }

    private static void logConfig() {
        // Builds one log line with the readiness flag and every province-to-appid pair currently
        // in the shared map.
        StringBuilder stringBuilder = new StringBuilder("isBetaServer = " + MethodRouterHolder.getInstance().isReady() + " , ");
        for (Map.Entry<String, String> entry : appIds.entrySet()) {
            stringBuilder.append("province = ").append(entry.getKey()).append(" <==> appid = ").append(entry.getValue()).append(" ; ");
        }
        ProxyLog.debug("PlatformPluginPlayCore", stringBuilder.toString());
    }

}
