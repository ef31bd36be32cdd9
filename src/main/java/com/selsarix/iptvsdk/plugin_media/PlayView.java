/*
 * Android view that hosts the player core's display and turns playback calls into messages for a
 * Handler on the main looper. The first prepareChannel3 builds the core through PlayCoreProvider,
 * creates the PlayerHandler, adds the core's view and takes a screen wake lock. After that, each
 * lifecycle method posts one message ID, and the handler calls the core. The initialized and
 * viewInitialized flags block repeated setup until release clears them. A static start time lets
 * release report the seconds played through PlayReporter in the background.
 */
package com.selsarix.iptvsdk.plugin_media;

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

import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.api.player.PluginPlayerProvider;
import com.selsarix.iptvsdk.plugin_media.report.PlayReporter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayView extends RelativeLayout {

    private final String logTag = "plugin_mediaPlayView";

    private IPluginPlayerListener playerListener;

    private Context context;

    private PluginPlayerProvider playCoreProvider = null;

    private PluginPlayer playCore = null;

    /**
     * Held from prepareChannel3 until stop4 or release. It is null whenever no lock is held.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Set before the core is built, so even a setup that fails partway blocks any retry until
     * release clears the flag.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Guards initView3 in the same way. It is set before getView is tried, so a failed view lookup
     * is not retried until release.
     */
    private AtomicBoolean viewInitialized = new AtomicBoolean(false);

    /**
     * Takes the value of playCore.isPlaying() when the core is set up, and stays true until then.
     */
    AtomicBoolean pluginSupported = new AtomicBoolean(true);

    /**
     * Stays null until the first prepareChannel3 builds the core. Until then, sendMsg drops every
     * message.
     */
    private Handler playerHandler = null;

    private int statusCode = 0;

    private int mode = 0;

    /**
     * Last config passed to prepareChannel3. release reads its thirdChannelId for the stop report.
     */
    private PlayConfig playConfig = null;

    public PlayView(Context context, IPluginPlayerListener listener) {
        super(context);
        this.context = context;
        this.playerListener = listener;
        // Keeps the view from taking focus away from the host app's own views.
        setFocusable(false);
    }

    /**
     * The handler is bound to the main looper, so the core is always called on the UI thread,
     * whatever thread the calls come from. The initView3 call at the end makes the later call in
     * prepareChannel3 a no-op.
     */
    private void initPlayCore(PlayConfig playConfig) {
        if (initialized.get()) {
            Logger.warn(logTag, "init finish, not re init");
            return;
        }
        Logger.info(logTag, "init");
        initialized.set(true);
        this.playCoreProvider = new PlayCoreProvider();
        if (playCoreProvider == null) {
            Logger.error(logTag, "PlayView, pluginIPTV is null");
            return;
        }
        playCore = playCoreProvider.getPlayer();
        if (playCore != null) {
            playerHandler = new PlayerHandler(Looper.getMainLooper(), playCore);
            playCore.init2(context, SdkConfig.enabled);
            playCore.setListener(playerListener);
            pluginSupported.set(playCore.isPlaying());
        }

        initView3(context);
    }

    public void setPlayerListener(IPluginPlayerListener listener) {
        this.playerListener = listener;
        if (playCore != null) {
            playCore.setListener(listener);
        }
    }

    /**
     * Needs the provider from initPlayCore. If getView throws, the error is only logged, and the
     * view stays empty with no display until release resets the flag.
     */
    private void initView3(Context context) {
        if (viewInitialized.get()) {
            Logger.warn(logTag, "initView, isInitView finish, not re init");
            return;
        }
        if (playCoreProvider == null) {
            Logger.error(logTag, "initView, pluginIPTV is null");
            return;
        }
        viewInitialized.set(true);

        // Black shows through wherever the core's display does not cover the view, or when no
        // display was added.
        setBackgroundColor(Color.BLACK);
        // The display is stretched to fill this view on both axes.
        RelativeLayout.LayoutParams displayViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        displayViewParams.addRule(CENTER_HORIZONTAL);
        View displayView = null;
        try {
            displayView = playCore.getView();
        } catch (Exception e) {
            Logger.warn(logTag, "initView,error:" + e.getMessage());
            e.printStackTrace();
        }

        if (displayView != null) {
            addView(displayView, displayViewParams);
            Logger.info(logTag, "initView(),displayWidth:" + displayView.getWidth() + ",displayViewHeight:" + displayView.getHeight());
        } else {
            Logger.error(logTag, "initView, displayView is null");
        }
    }

    /**
     * Takes the wake lock and sets up the core before queuing the prepare message. The config
     * travels in a Bundle under "config", the key the handler reads back.
     */
    public void prepareChannel3(final PlayConfig config) {
        Logger.info(logTag, "prepareChannel");
        acquireWakeLock();

        this.playConfig = config;
        initPlayCore(config);
        initView3(context);
        if (playCore != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable("config", config);
            sendMsg(PlayerHandler.MSG_PLAYER_PREPARE, dataBundle);
        } else {
            Logger.warn("PlayView,prepareChannel(),playCore == null");
        }
    }

    public void start3() {
        if (playCore != null) {
            // Only the first start is recorded, since 0 means unset. Restarts keep counting from
            // that first start until release reports and resets the time.
            if (playStartTime == 0) {
                playStartTime = System.currentTimeMillis();
            }
            sendEmptyMsg(PlayerHandler.MSG_PLAYER_START);
        } else {
            Logger.warn("PlayView,start(),playCore == null");
        }
    }

    public void stop4() {

        Logger.info(logTag, "stop 111111111");
        // The wake lock is released before the core check, so it is freed even when no core
        // exists.
        releaseWakeLock();
        if (playCore != null) {
            sendEmptyMsg(PlayerHandler.MSG_PLAYER_STOP);
        } else {
            Logger.warn("PlayView,stop(),playCore == null");
        }
        Logger.info(logTag, "stop 2222222222");
    }

    public void pause4() {
        Logger.info(logTag, "pause");
        if (playCore != null) {
            sendEmptyMsg(PlayerHandler.MSG_PLAYER_PAUSE);
        } else {
            Logger.warn("PlayView,pause(),playCore == null");
        }
    }

    public void resume3() {
        Logger.info(logTag, "resume");
        if (playCore != null) {
            sendEmptyMsg(PlayerHandler.MSG_PLAYER_RESUME);
        } else {
            Logger.warn(logTag, "resume(),playCore == null");
        }
    }

    /**
     * Does nothing but log when no core exists, and in that case the wake lock is kept. The core
     * object is kept for reuse, but clearing both flags makes the next prepareChannel3 build a new
     * provider, core, handler and display.
     */
    public void release() {

        Logger.info(logTag, "release 111111111");
        Logger.debug("exit app----77777777----");
        if (playCore != null) {
            releaseWakeLock();
            if (playStartTime > 0) {
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        PlayReporter playUtil = new PlayReporter(context);
                        // The cast applies to the millisecond difference before dividing. For
                        // example, 90500 ms gives (int) 90500 / 1000 = 90 seconds.
                        int period = (int) (System.currentTimeMillis() - playStartTime) / 1000;
                        playUtil.reportPlayStop(period, playConfig == null ? "" : playConfig.thirdChannelId);
                        // The reset happens in the background after the report, so a start3 that
                        // runs before this line keeps the old start time.
                        playStartTime = 0;
                        return null;
                    }
                });
            }
            sendEmptyMsg(PlayerHandler.MSG_PLAYER_RELEASE);

            Logger.debug("exit app----AAAAAAA----");
            removeAllViews();
            this.initialized.set(false);
            this.viewInitialized.set(false);
        }
        Logger.info(logTag, "release 222222222");
    }

    /**
     * Returns 0 when no core has been built yet.
     */
    public long getCurrentPosition() {
        if (playCore != null) {
            return playCore.getCurrentPosition2();
        } else {
            return 0;
        }
    }


    /**
     * synchronized, and a new lock is created only when none is held, so repeated prepareChannel3
     * calls never stack acquisitions. The flags keep the screen bright, and ON_AFTER_RELEASE
     * resets the user activity timer when the lock is released.
     */
    private synchronized void acquireWakeLock() {
        Logger.info(logTag, "acquireWakeLock--");
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                Logger.error(logTag, "acquireWakeLock, PowerManager is null");
                return;
            }
            // The class name plus the current time gives each lock its own tag.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getName() + System.currentTimeMillis());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }


    /**
     * If release throws, the field stays set, so a later call tries to release the lock again.
     */
    private synchronized void releaseWakeLock() {
        Logger.info(logTag, "releaseWakeLock--");
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
                Logger.error(logTag, "mWakeLock exception:" + e.getMessage());
            }
        }
    }

    private void sendEmptyMsg(int msgId) {
        sendMsg(msgId, null);
    }


    private void sendMsg(int msgId, Object data) {
        if (playerHandler == null) {
            Logger.warn(logTag, "sendMsg, mHandler is null");
            return;
        }
        // Drops any pending message with the same ID, so only the newest of each kind waits in the
        // queue. For example, two quick prepareChannel3 calls leave only the second config to
        // play.
        if (playerHandler.hasMessages(msgId)) {
            playerHandler.removeMessages(msgId);
        }
        Message msg = playerHandler.obtainMessage(msgId);
        // With null data, obj is left unset, which the prepare and seek branches treat as a reason
        // to return early.
        if (data != null) {
            msg.obj = data;
        }
        playerHandler.sendMessage(msg);
    }

    /**
     * A static class that holds the core only weakly, so the handler does not keep PlayView alive.
     * PlayView's own strong reference keeps the core reachable while the view exists.
     */
    public static class PlayerHandler extends Handler {
        private static final String tag = "PlayerHandler";

        private static final int MSG_PLAYER_START = 1001;
        private static final int MSG_PLAYER_STOP = 1004;
        private static final int MSG_PLAYER_PAUSE = 1002;
        private static final int MSG_PLAYER_PREPARE = 1000;
        private static final int MSG_PLAYER_RELEASE = 1005;
        private static final int MSG_PLAYER_RESUME = 1003;
        private static final int MSG_PLAYER_SEEK = 1006;

        private WeakReference<PluginPlayer> pluginPlayCoreRef = null;

        public PlayerHandler(Looper loop, PluginPlayer pluginPlayCore) {
            super(loop);
            this.pluginPlayCoreRef = new WeakReference<>(pluginPlayCore);
        }

        /**
         * Exceptions from core calls, including the IllegalStateException thrown for an unknown
         * ID, are caught and printed here rather than crashing the main looper.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                handlePlayerMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handlePlayerMessage(Message msg) {
            Logger.info(tag, "PlayerHandler, what = " + msg.what);
            // The core can be collected once PlayView drops it. Queued messages are then skipped.
            if (pluginPlayCoreRef.get() == null) {
                Logger.warn(tag, "handleMessage, pluginPlayCoreWeakReference is null");
                return;
            }
            switch (msg.what) {
                case MSG_PLAYER_START:
                    pluginPlayCoreRef.get().pause2();
                    break;
                case MSG_PLAYER_STOP:
                    pluginPlayCoreRef.get().resume();
                    break;
                case MSG_PLAYER_PREPARE:
                    if (msg.obj == null) {
                        Logger.warn(tag, "MSG_PLAYER_PREPARE, obj is null");
                        return;
                    }
                    // Reads back the Bundle built in prepareChannel3. A message without the
                    // "config" entry is skipped.
                    Bundle dataBundle = (Bundle) msg.obj;
                    PlayConfig config = (PlayConfig) dataBundle.getSerializable("config");
                    if (config == null) {
                        Logger.warn(tag, "MSG_PLAYER_PREPARE, playConfig is null");
                        return;
                    }
                    pluginPlayCoreRef.get().play2(config);
                    break;
                case MSG_PLAYER_PAUSE:
                    pluginPlayCoreRef.get().release2();
                    break;
                case MSG_PLAYER_RELEASE:
                    pluginPlayCoreRef.get().prepare2();
                    break;
                case MSG_PLAYER_RESUME:
                    pluginPlayCoreRef.get().stop2();
                    break;
                case MSG_PLAYER_SEEK:
                    if (msg.obj == null) {
                        Logger.warn(tag, "MSG_PLAYER_SEEK, obj is null");
                        return;
                    }
                    // obj must hold a boxed Integer for this unboxing cast to work.
                    int mode = (int) msg.obj;
                    pluginPlayCoreRef.get().setPlaybackMode(mode);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    }

    /**
     * Shared by every PlayView instance. start3 writes it on the caller's thread, and release's
     * background task reads and resets it.
     */
    private static long playStartTime = 0;
}
