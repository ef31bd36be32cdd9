/*
 * Base for plugin players that wrap a play core of any type and pass kernel events to listeners
 * through a callback observer built around a try-see proxy. The constructor wires that proxy, lets
 * the subclass run onInit, then fetches common settings. play2 marks the player as not released,
 * requests audio focus, stores the config, may set the province code, and may switch to the SoC
 * media player through a system property. The isCan guards combine a non-null play core, the main
 * thread and the integer state from getPlayState to decide whether each control call may proceed.
 */
package com.selsarix.iptv.plugin.common.player;

import android.content.Context;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.common.AudioFocusManager;
import com.selsarix.iptv.plugin.common.callback.LivePluginPlayerCallbackObserver;
import com.selsarix.iptv.plugin.common.commonsetting.CommonSettingHelper;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptv.plugin.common.proxy.CallbackTrySeeProxy;
import com.selsarix.iptv.plugin.common.proxy.TrySeeProxy;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.player.kernel.selsarix.config.PlayerKernelConfig;
import com.selsarix.player.kernel.selsarix.player.VideoPlayerListener;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.HashMap;

public abstract class AbsPluginPlayer<VIDEO_PLAYCORE> implements PluginPlayer, VideoPlayerListener {

     /** log前缀 */
    protected String tag = "AbsPluginPlayer";

    /** 缓存容器 */
    protected final static HashMap<String, String> properties = new HashMap<String, String>();

    /** Context,注意内存泄漏(init()的时候赋值） */
    protected Context context;

    /** 保存playConfig ,流程即时获取数据(prepare()的时候赋值) */
    protected PlayConfig config;

    /** 封装的播放器 */
    protected VIDEO_PLAYCORE playCore;

    /** prepare()后,改为false */
    protected boolean released = true;

    /** 回调是否尝看用proxy */
    protected CallbackTrySeeProxy callbackHelper;

    /** 所有回调使用这个处理 */
    protected ICallbackObserver callbackObserver;

    /**
     * onInit runs before tag is checked, so a subclass may set tag there; if it leaves tag empty
     * the fallback name is used.
     */
    public AbsPluginPlayer() {
        // callbackObserver comes from this proxy and receives every kernel callback below, while
        // callbackHelper keeps the timer and play-config handling.
        this.callbackHelper = new CallbackTrySeeProxy(this,new LivePluginPlayerCallbackObserver());
        this.callbackObserver = callbackHelper.createProxy();
        // onInit runs inside the superclass constructor, so subclass fields with initialisers are
        // not yet assigned when it executes.
        onInit();
        // 默认tag
        if (TextUtils.isEmpty(tag)) {
            tag = "new-AbsPluginPlayer";
        }

        Logger.info(tag, "iptvAbsPluginPlayer----");
        // Runs on every player construction, passing the application and the method router's
        // readiness flag.
        CommonSettingHelper.fetchAndSave(AppInfo2.getApplication(), MethodRouterHolder.getInstance().isReady());
        Logger.info(tag, "create"+tag+"...");
    }

    protected abstract void onInit();

    /** 创建播放器,留给子类复写 */
    protected abstract VIDEO_PLAYCORE createPlayCore();

    @Override
    public void init2(Context context, boolean forceUseArbitrator) {
        Logger.info(tag, "AbsPluginPlayer init()...");
        this.context = context;
    }

    @Override
    public void play2(PlayConfig config) {
        // Cleared here and set again by prepare2, so isCanRelease only passes between a play2 and
        // the next prepare2.
        setReleased(false);
        Logger.info(tag, "iptvAbsPluginPlayer----prepare" + " --- " + "appVersion = " + AppInfo2.getVersionName(AppInfo2.getApplication()));
        AudioFocusManager.getInstance().requestAudioFocus2();
        this.config = config;
        // With a null config the province code and the debug log are skipped, but loadSocConfig
        // still runs with the previously stored province code and the proxy receives null.
        if (this.config != null) {
            // The province code is taken from the config only outside the Selsarix app;
            // loadSocConfig below reads it, so this must come first.
            if(!AppInfo2.isSelsarixApp()) {
                LocalData.getInstance().setProvinceCode(this.config.cityId);
            }
            ProxyLog.debug(tag, this.config.toString());
        }
        loadSocConfig();
        if (null != callbackHelper) {
            // Starting a play stops any running try-see timer before the proxy gets the new
            // config; the cast relies on callbackHelper also being a TrySeeProxy.
            callbackHelper.stopTimer();
            ((TrySeeProxy) callbackHelper).setPlayConfig(config);
        }
    }

    @Override
    public void setPlaybackMode(int position){
    };



    /**
     * Hands the given tag to the try-see proxy rather than writing a log line.
     */
    protected void log(String tag) {
        if (null != callbackHelper) {
            ((TrySeeProxy)callbackHelper).setTag(tag);
        }
    }

    /**
     * Example: a stored province code "10" gives "10---"; a null code gives "null---" through
     * string concatenation.
     */
    protected String getCityKey() {
        return LocalData.getInstance().getProvinceCode() + "---";
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.error(tag, "onPlayStateChanged --- playState = " + playState);
        callbackObserver.onPlayStateChanged(playState);
    }

    @Override
    public void onStateChanged(int state) {
        callbackObserver.onPlayerStateChanged(state);
    }

    @Override
    public void onError(int what, int extra, String errorMsg) {
        Logger.error(tag, "onError --- what = " + what + " ,extra = " + extra + " ,reason = " + errorMsg);
        callbackObserver.onError(what, extra, errorMsg);
    }

    @Override
    public void onInfo(int what, int extra, String info) {
        Logger.error(tag, "onInfo --- what = " + what + " ,extra = " + extra + " ,info = " + info);
        callbackObserver.onInfo(what, extra, info);
    }

    public void onBufferingUpdate(int percent) {
        Logger.error(tag, "onBufferingUpdate --- percent = " + percent);
        callbackObserver.onBufferingUpdate(percent);
    }

    /**
     * Only stops the try-see timer; subclasses add the actual player control.
     */
    @Override
    public void resume(){
        if (null != callbackHelper) {
            callbackHelper.stopTimer();
        }
    }

    @Override
    public void prepare2(){
        if (null != callbackHelper) {
            callbackHelper.stopTimer();
        }
        setReleased(true);
    };

    @Override
    public void pause2() {
    };

    @Override
    public void release2() {
    };

    @Override
    public void stop2(){}

    /**
     * The base always answers true here, and position and state default to -1 until a subclass
     * overrides them.
     */
    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public long getCurrentPosition2() {
        return -1;
    }

    public int getCurrentPlayState() {
        return -1;
    };

    /** 获取当前播放器播放状态 */
    protected abstract int getPlayState();

    @Override
    public void setListener(IPluginPlayerListener listener) {
        if (null != callbackObserver) {
            callbackObserver.addPlayCallback(listener);
        }
    }

    private void loadSocConfig() {
        try {
            // A test value of 9, 99 or 999 in this system property overrides the province lookup;
            // any other value, including the default "0", falls through to the per-province
            // setting.
            String socMediaplayerCommonConfig = SystemProperties.get("third.player.soc.test", "0");
            if ("9".equals(socMediaplayerCommonConfig) || "99".equals(socMediaplayerCommonConfig) || "999".equals(socMediaplayerCommonConfig)) {
                applySocConfig(socMediaplayerCommonConfig);
            } else {
                // Reads the per-province SoC choice under this config key, using the province code
                // that play2 may have just set.
                socMediaplayerCommonConfig = PlayerKernelConfig.getInstance().getSocPlayerByProvince(context,
                		"iptv-dynamic-player-soc-new", LocalData.getInstance().getProvinceCode());
                ProxyLog.debug(tag, "socMediaplayerCommonConfigByProvince = " + socMediaplayerCommonConfig);
                applySocConfig(socMediaplayerCommonConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "9" switches only in the Selsarix app, "99" only outside it, "999" always; empty or other
     * values leave the property unchanged.
     */
    private void applySocConfig(String socMediaplayerCommonConfig) {
        try {
            if (TextUtils.isEmpty(socMediaplayerCommonConfig)) {
                return;
            }
            // Only "true" is ever written to the property; nothing in this class sets it back.
            switch (socMediaplayerCommonConfig) {
                case "9":
                    if (AppInfo2.isSelsarixApp()) {
                        SystemProperties.set("third.get.socmediaplayer", "true");
                        ProxyLog.debug(tag, "form iptv , switch socMediaplayer");
                    }
                    break;
                case "99":
                    if (!AppInfo2.isSelsarixApp()) {
                        SystemProperties.set("third.get.socmediaplayer", "true");
                        ProxyLog.debug(tag, "form moviePlatform , switch socMediaplayer");
                    }
                    break;
                case "999":
                    SystemProperties.set("third.get.socmediaplayer", "true");
                    ProxyLog.debug(tag, "all , switch socMediaplayer");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public boolean checkPlayCondition(String tag){
        // Unlike the isCan guards this skips the main-thread check; the play core must exist and
        // the state must not be -3, -2, -1, 0, 1 or 8, so state 3 passes and state 8 fails. The
        // parameter shadows the tag field and serves as both log tag and label.
        boolean result = (null != playCore
                && (getPlayState() != -3)
                && (getPlayState() != -2)
                && (getPlayState() != -1)
                && (getPlayState() != 0)
                && (getPlayState() != 1)
                && (getPlayState() != 8));

        Logger.debug(tag, tag  + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());

        return result;
    }

    public boolean isCanPrepare(){
        // Needs only the main thread; neither the play core nor the state is checked.
        boolean result = (isMainThread());
        Logger.debug(tag, "isCanPrepare" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());
        return result;
    }

    public boolean isCanStart(){
        // Also excludes 3 and 7, the two states isCanPause requires, while -3 and -2 still pass.
        boolean result = (null != playCore
                && isMainThread()
                && (getPlayState() != -1)
                && (getPlayState() != 0)
                && (getPlayState() != 1)
                && (getPlayState() != 3)
                && (getPlayState() != 7)
                && (getPlayState() != 8));

        Logger.debug(tag, "isCanStart" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());

        return result;
    }

    public boolean isCanResume(){
        // Only state 6 passes.
        boolean result = (null != playCore
                && isMainThread()
                && (getPlayState() == 6));
        Logger.debug(tag, "isCanResume" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());
        return result;
    }

    public boolean isCanPause(){
        boolean result = (null != playCore
                && isMainThread()
                && ((getPlayState() == 3)
                || (getPlayState() == 7)));
        Logger.debug(tag, "isCanPause" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());
        return result;
    }

    public boolean isCanStop(){
        // Same exclusions as checkPlayCondition except 8, which passes here, plus the main-thread
        // check.
        boolean result = (null != playCore
                && isMainThread()
                && (getPlayState() != -3)
                && (getPlayState() != -2)
                && (getPlayState() != -1)
                && (getPlayState() != 0)
                && (getPlayState() != 1));
        Logger.debug(tag, "isCanStop" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState());
        return result;
    }

    public boolean isCanRelease(){
        // Needs play2 to have run since the last prepare2 and a state other than -1; neither the
        // thread nor the play core is checked.
        boolean result = (!released && getPlayState() != -1);
        Logger.debug(tag, "isCanRelease" + " = " + result + " , checkMainThread = " + isMainThread() + " , " + "mCurrentPlayState = " + getPlayState() + " ," + "mIsRelease = " + (released));
        return result;
    }

    private boolean isMainThread(){
        // True only when the calling thread's looper is the main looper; a thread without a looper
        // gets null and fails.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void setReleased(boolean isRelease){
        released = isRelease;
    }
}
