/*
 * Hosts a plugin-supplied player inside a black RelativeLayout and forwards playback commands to
 * it through a Handler on the main looper. prepareChannel2 is the entry point: it takes a screen
 * wake lock, loads the plugin player once, attaches the player's display view, then posts the
 * config as message 1000. start2, pause3, resume2, stop3 and release each post a fixed message
 * code, first dropping any queued message with the same code, and PlayerHandler turns each code
 * into a call on the player. release also removes the display view and clears both init flags, so
 * the next prepareChannel2 builds a new player and handler.
 */
package com.selsarix.iptv.epg.view.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.util.BetaModeUtils;
import com.selsarix.iptv.epg.ActivityLifecycleServer;
import com.selsarix.iptv.lib_playersdk.plugin.PluginManager;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放器容器
 * 方法:
 * 1.主要的方法: 1、初始化 2、准备资源
 */
public class PlayView extends RelativeLayout {
    private final String logTag = "PlayView";
    /**
     * Set by initPlayer from PluginManager and null until then; initView2 does nothing while it is
     * null.
     */
    private PluginPlayerProvider pluginIPTV = null;
    private PluginPlayer playCore = null;//底层播放器
    private Context context;

    private IPluginPlayerListener playerListener;//监听回调

    private PowerManager.WakeLock wakeLock = null;//保持长屏
    /**
     * initialized guards initPlayer and viewInitialized guards initView2; release clears both, but
     * only when playCore is non-null.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicBoolean viewInitialized = new AtomicBoolean(false);
    /**
     * Created in initPlayer; until then sendMsg drops every command with a warning.
     */
    private Handler handler = null;

    public PlayView(Context context, IPluginPlayerListener playerListener) {
        super(context);
        this.context = context;
        this.playerListener = playerListener;
        this.setFocusable(false);
    }


    /**
     * Loads the plugin for the config's content and SDK type, wires the player to a new handler
     * and to the listener, then attaches its view. The flag is set before loading, so a load that
     * yields no plugin still leaves it set and later calls return at the first check.
     */
    private void initPlayer(PlayConfig playConfig) {
        if (initialized.get()) {
            Logger.warn(logTag, "init finish, not re init");
            return;
        }
        Logger.info(logTag, "init");
        initialized.set(true);
        PluginManager.getInstance().loadPlugin(context, playConfig.contentType, playConfig.sdkType);
        pluginIPTV = PluginManager.getInstance().getPlugin();
        if (pluginIPTV == null) {
            Logger.error(logTag, "PlayView, pluginIPTV is null");
            return;
        }
        playCore = pluginIPTV.getPlayer();
        // 封装播放器,统一管理播放操作,不用关心多个播放器内核实现
        handler = new PlayerHandler(Looper.getMainLooper(), playCore);
        playCore.init2(context, BetaModeUtils.isBetaServerMode());
        if (BetaModeUtils.isBetaServerMode()) {
            Logger.debug(logTag, "PlayView, test mode...");
        }
        // 给播放器设置监听回调
        playCore.setListener(playerListener);
        // Must come after playCore is assigned, because initView2 asks the player for its display
        // view.
        initView2();
    }

    // view只初始化一次
    private void initView2() {
        if (viewInitialized.get()) {
            Logger.warn(logTag, "initView, isInitView finish, not re init");
            return;
        }
        if (pluginIPTV == null) {
            Logger.error(logTag, "initView, pluginIPTV is null");
            return;
        }
        // Set only after the plugin check, so a call made before any plugin is loaded can still
        // run fully later.
        viewInitialized.set(true);
        setBackgroundColor(Color.BLACK);
        LayoutParams displayViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        displayViewParams.addRule(CENTER_HORIZONTAL);
        View displayView = null;
        // A failure from getView is only logged; displayView then stays null and nothing is
        // attached.
        try {
            displayView = playCore.getView();
        } catch (Exception e) {
            Logger.warn(logTag, "initView,error:" + e.getMessage());
            e.printStackTrace();
        }
        // 可能为空
        if (displayView != null) {
            try {
                // 先从原父容器中移除
                ViewGroup viewGroup = (ViewGroup) displayView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(displayView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            addView(displayView, displayViewParams);
            // Width and height logged here are usually 0, since the view has not been measured or
            // laid out yet.
            Logger.info(logTag, "initView(),displayWidth:" + displayView.getWidth() + ",displayViewHeight:" + displayView.getHeight());
        } else {
            Logger.error(logTag, "initView, displayView is null");
        }
    }

    /**
     * 准备播放当前频道
     */
    public void prepareChannel2(PlayConfig playConfig) {
        Logger.info(logTag, "prepareChannel");
        // The wake lock is taken first, even when no player ends up loaded.
        acquireWakeLock();
        // init会初始化view
        initPlayer(playConfig);
        // In the usual path initPlayer has already run this, so the call returns at the
        // viewInitialized check.
        initView2();
        if (playCore != null) {
            Bundle bundle = new Bundle();
            // The config travels inside a Bundle under the key "config", which case 1000 of
            // PlayerHandler reads back.
            bundle.putSerializable("config", playConfig);
            // Because sendMsg drops any queued 1000 first, two calls in a row on the main thread
            // leave only the second config to reach play2.
            this.sendMsg(1000, bundle);
        } else {
            Logger.logWarn("PlayView,prepareChannel(),playCore == null");
        }
    }


    public void start2() {
        if (playCore != null) {
            this.sendEmptyMsg(1001);
        } else {
            Logger.logWarn("PlayView,start(),playCore == null");
        }
    }

    public void stop3() {
        Logger.info(logTag, "stop 111111111");
        // The wake lock is released even when there is no player; the next prepareChannel2 takes a
        // fresh one.
        releaseWakeLock();
        if (playCore != null) {
            this.sendEmptyMsg(1004);
        } else {
            Logger.logWarn("PlayView,stop(),playCore == null");
        }
        Logger.info(logTag, "stop 2222222222");
    }

    public void pause3() {
        Logger.info(logTag, "pause");
        if (playCore != null) {
            this.sendEmptyMsg(1002);
        } else {
            Logger.logWarn("PlayView,pause(),playCore == null");
        }
    }

    public void resume2() {
        Logger.info(logTag, "resume");
        if (playCore != null) {
            this.sendEmptyMsg(1003);
        } else {
            Logger.warn("PlayView", "resume(),playCore == null");
        }
    }


    /**
     * 释放
     */
    public void release() {
        Logger.info(logTag, "release 111111111");
        Logger.logDebug("exit app----77777777----");
        // When no player was ever created, nothing is posted and the init flags keep their values.
        if (playCore != null) {
            releaseWakeLock();
            this.sendEmptyMsg(1005);
            Logger.logDebug("exit app----AAAAAAA----");
            // The posted 1005 runs later on the main looper, after the display view has already
            // been removed here.
            removeAllViews();                            //把playerview从父容器移除
            // Clearing the flags makes the next prepareChannel2 load the plugin again and create a
            // new handler and display view.
            initialized.set(false);
            viewInitialized.set(false);
        }
        Logger.info(logTag, "release 222222222");
    }

    /**
     * 获取当前播放进度
     */
    public long getCurrentPosition() {
        if (playCore != null) {
            return playCore.getCurrentPosition2();
        }
        // With no player loaded the position reads as 0.
        return 0;
    }

    // 不同机型自动息屏策略不同,加上锁,以防息屏
    private synchronized void acquireWakeLock() {
        Logger.info(logTag, "acquireWakeLock--");
        // A lock is created only while none is held, so repeated prepareChannel2 calls do not
        // stack locks; stop3 or release must clear it before a new one is made.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                Logger.error(logTag, "acquireWakeLock, PowerManager is null");
                return;
            }
            // SCREEN_BRIGHT keeps the screen on at full brightness and ON_AFTER_RELEASE resets the
            // user activity timer on release; the current time in the tag gives each lock a
            // distinct name.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE, getClass().getName() + System.currentTimeMillis());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    private synchronized void releaseWakeLock() {
        Logger.info(logTag, "releaseWakeLock--");
        if (wakeLock != null) {
            try {
                wakeLock.release();
                // Cleared only after a successful release; if release throws, the old lock stays
                // referenced and acquireWakeLock will not create another.
                wakeLock = null;
            } catch (Exception e) {
                Logger.error(logTag, "mWakeLock exception:" + e.getMessage());
            }
        }
    }

    /**
     * 发送事件
     */
    private void sendEmptyMsg(final int what) {
        sendMsg(what, null);
    }

    private void sendMsg(final int what, Object obj) {
        if (handler == null) {
            Logger.warn(logTag, "sendMsg, mHandler is null");
            return;
        }
        // Keeps at most one queued message per code, so the newest command of each kind wins; for
        // example, two pause3 calls before the looper runs produce one message.
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        Message message = handler.obtainMessage(what);
        if (obj != null) {
            message.obj = obj;
        }
        handler.sendMessage(message);
    }


    /**
     * Runs on the looper it is given, the main looper from initPlayer, and maps each message code
     * to a call on the weakly held player.
     */
    public static class PlayerHandler extends Handler {
        private final String logTag = "PlayerHandler";
        private WeakReference<PluginPlayer> playCoreRef = null;

        public PlayerHandler(Looper looper, PluginPlayer playCore) {
            super(looper);
            this.playCoreRef = new WeakReference<>(playCore);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception, including the IllegalStateException for an unknown code, is caught
            // and printed here, so a bad message does not propagate to the looper.
            try {
                handlePlayerMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handlePlayerMessage(Message msg) {
            Logger.info(logTag, "PlayerHandler, what = " + msg.what);
            // Once the player has been garbage collected, every message is dropped here.
            if (playCoreRef.get() == null) {
                Logger.warn(logTag, "handleMessage, pluginPlayCoreWeakReference is null");
                return;
            }
            switch (msg.what) {
                case 1000: // 准备
                    if (msg.obj == null) {
                        Logger.warn(logTag, "MSG_PLAYER_PREPARE, obj is null");
                        return;
                    }
                    // Codes 1000, 1001 and 1006 are ignored while the EPG activity is not in the
                    // foreground; the other codes run regardless.
                    if (!ActivityLifecycleServer.getInstance().isEpgActivityForeground()) {
                        Logger.info(logTag, "EpgActivity MSG_PLAYER_PREPARE not top , return");
                        return;
                    }
                    // obj must be the Bundle built by prepareChannel2; any other type makes the
                    // cast throw, which handleMessage catches.
                    Bundle bundle = (Bundle) msg.obj;
                    PlayConfig playConfig = (PlayConfig) bundle.getSerializable("config");
                    if (playConfig == null) {
                        Logger.warn(logTag, "MSG_PLAYER_PREPARE, playConfig is null");
                        return;
                    }
                    playCoreRef.get().play2(playConfig);
                    break;
                case 1001: // 开始
                    if (!ActivityLifecycleServer.getInstance().isEpgActivityForeground()) {
                        Logger.info(logTag, "EpgActivity MSG_PLAYER_START not top , return");
                        return;
                    }
                    playCoreRef.get().pause2();
                    break;
                case 1002: // 暂停
                    playCoreRef.get().release2();
                    break;
                case 1003: // 恢复
                    playCoreRef.get().stop2();
                    break;
                case 1004: // 停止
                    playCoreRef.get().resume();
                    break;
                case 1005: // 释放
                    playCoreRef.get().prepare2();
                    break;
                case 1006: // 跳转
                    if (!ActivityLifecycleServer.getInstance().isEpgActivityForeground()) {
                        Logger.info(logTag, "EpgActivity MSG_PLAYER_SEEK not top , return");
                        return;
                    }
                    Object seekObj = msg.obj;
                    if (seekObj == null) {
                        Logger.warn(logTag, "MSG_PLAYER_SEEK, obj is null");
                        return;
                    }
                    // obj must be a boxed Integer; any other type makes the cast throw, which
                    // handleMessage catches.
                    int seekPostion = (int) seekObj;
                    playCoreRef.get().setPlaybackMode(seekPostion);
                    break;
                default:
                    // Codes outside 1000 to 1006 end here, and the throw is caught in
                    // handleMessage.
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    }
}
