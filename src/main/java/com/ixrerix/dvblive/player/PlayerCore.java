/*
 * Wraps a playerbase video view behind the SDK player interface, turning an authorization result
 * into a playable data source and library events into SDK callbacks. A call to prepare stops any
 * current source and starts an authorization request; its callback builds the video info, the
 * stream list and an optional DRM provider, then startPlay2 creates the DataSource and hands it to
 * the view. If no render surface exists yet, playDelayStart defers that hand-off until
 * onSurfaceCreated. Pause, seek, start and stop are run on the main looper, posting through
 * mainHandler when called from another thread. Properties go to SharedPreferences when available
 * and to fallback fields otherwise; init must run before prepare, because prepare and
 * requestPlayAuth read the plugin context and preferences.
 */
package com.ixrerix.dvblive.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ixrerix.dvblive.base.net.CallBack;
import com.ixrerix.dvblive.base.net.JsonParser;
import com.ixrerix.dvblive.base.net.NetResponse;
import com.ixrerix.dvblive.base.utils.AuthHelper;
import com.ixrerix.dvblive.base.utils.ErrorPingBackUtils;
import com.ixrerix.dvblive.base.utils.PLog;
import com.ixrerix.dvblive.player.auth.PlayAuthListener;
import com.ixrerix.dvblive.player.auth.PlayAuthManager;
import com.ixrerix.dvblive.player.auth.PlayAuthorizer;
import com.ixrerix.dvblive.player.drm.DrmException;
import com.ixrerix.dvblive.player.drm.DrmManager;
import com.ixrerix.dvblive.player.drm.DrmSourceDataProvider;
import com.ixrerix.dvblive.player.entity.ExtraInfo;
import com.ixrerix.dvblive.player.entity.PlayInfo;
import com.ixrerix.dvblive.player.entity.PlayerOptionListBean;
import com.ixrerix.dvblive.player.entity.RateEnum;
import com.ixrerix.dvblive.player.protobuf.PingBackPlayerListener;
import com.ixrerix.dvblive.player.protobuf.PingbackInfo;
import com.ixrerix.dvblive.player.protobuf.rule.VideoType;
import com.ixrerix.dvblive.player.util.LogUtils2;
import com.ixrerix.dvblive.player.util.PlayerIdUtils;
import com.ixrerix.dvblive.player.util.WriteLogUtils;
import com.ixrerix.dvblive.sdk.IPluginContext;
import com.ixrerix.dvblive.sdk.playersdk.IPlayerCore;
import com.ixrerix.dvblive.sdk.playersdk.OnAdClickListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdCompleteListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdCountdownListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdEmptyListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdLoadingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdPreparedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAdStartPlayingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAnchorAdListener;
import com.ixrerix.dvblive.sdk.playersdk.OnAuthorizeResultListener;
import com.ixrerix.dvblive.sdk.playersdk.OnErrorListener;
import com.ixrerix.dvblive.sdk.playersdk.OnLogoPositionListener;
import com.ixrerix.dvblive.sdk.playersdk.OnMidAdListener;
import com.ixrerix.dvblive.sdk.playersdk.OnPauseAdPreparedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnPostRollAdListener;
import com.ixrerix.dvblive.sdk.playersdk.OnPreAdListener;
import com.ixrerix.dvblive.sdk.playersdk.OnProvidedAdViewClickedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoCompleteListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoFirstFrameListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoLoadingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoPreparedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionAutoChangedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionChangedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionChangingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoStartPlayingListener;
import com.ixrerix.dvblive.sdk.playersdk.PlayerAdInfo;
import com.ixrerix.dvblive.sdk.playersdk.PlayerType;
import com.ixrerix.dvblive.sdk.playersdk.PlayerVideoInfo;
import com.ixrerix.dvblive.sdk.playersdk.StreamInfo;
import com.kk.taurus.playerbase.core.MyBaseVideoView;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.ExoMediaPlayer;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the render callback of its own view (registered in setupRenderView), so surface
 * create and destroy events drive the deferred start and the stop of playback.
 */
public class PlayerCore implements IPlayerCore, IRender.IRenderCallback {

    /**
     * Fallback for the stored default-resolution key in requestPlayAuth, used only when the
     * preferences hold no value for that key.
     */
    private static final int DEFAULT_RATE = RateEnum.RATE_SD.getRate();

    static {
        // Runs once per class load: registers a decoder plan and sets plan 0 through static
        // configuration calls. setPlayType and the "playerType" option in createDataSource can
        // change the plan later, and createDataSource copies whatever plan is current into each
        // new DataSource.
        ExoMediaPlayer.addDecoderPlan(null);
        com.kk.taurus.playerbase.config.PlayerConfig.setDefaultPlanId(0);
    }

    private MyBaseVideoView videoView;
    private IPluginContext pluginContext;
    private IRender.IRenderHolder renderHolder;
    private OnVideoPreparedListener videoPreparedListener;
    private OnVideoFirstFrameListener firstFrameListener;
    private OnErrorListener errorListener;
    private OnVideoStartPlayingListener videoStartPlayingListener;
    private OnVideoLoadingListener videoLoadingListener;
    private OnVideoCompleteListener videoCompleteListener;
    private OnAdEmptyListener adEmptyListener;
    private OnAuthorizeResultListener authorizeResultListener;
    private PlayAuthorizer authTask;
    private PlayInfo playInfo;
    private ExtraInfo extraInfo;
    /**
     * Written by pausePlayback and by both stop paths, and only for non-live sources; play just
     * logs it.
     */
    private int pausePosition = -1;
    private SharedPreferences preferences;
    private StreamInfo currentStreamInfo;
    private PlayerVideoInfo videoInfo;
    private String mediaInfo;
    private String extraInfoParam;
    private PingbackInfo pingbackInfo;
    private int playerId;
    private DataSource dataSource;
    private DrmSourceDataProvider drmDataProvider;
    /**
     * Byte-count baseline for getLoadingSpeed; 0 means no baseline has been taken yet, so the next
     * call records one and returns 0.
     */
    private long lastRxBytes = 0L;
    /**
     * Elapsed-realtime moment at which lastRxBytes was recorded; the measuring window runs from
     * here.
     */
    private long lastSpeedCheckTime = 0L;

    /**
     * Last value given to setAspectRatio, reapplied to the view each time setDataSourceToPlayer
     * hands over a new source.
     */
    private int aspectRatio = 0;
    /**
     * Set by setBookmark; copied to bookmarkOnPrepared on each prepared event, so a bookmark set
     * after that event waits for the next source.
     */
    private int bookmarkPosition = -1;
    /**
     * Consumed once by startPlayback: a value above 0 becomes the start position and is then reset
     * to -1, so later starts begin normally.
     */
    private int bookmarkOnPrepared = -1;

    // 音量
    private final AtomicInteger volume = new AtomicInteger(100);
    // 播放速度
    private Float playSpeed;

    /**
     * Set when play or setDataSourceToPlayer runs before a render holder exists; onSurfaceCreated
     * clears it and hands the stored source to the view.
     */
    private boolean playDelayStart = false;
    /**
     * Set by the render-start event and reset for each new source in setDataSourceToPlayer.
     */
    private final AtomicBoolean renderStarted = new AtomicBoolean(false);
    /**
     * Makes onVideoStartPlaying report true only once per source; it is reset in
     * setDataSourceToPlayer and set by the render-start event or by startPlayback.
     */
    private final AtomicBoolean videoStarting = new AtomicBoolean(false);
    /**
     * True from a seek until the seek-complete event or any non-DRM error; while true,
     * getPlayerStatus reports 7 instead of 8.
     */
    private final AtomicBoolean seeking = new AtomicBoolean(false);

    /**
     * When false, stopPlaybackKeepState resets the view after stopping it; no shown code changes
     * it.
     */
    private boolean keepPlayerOnStop = false;
    /**
     * Chooses how getDisplayView reuses the view and whether the stop paths keep the render;
     * setKeepRender changes it.
     */
    private boolean keepRender = true;

    /**
     * Carries pause, seek, start, stop and the delayed restart onto the main looper;
     * onActivityStop and release remove every pending callback on it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PingBackPlayerListener pingBackListener;
    /**
     * Uptime at the last prepared event; for live sources getCurrentPosition counts from it.
     */
    private long preparedTimeMillis;

    /**
     * Translates playerbase event codes into SDK listener calls, pingback calls and the flags
     * above; it is attached to the view in startPlay2.
     */
    private final OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Every event except -99019 is logged.
            if (eventCode != -99019) {
                LogUtils2.debug("PlayerCore", "onPlayerEvent: eventCode=" + eventCode);
            }

            switch (eventCode) {
                case -99018:
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: PREPARED, onVideoPreparedListener=" + videoPreparedListener);
                    // Prepared event: record the time base for live position, pick up the
                    // bookmark, refresh durations, then notify listeners.
                    preparedTimeMillis = SystemClock.uptimeMillis();
                    // 设置书签时间
                    bookmarkOnPrepared = bookmarkPosition;
                    // The duration is refreshed only when the pingback info already holds a
                    // positive one; a live source reports 0 from getDuration, so it is stored as
                    // -1.
                    if (pingbackInfo != null && pingbackInfo.getDuration() > 0L) {
                        pingbackInfo.setDuration(getDuration() > 0 ? getDuration() : -1L);
                    }
                    if (videoPreparedListener != null) {
                        LogUtils2.debug("PlayerCore", "onPlayerEvent: videoInfo=" + videoInfo + ", videoView=" + videoView);
                        // videoInfo gets the duration only when both it and the view exist; the
                        // prepared listener is called either way.
                        if (videoInfo != null && videoView != null) {
                            videoInfo.setVideoDuration(getDuration());
                        }
                        videoPreparedListener.onVideoPrepared(PlayerCore.this);
                    }
                    if (pingBackListener != null) {
                        pingBackListener.onPrepared(null);
                    }
                    break;
                case -99015:
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: render start");
                    // Render-start event: first-frame listener first, then a one-time
                    // start-playing notice if the view is in state 3.
                    renderStarted.set(true);
                    if (firstFrameListener != null) {
                        firstFrameListener.onVideoFirstFrame(PlayerCore.this);
                    }
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: videoView.getState()=" + videoView.getState() + ", videoStarting.get()=" + videoStarting.get());
                    // videoStarting keeps this from firing again for the same source;
                    // startPlayback sets the same flag, so only one of the two paths reports true.
                    if (videoView != null && videoView.getState() == 3 && !videoStarting.get()) {
                        videoStarting.set(true);
                        if (videoStartPlayingListener != null) {
                            videoStartPlayingListener.onVideoStartPlaying(PlayerCore.this, true);
                        }
                    }
                    break;
                case -99032:
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: PLAYER_EVENT_ON_BUFFER_PERCENT");
                    // All three of view, bundle and listener must exist. In state 1 every percent
                    // value (int_arg2) is forwarded; in states 2 and 3 only a value of exactly 100
                    // is forwarded, so 40 is dropped there but passed on in state 1.
                    if (videoView != null && bundle != null && videoLoadingListener != null) {
                        int state = videoView.getState();
                        int arg1 = bundle.getInt("int_arg1", 0);
                        int arg2 = bundle.getInt("int_arg2", 0);
                        if (state == 1) {
                            LogUtils2.debug("PlayerCore", "buffer percent: what=" + arg1 + ", extra=" + arg2);
                            videoLoadingListener.onVideoLoading(PlayerCore.this, arg2);
                        } else if ((state == 2 || state == 3) && arg2 == 100) {
                            LogUtils2.debug("PlayerCore", "buffer percent: what=" + arg1 + ", extra=" + arg2);
                            videoLoadingListener.onVideoLoading(PlayerCore.this, arg2);
                        }
                    }
                    break;
                case -99017:
                    // Size event: int_arg1 and int_arg2 become the video width and height in
                    // videoInfo, defaulting to 0 when missing.
                    if (bundle != null) {
                        int width = bundle.getInt("int_arg1", 0);
                        int height = bundle.getInt("int_arg2", 0);
                        if (videoInfo != null) {
                            videoInfo.setVideoWidth(width);
                            videoInfo.setVideoHeight(height);
                        }
                    }
                    break;
                case -99053:
                    // Only logs the two bundle arguments.
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: what=" + bundle.getInt("int_arg1", 0) + ", extra=" + bundle.getInt("int_arg2", 0));
                    break;
                case -99010:
                    // Buffer start is reported to the loading listener as progress 0.
                    LogUtils2.debug("PlayerCore", "onPlayerEvent buffer start: onVideoLoadingListener=" + videoLoadingListener);
                    if (videoLoadingListener != null && videoView != null) {
                        videoLoadingListener.onVideoLoading(PlayerCore.this, 0);
                    }
                    if (pingBackListener != null) {
                        pingBackListener.onBufferingStart(true);
                    }
                    break;
                case -99011:
                    // Buffer end is reported as progress 100; in view state 3 it also reports a
                    // resumed start (false) rather than a first start.
                    LogUtils2.debug("PlayerCore", "onPlayerEvent buffer end: onVideoLoadingListener=" + videoLoadingListener);
                    if (videoLoadingListener != null && videoView != null) {
                        videoLoadingListener.onVideoLoading(PlayerCore.this, 100);
                    }

                    if (videoView != null && videoView.getState() == 3 && videoStartPlayingListener != null) {
                        videoStartPlayingListener.onVideoStartPlaying(PlayerCore.this, false);
                    }
                    if (pingBackListener != null) {
                        pingBackListener.onBufferingStop(true);
                    }
                    break;
                case -99014:
                    LogUtils2.debug("PlayerCore", "onPlayerEvent: seekComplete");
                    // Seek complete clears seeking so getPlayerStatus can return 8 again, and
                    // reports loading as finished with 100.
                    seeking.set(false);
                    if (videoLoadingListener != null && videoView != null) {
                        videoLoadingListener.onVideoLoading(PlayerCore.this, 100);
                    }
                    break;
                case -99016:
                    // Completion event: notify the SDK listener, then the pingback listener.
                    if (videoCompleteListener != null) {
                        videoCompleteListener.onVideoComplete(PlayerCore.this);
                    }
                    if (pingBackListener != null) {
                        pingBackListener.onCompletion(null);
                    }
                    break;
            }
        }
    };

    /**
     * These six fields hold property values only while no preferences exist; updateProperties
     * copies them into the preferences on every init.
     */
    private int defaultResolutionSetting = -1;
    private int maxResolutionSetting = -1;
    private int logLevelSetting = 1;
    private String openDeviceId;
    private String defaultSubtitle;
    private Boolean fullScreen = Boolean.FALSE;

    /**
     * Cancels the pending authorization; its callback and startPlay2 both check isCancelled, so a
     * cancelled request never reaches the player.
     */
    public synchronized void cancelAllRequest() {
        WriteLogUtils.writeInfoLog("cancelAllRequest()", true);
        if (authTask != null) {
            authTask.cancel();
        }
    }

    @Override
    public float getCurrentPlaySpeed() {
        // Reports 1 until setPlaySpeed has been called.
        return playSpeed == null ? 1 : playSpeed;
    }

    @Override
    public int getCurrentPosition() {
        // For a live source after a prepared event, the position is the time since that event
        // rather than the view's position, e.g. prepared at uptime 5000 ms and asked at 65000 ms
        // gives 60000 ms; the max keeps it at 0 or above.
        if (videoView != null) {
            if (dataSource != null && dataSource.isLive() && preparedTimeMillis > 0) {
                return Math.max((int) (SystemClock.uptimeMillis() - preparedTimeMillis), 0);
            }
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public StreamInfo getCurrentResolution() {
        return currentStreamInfo != null ? currentStreamInfo : null;
    }

    @Override
    public PlayerVideoInfo getCurrentVideoInfo() {
        // Returns videoInfo only while the view reports a playback state, otherwise null; it
        // expects getDisplayView to have created the view first.
        return videoView.isInPlaybackState() ? videoInfo : null;
    }

    @Override
    public View getDisplayView() {
        LogUtils2.debug("PlayerCore", "getDisplayView: " + this + ", videoView=" + videoView);
        WriteLogUtils.writeDebugLog("getDisplayView()", true);
        // With keepRender the same view is reused and its render callback is set up again whenever
        // the view has no parent; without it, the view and its render are set up only on first
        // creation.
        if (keepRender) {
            if (videoView == null) {
                videoView = new MyBaseVideoView(pluginContext.getHostActivity());
            }
            LogUtils2.debug("PlayerCore", "getDisplayView: " + this + ", videoView.getParent()=" + videoView.getParent());
            if (videoView.getParent() == null) {
                setupRenderView();
            }
        } else if (videoView == null) {
            videoView = new MyBaseVideoView(pluginContext.getHostActivity());
            setupRenderView();
        }
        return videoView;
    }

    /**
     * Live sources always report 0, and so does a missing view; otherwise the view's duration is
     * returned.
     */
    public int getDuration() {
        WriteLogUtils.writeInfoLog("getDuration()", true);
        if (videoView != null) {
            if (dataSource != null && dataSource.isLive()) {
                return 0;
            }
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public long getLoadingSpeed() {
        // Returns bytes per second since the baseline. The first call only records the baseline
        // and returns 0. Example: baseline 1,000,000 bytes; 2000 ms later the total is 1,500,000,
        // so speed = 1000 × 500,000 / 2000 = 250,000. The baseline moves forward only once 10 s
        // have passed, so each result is an average over a window of up to about 10 s.
        if (pluginContext == null) {
            LogUtils2.error("PlayerCore", "pluginContext NullPointerException");
            return 0;
        }
        long totalRxBytes = com.kk.taurus.playerbase.utils.NetworkUtils.getTotalRxBytes(pluginContext.getAppContext());
        if (lastRxBytes == 0) {
            lastRxBytes = totalRxBytes;
            lastSpeedCheckTime = SystemClock.elapsedRealtime();
            return 0;
        }
        long rxByte = totalRxBytes - lastRxBytes;
        long currentTime = SystemClock.elapsedRealtime();
        LogUtils2.debug("PlayerCore", "getLoadingSpeed: totalRxByte=" + totalRxBytes + ", rxByte=" + rxByte);
        long speed = (long) (1000.0f * (float) rxByte / (currentTime - lastSpeedCheckTime));
        LogUtils2.debug("PlayerCore", "getLoadingSpeed: rxByteFloat=" + (float) rxByte + ", speed");
        // Rolling the baseline only after 10 s smooths the figure instead of measuring the gap
        // between two close calls.
        if ((currentTime - lastSpeedCheckTime) >= 10 * 1000L) {
            lastSpeedCheckTime = currentTime;
            lastRxBytes = totalRxBytes;
        }
        return speed;
    }

    @Override
    public float[] getPlaySpeedList() {
        // Fixed list offered to callers; setPlaySpeed does not check its value against it.
        return new float[]{0.5f, 0.75f, 1.0f, 1.5f, 2.0f, 4.0f};
    }

    @Override
    public int getPlayerStatus() {
        // Maps view states to SDK status codes: 1 gives 5; 2 or 3 give 7 while buffering, seeking
        // or not yet started, else 8; 4 or 5 give 9; 7 gives 11; any other state, or no view,
        // gives 0.
        if (videoView != null) {
            int state = videoView.getState();
            switch (state) {
                case 1:
                    return 5;
                case 2:
                case 3:
                    boolean buffering = videoView.isBuffering();
                    LogUtils2.debug("PlayerCore", "getPlayerStatus: buffering=" + buffering + ", startSeek" + seeking.get() + ", videoStarting=" + videoStarting.get());
                    if (buffering || seeking.get() || !videoStarting.get()) {
                        return 7;
                    }
                    // 开始播放
                    return 8;
                case 4:
                case 5:
                    return 9;
                case 7:
                    return 11;
            }
        }
        return 0;
    }

    @Override
    public String[] getSubtitleList() {
        // No subtitle tracks are offered.
        return new String[0];
    }

    @Override
    public int getVolume() {
        // Locks on the same object as setVolume and applyVolume, so a read never falls between
        // storing a value and applying it.
        synchronized (volume) {
            return volume.get();
        }
    }

    @Override
    public String init(com.ixrerix.dvblive.sdk.IPluginContext pluginContext) {
        LogUtils2.debug("PlayerCore", "init: " + this);
        if (this.pluginContext == null) {
            AuthHelper.setApplicationContext(pluginContext.getAppContext());
            com.kk.taurus.playerbase.config.PlayerConfig.setUseDefaultNetworkEventProducer(true);
            com.kk.taurus.playerbase.config.PlayerLibrary.init(pluginContext.getAppContext());
            this.playerId = PlayerIdUtils.allocatePlayerId();
            LogUtils2.debug("PlayerCore", "init: playerId=" + this.playerId);
        }
        this.preferences = pluginContext.getAppContext().getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        this.pluginContext = pluginContext;
        updateProperties();
        return "0000";
    }

    @Override
    public void onActivityStart(boolean started, boolean canShow) {
        LogUtils2.debug("PlayerCore", "onActivityStart: ");
        WriteLogUtils.writeInfoLog("onActivityStart()", true);
        if (canShow) {
            LogUtils2.debug("PlayerCore", "onActivityStart: unsuppport buffer data");
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPlay(false);
            }
        }, 100L);
    }

    @Override
    public void onActivityStop() {
        // Cancels authorization and drops every pending main-thread post, including a delayed
        // restart, before stopping. stopPlayback(false, false) releases the render, so the holder
        // is cleared under this object's lock.
        WriteLogUtils.writeInfoLog("onActivityStop()", true);
        cancelAllRequest();
        mainHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            stopPlayback(false, false);
            videoView.stopPlayback();
            synchronized (this) {
                renderHolder = null;
            }
        }
    }

    @Override
    public void onSurfaceChanged(IRender.IRenderHolder renderHolder, int format, int width, int height) {
        LogUtils2.debug("PlayerCore", "onSurfaceChanged:" + this);
    }

    @Override
    public void onSurfaceCreated(IRender.IRenderHolder renderHolder, int width, int height) {
        WriteLogUtils.writeInfoLog("onSurfaceCreate()", true);
        LogUtils2.debug("PlayerCore", "onSurfaceCreated:" + this + ", playDelayStart=" + playDelayStart);
        setRenderHolder(renderHolder);
        LogUtils2.debug("PlayerCore", "onSurfaceCreated: this.renderHolder=" + renderHolder + ", playDelayStart=" + playDelayStart + ", dataSource=" + dataSource);
        if (playDelayStart) {
            playDelayStart = false;
            if (dataSource != null) {
                setDataSourceToPlayer(dataSource, drmDataProvider, pingbackInfo);
            }
        }
    }

    @Override
    public void onSurfaceDestroy(IRender.IRenderHolder renderHolder) {
        setRenderHolder(null);
        WriteLogUtils.writeInfoLog("onSurfaceDestroy()", true);
        LogUtils2.debug("PlayerCore", "onSurfaceDestroy:" + this);
        if (videoView != null) {
            stopPlayback(true, false);
        }
    }

    @Override
    public String setSubtitle(String subtitle) {
        return null;
    }

    @Override
    public void pause() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pausePlayback();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pausePlayback();
                }
            });
        }
    }

    @Override
    public void play() {
        LogUtils2.debug("PlayerCore", "play: " + this);
        WriteLogUtils.writeInfoLog("play()", true);
        if (videoView != null) {
            if (renderHolder == null) {
                playDelayStart = true;
                return;
            }
            playDelayStart = false;
            LogUtils2.debug("PlayerCore", "play: currentPausePos=" + pausePosition);
            videoView.start();
            if (pingBackListener != null) {
                pingBackListener.start();
            }
        }
    }

    @Override
    public void prepare(String mediaInfo, String extraInfo) {
        if (pingBackListener == null) {
            pingBackListener = new PingBackPlayerListener(this.pluginContext.getAppContext(), new PlayerStatus() {
                @Override
                public int getStatus() {
                    if (videoView != null) {
                        return videoView.getDuration();
                    }
                    return 0;
                }

                @Override
                public boolean isActive() {
                    if (videoView != null) {
                        return videoView.isPlaying();
                    }
                    return false;
                }
            });
        }

        LogUtils2.debug("PlayerCore", "prepare: current dataSource=" + dataSource);
        if (dataSource != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                stopPlaybackKeepState(keepRender, true);
            } else {
                mainHandler.post(() -> {
                    stopOnMainLooper();
                });
            }
        }

        // Each prepare starts a fresh PingbackInfo; a successful authorization replaces it again
        // with the one from buildPingbackInfo.
        pingbackInfo = new PingbackInfo();
        pingbackInfo.setMediaInfo(mediaInfo);
        pingbackInfo.setExtraInfo(extraInfo);

        LogUtils2.debug("PlayerCore", "prepare: " + this);
        WriteLogUtils.writeInfoLog("prepare()", true);

        // Kept for switchResolution and restartPlay, which call prepare again with these values.
        this.mediaInfo = mediaInfo;
        this.extraInfoParam = extraInfo;
        requestPlayAuth();
    }

    @Override
    public void release() {
        WriteLogUtils.writeInfoLog("release()", true);
        cancelAllRequest();
        PlayerIdUtils.releasePlayerId(playerId);
        if (videoView != null) {
            mainHandler.removeCallbacksAndMessages(null);
            LogUtils2.debug("PlayerCore", "release success: " + videoView + ", this=" + this + ", parent=" + videoView.getParent());
            stopPlayback(false, false);
            videoView.stopPlayback();
        }
    }

    @Override
    public void seekTo(int position) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            seekToPosition(position);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    seekToPosition(position);
                }
            });
        }
    }

    @Override
    public String setAspectRatio(int aspectRatio) {
        WriteLogUtils.writeInfoLog("setAspectRatio: aspectRatio=" + aspectRatio + ", " + this, true);
        switch (aspectRatio) {
            case 2:
                LogUtils2.debug("PlayerCore", "setAspectRatio: ");
                if (videoView != null) {
                    videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
                }
                break;
            case 1:
                if (videoView != null) {
                    videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                }
                break;
            case 0:
                if (videoView != null) {
                    videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                }
                break;
        }
        this.aspectRatio = aspectRatio;
        return "0000";
    }

    @Override
    public String setBookmark(int position) {
        WriteLogUtils.writeInfoLog("setBookmark()", true);
        this.bookmarkPosition = position;
        return "0000";
    }

    @Override
    public String setBufferStatus(boolean canShow) {
        LogUtils2.debug("PlayerCore", "setBufferStatus:status= " + canShow + ", " + this);
        return "0000";
    }

    /**
     * Read at each stop and each getDisplayView call.
     */
    public void setKeepRender(boolean keep) {
        this.keepRender = keep;
    }

    @Override
    public String setMute(boolean mute) {
        WriteLogUtils.writeInfoLog("setMute()", true);
        if (videoView != null) {
            if (mute) {
                videoView.setVolume(0, 0);
            } else {
                videoView.setVolume(1, 1);
            }
        }
        return "0000";
    }

    @Override
    public void setOnAdEmptyListener(OnAdEmptyListener listener) {
        this.adEmptyListener = listener;
    }

    @Override
    public void setOnAuthorizeResultListener(OnAuthorizeResultListener listener) {
        this.authorizeResultListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        this.videoCompleteListener = listener;
    }

    @Override
    public void setOnVideoFirstFrameListener(OnVideoFirstFrameListener listener) {
        this.firstFrameListener = listener;
    }

    @Override
    public void setOnVideoLoadingListener(OnVideoLoadingListener listener) {
        this.videoLoadingListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        this.videoPreparedListener = listener;
    }

    @Override
    public void setOnVideoStartPlayingListener(OnVideoStartPlayingListener listener) {
        this.videoStartPlayingListener = listener;
    }

    @Override
    public String setPlaySpeed(float speed) {
        playSpeed = speed;
        if (videoView != null) {
            videoView.setSpeed(speed);
        }
        return "0000";
    }

    @Override
    public void setPlayType(PlayerType playType) {
        if (playType == PlayerType.EXO_PLAYER) {
            com.kk.taurus.playerbase.config.PlayerConfig.setDefaultPlanId(6);
        } else {
            com.kk.taurus.playerbase.config.PlayerConfig.setDefaultPlanId(0);
        }
    }

    @Override
    public String setProperties(int propertyKey, Object value) {
        WriteLogUtils.writeInfoLog("setProperties()", true);
        if (preferences == null) {
            LogUtils2.debug("PlayerCore", "SharedPreferences is null");
        }
        switch (propertyKey) {
            case 1:
                Integer defaultResolution = (Integer) value;
                if (defaultResolution == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(getPreferenceKey(1), defaultResolution);
                        editor.apply();
                    } else {
                        defaultResolutionSetting = defaultResolution;
                    }
                    return "0000";
                }
            case 2:
                Integer maxResolution = (Integer) value;
                if (maxResolution == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(getPreferenceKey(2), maxResolution);
                        editor.apply();
                    } else {
                        maxResolutionSetting = maxResolution;
                    }
                    // Keys 2 and 3 break out of the switch and reach the final "0000" instead of
                    // returning inside the case.
                    break;
                }
            case 4:
                LogUtils2.debug("PlayerCore", "setProperties: not supported h265");
                boolean supportH265 = (boolean) value;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(getPreferenceKey(4), supportH265);
                    editor.apply();
                }
                return "0000";
            case 3:
                Integer logLevel = (Integer) value;
                if (logLevel == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(getPreferenceKey(3), logLevel);
                        editor.apply();
                    } else {
                        logLevelSetting = logLevel;
                    }
                    break;
                }
            case 5:
                Boolean fullScreen2 = (Boolean) value;
                if (fullScreen2 == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean(getPreferenceKey(5), fullScreen2);
                        editor.apply();
                    } else {
                        fullScreen = fullScreen2;
                    }
                    return "0000";
                }
            case 6:
                String defaultSubtitle2 = (String) value;
                if (defaultSubtitle2 == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(getPreferenceKey(6), defaultSubtitle2);
                        editor.apply();
                    } else {
                        defaultSubtitle = defaultSubtitle2;
                    }
                    return "0000";
                }
            case 7:
                String openDeviceId2 = (String) value;
                if (openDeviceId2 == null) {
                    return null;
                } else {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(getPreferenceKey(7), openDeviceId2);
                        editor.apply();
                    } else {
                        openDeviceId = openDeviceId2;
                    }
                    return "0000";
                }
            case 8:
                String businessSn = (String) value;
                if (!"P01".equals(businessSn)) {
                    return null;
                }
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(getPreferenceKey(8), businessSn);
                    editor.apply();
                }
                return "0000";
            default:
        }
        return "0000";
    }

    /**
     * Synchronized together with getRenderHolder and the clearing in onActivityStop, because
     * surface callbacks and stop paths may set the holder from different places.
     */
    public synchronized void setRenderHolder(IRender.IRenderHolder renderHolder) {
        this.renderHolder = renderHolder;
    }

    @Override
    public String setVolume(int volume) {
        WriteLogUtils.writeInfoLog("setVolume()", true);
        synchronized (this.volume) {
            this.volume.set(volume);
            if (videoView != null && videoView.isInPlaybackState()) {
                float vl = volume / 100.0f;
                LogUtils2.debug("PlayerCore", "setVolume: volumeF=" + vl);
                videoView.setVolume(vl, vl);
            }
        }
        return "0000";
    }

    @Override
    public void start() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startPlayback();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startPlayback();
                }
            });
        }
    }

    @Override
    public void stop() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopPlaybackKeepState(keepRender, true);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlaybackKeepState(keepRender, true);
                }
            });
        }
    }

    @Override
    public void switchResolution(StreamInfo streamInfo) {
        LogUtils2.debug("PlayerCore", "switchResolution: " + this);
        WriteLogUtils.writeInfoLog("switchResolution()", true);
        if (currentStreamInfo != null && streamInfo.getResolution() == currentStreamInfo.getResolution()) {
            return;
        }
        ExtraInfo extraInfoTmp = JsonParser.parseAsObject(extraInfoParam, new NetResponse(), new CallBack<ExtraInfo>() {
        });
        if (playInfo == null || findExtraRate(playInfo, streamInfo.getResolution()) == null) {
            LogUtils2.debug("PlayerCore", "data none!");
        } else {
            extraInfoTmp.setContentId(findExtraRate(playInfo, streamInfo.getResolution()).getChannelcode());
            prepare(mediaInfo, JsonParser.parseObjectToString(extraInfoTmp));
        }
    }

    /**
     * Registers this object for surface callbacks, which drive onSurfaceCreated and
     * onSurfaceDestroy; also sets a black background and render type 0.
     */
    private void setupRenderView() {
        videoView.setRenderCallback(this);
        videoView.setBackgroundColor(0xff000000);
        videoView.setRenderType(0);
        LogUtils2.debug("PlayerCore", "getDisplayView: videoView=" + videoView + ", " + this);
    }

    /**
     * Posted from prepare off the main thread; it keeps the render as keepRender says and, if not
     * kept, the surface as well.
     */
    private void stopOnMainLooper() {
        stopPlaybackKeepState(keepRender, true);
    }

    /**
     * True only when a view exists, a source was set, and the view state is none of 1, 2, 3 or 4;
     * restartPlay then prepares again.
     */
    private boolean needToReplay2() {
        WriteLogUtils.writeInfoLog("needToReplay()", true);
        if (videoView != null) {
            int state = videoView.getState();
            LogUtils2.debug("PlayerCore", "needToReplay: mediaInfo :" + mediaInfo + ", state=" + state + ", this.renderHolder=" + getRenderHolder());
            if (state != 1 && state != 4 && state != 2 && state != 3 && dataSource != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * playDelayStart is cleared only when the view was playing. The position is recorded only for
     * non-live sources, and the pingback pause is sent even when nothing was playing.
     */
    private void pausePlayback() {
        LogUtils2.debug("PlayerCore", "pause: " + this);
        WriteLogUtils.writeInfoLog("pause()", true);
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playDelayStart = false;
            }
            if (dataSource != null && !dataSource.isLive()) {
                pausePosition = videoView.getCurrentPosition();
            }

            if (pingBackListener != null) {
                pingBackListener.pause();
            }
        }
    }

    /**
     * A bookmark above 0 is used once as start position. The start-playing listener gets true on
     * the first start of a source and false after that; the render-start event shares the flag, so
     * true is reported once.
     */
    private void startPlayback() {
        WriteLogUtils.writeDebugLog("start()", false);
        LogUtils2.debug("PlayerCore", "start: videoView=" + videoView + ", bookmarkOnPrepared=" + bookmarkOnPrepared + ", this");
        if (videoView != null) {
            if (bookmarkOnPrepared > 0) {
                videoView.start(bookmarkOnPrepared);
                bookmarkOnPrepared = -1;
            } else {
                videoView.start();
            }
            if (videoStartPlayingListener != null) {
                LogUtils2.debug("PlayerCore", "start: renderStart=" + renderStarted.get() + ", videoStarting=" + videoStarting.get());
                if (videoStarting.get()) {
                    videoStartPlayingListener.onVideoStartPlaying(PlayerCore.this, false);
                } else {
                    videoStarting.set(true);
                    videoStartPlayingListener.onVideoStartPlaying(PlayerCore.this, true);
                }
            }
            if (pingBackListener != null) {
                pingBackListener.start();
            }
        }
    }

    /**
     * Cancels the previous request so only the latest can reach startPlay2, and replaces videoInfo
     * with defaults. The requested rate value comes from the stored default resolution: the first
     * RateEnum whose rate equals it supplies the value; if none matches, the SD value is kept.
     */
    private void requestPlayAuth() {
        if (authTask != null) {
            authTask.cancel();
        }
        authTask = new PlayAuthManager();
        videoInfo = createVideoInfo();
        int rate = preferences.getInt(getPreferenceKey(1), DEFAULT_RATE);
        String rateValue = RateEnum.RATE_SD.getRateValue();
        for (RateEnum rateEnum : RateEnum.values()) {
            if (rateEnum.getRate() == rate) {
                rateValue = rateEnum.getRateValue();
                break;
            }
        }
        LogUtils2.debug("PlayerCore", "prepare: rateValue=" + rateValue);
        // The callback checks its own authorizer's cancel flag, so the result of a request
        // replaced by a later prepare is logged and dropped.
        final PlayAuthorizer authorizer = authTask;
        authorizer.start(this.pluginContext != null ? this.pluginContext.getAppContext() : null, this.mediaInfo, this.extraInfoParam, rateValue, new PlayAuthListener() {
            @Override
            public void onAuthResult(PlayAuthorizer authorizer, boolean success, String playUrl, String streamType, PlayInfo playInfo, ExtraInfo extraInfo, String businessFlag, String hwCode, String descHw) {
                if (authorizer.isCancelled()) {
                    WriteLogUtils.writeErrorLog("isCancel = true", true);
                } else {
                    LogUtils2.debug("PlayerCore", "onPlayAuthDone: succeed=" + success + " hwCode=" + hwCode + ", desc=" + descHw);
                    if (success) {
                        // A success without a URL is reported to the authorization listener with a
                        // fixed error code, and nothing else changes.
                        if (TextUtils.isEmpty(playUrl)) {
                            if (PlayerCore.this.authorizeResultListener != null) {
                                PlayerCore.this.authorizeResultListener.onAuthorizeResult(PlayerCore.this, "010108-02V005", descHw + ", empty playUrl");
                            }
                            return;
                        }
                        // Stored for switchResolution, error pingbacks and the content id used in
                        // onErrorEvent.
                        PlayerCore.this.playInfo = playInfo;
                        PlayerCore.this.extraInfo = extraInfo;
                        PlayInfo.DrminfoBean drminfoBean = playInfo.getDrminfo();
                        PlayInfo.PlayinfoBean playinfoBean = playInfo.getPlayinfo();
                        // DRM is used only when the DRM block exists and its isdrm field is 1.
                        boolean isDrm = drminfoBean != null && drminfoBean.getIsdrm() == 1;
                        PLog.d("PlayerCore", "drmInfoBean=" + drminfoBean + ", isDrm=" + isDrm);
                        // videoInfo is built again here, so the defaults from requestPlayAuth are
                        // replaced, including their preview flag.
                        PlayerCore.this.videoInfo = new PlayerVideoInfo();
                        DrmSourceDataProvider drmSourceDataProvider = null;
                        if (isDrm) {
                            PlayerCore.this.videoInfo.setDrmVideo(true);
                            // The provider is filled from the DRM and play-info fields of the
                            // result, plus the player id and businessFlag; for DRM the URL reaches
                            // the player through this provider.
                            drmSourceDataProvider = new DrmSourceDataProvider();
                            drmSourceDataProvider.setDrmUrl(playinfoBean.getPlayurl()).setDrmKey(drminfoBean.getContenid()).setVersion(Integer.valueOf(playerId)).setDrmSignature(drminfoBean.getTimerange()).setRetryCount(drminfoBean.getSupqingliu()).setStatusCode(drminfoBean.getConnectTimeout()).setRetryLimit(drminfoBean.getTotalTimeout()).setBufferSize(drminfoBean.getDownloadTimeout()).setContentId(businessFlag).setPreview(drminfoBean.getIsdupmac()).setTempUrl(drminfoBean.getIniturl()).setExtra(drminfoBean.getLicenseurl());
                        } else {
                            PlayerCore.this.videoInfo.setDrmVideo(false);
                        }
                        PlayerCore.this.videoInfo.setPlayUrl(playinfoBean.getPlayurl());
                        // Each non-null extra rate becomes a StreamInfo with the same JSON of zero
                        // flags. The one whose rate equals the play info's default rate becomes
                        // currentStreamInfo; if none matches, the previous value stays.
                        List<Integer> definitions = new ArrayList<>();
                        List<StreamInfo> streamInfos = new ArrayList<>();
                        int defaultRate = playinfoBean.getRate();
                        if (playInfo.getExtrateinfo() != null) {
                            for (PlayInfo.ExtrateinfoBean rate : playInfo.getExtrateinfo()) {
                                if (rate != null) {
                                    int streamRate = rate.getRate();
                                    StreamInfo streamInfo = new StreamInfo(streamRate);
                                    try {
                                        JSONObject extraJson = new JSONObject();
                                        extraJson.put("isHdr", 0);
                                        extraJson.put("isDolby", 0);
                                        extraJson.put("payType", 0);
                                        String json = extraJson.toString();
                                        PLog.d("PlayerCore", "streamInfoStr=" + json);
                                        streamInfo.setExtraInfo(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (defaultRate == streamRate) {
                                        currentStreamInfo = streamInfo;
                                    }
                                    definitions.add(streamRate);
                                    streamInfos.add(streamInfo);
                                }
                            }
                        }
                        PlayerCore.this.videoInfo.setStreamInfos(streamInfos);
                        PlayerCore.this.videoInfo.setAllDefinitions(definitions);
                        // Only hwCode "0100" sets preview fields: preview when the channel type is
                        // -2, plus the try-see time as preview duration.
                        if (!TextUtils.isEmpty(hwCode) && "0100".equals(hwCode)) {
                            PlayInfo.ProductinfoBean productinfoBean = playInfo.getProductinfo();
                            int chnType = productinfoBean.getChnType();
                            PlayerCore.this.videoInfo.setPreview(chnType == -2);
                            PlayerCore.this.videoInfo.setPreviewDuration(productinfoBean.getTrySeeTime());
                        }
                        // Success is reported before the source reaches the player, so errors
                        // after this come through onErrorEvent.
                        if (PlayerCore.this.authorizeResultListener != null) {
                            PlayerCore.this.authorizeResultListener.onAuthorizeResult(PlayerCore.this, "0000", "ok");
                        }
                        PlayerCore playerCore = PlayerCore.this;
                        PingbackInfo pingbackInfo = playerCore.buildPingbackInfo(authorizer, playInfo, extraInfo, hwCode, playerCore.mediaInfo, PlayerCore.this.extraInfoParam);
                        // For DRM the plain URL is passed as null, so the DataSource holds no URL
                        // and the provider supplies it.
                        startPlay2(authorizer, isDrm ? null : playUrl, streamType, playInfo.getPlayerOptionList(), drmSourceDataProvider, pingbackInfo);
                    } else {
                        // Failures are passed on with the code and text from the authorizer
                        // unchanged.
                        WriteLogUtils.writeInfoLog("check auth failed!", true);
                        if (PlayerCore.this.authorizeResultListener != null) {
                            WriteLogUtils.writeErrorLog("check auth fail", true);
                            PlayerCore.this.authorizeResultListener.onAuthorizeResult(PlayerCore.this, hwCode, descHw);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing without preferences; otherwise writes all six fallback fields in one apply,
     * replacing any stored values for those keys.
     */
    private void updateProperties() {
        WriteLogUtils.writeInfoLog("updateProperty()", true);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(getPreferenceKey(1), defaultResolutionSetting);
        editor.putInt(getPreferenceKey(2), maxResolutionSetting);
        editor.putInt(getPreferenceKey(3), logLevelSetting);
        editor.putBoolean(getPreferenceKey(5), fullScreen);
        editor.putString(getPreferenceKey(6), defaultSubtitle);
        editor.putString(getPreferenceKey(7), openDeviceId);
        editor.apply();
    }

    /**
     * The seeking flag is set right after the seek is issued and cleared by the seek-complete
     * event or a non-DRM error.
     */
    private void seekToPosition(int position) {
        LogUtils2.debug("PlayerCore", "seekTo: " + this);
        WriteLogUtils.writeInfoLog("seekTo()", true);
        if (videoView != null) {
            videoView.seekTo(position);
            seeking.set(true);
            if (pingBackListener != null) {
                pingBackListener.seekTo(position);
            }
        }
    }

    /**
     * Unlike setVolume, applies the gain whatever the view state; it is called right after a
     * source is set.
     */
    private void applyVolume(int volume) {
        synchronized (this.volume) {
            if (this.videoView != null) {
                float vl = volume / 100.0f;
                LogUtils2.debug("PlayerCore", "setVolume: volumeF=" + vl);
                this.videoView.setVolume(vl, vl);
            }
        }
    }

    /**
     * Maps property numbers to preference keys; any other number gives null.
     */
    private String getPreferenceKey(int propertyKey) {
        switch (propertyKey) {
            case 1:
                return "DEFAULT_RESOLUTION";
            case 2:
                return "MAX_RESOLUTION";
            case 4:
                return "SUPPORT_H265";
            case 3:
                return "LOG_LEVEL";
            case 5:
                return "FULL_SCREEN";
            case 6:
                return "DEFAULT_SUBTITLE";
            case 7:
                return "OPEN_DEVICE_ID";
            case 8:
                return "MULTIPLE_BUSINESS_SN";
            default:
                return null;
        }
    }

    /**
     * Pauses first and, for non-live sources, records the position, then stops and resets the view
     * unless keepPlayerOnStop. When the render is not kept, keepSurface chooses between clearing
     * the holder and resetting the render, and releasing the render entirely.
     */
    private void stopPlaybackKeepState(boolean keepRender2, boolean keepSurface) {
        WriteLogUtils.writeInfoLog("stop()", true);
        if (videoView != null) {
            boolean inPlaybackState = videoView.isInPlaybackState();
            LogUtils2.debug("PlayerCore", "stop: isInPlaybackState=" + inPlaybackState + ", currentTimeMillis=" + System.currentTimeMillis() + "\uff0c keepRender=" + keepRender2 + ", update=" + keepSurface);
            if (inPlaybackState) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (dataSource != null && !dataSource.isLive()) {
                    pausePosition = videoView.getCurrentPosition();
                    LogUtils2.debug("PlayerCore", "stop: currentPausePos=" + pausePosition);
                }
            }
            videoView.stop();
            if (!keepPlayerOnStop) {
                videoView.reset();
            }
            if (!keepRender2) {
                if (keepSurface) {
                    setRenderHolder(null);
                    videoView.resetRender();
                } else {
                    videoView.releaseRender();
                }
            }

            if (pingBackListener != null) {
                pingBackListener.stop();
            }

        }
    }

    /**
     * Both start and end time empty gives LIVE, start only gives TIME_SHIFT, both give PLAYBACK;
     * end only leaves the type unset. The DRM flag is stored as 2 for DRM and 1 otherwise, and
     * preview as 1 for hwCode "0100" and 2 for any other non-empty code.
     */
    private PingbackInfo buildPingbackInfo(PlayAuthorizer authorizer, PlayInfo playInfo, ExtraInfo extraInfo, String hwCode, String mineInfo, String extraInfo2) {
        PingbackInfo pingbackInfo = new PingbackInfo();
        pingbackInfo.setMediaInfo(mineInfo);
        pingbackInfo.setExtraInfo(extraInfo2);
        if (extraInfo != null) {
            pingbackInfo.setAccessToken(extraInfo.getAccessToken());
            pingbackInfo.setContentId(extraInfo.getContentId());
            String startTime = extraInfo.getStartTime();
            String endTime = extraInfo.getEndTime();
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                pingbackInfo.setVideoType(VideoType.LIVE);
            } else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                pingbackInfo.setVideoType(VideoType.TIME_SHIFT);
            } else if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                pingbackInfo.setVideoType(VideoType.PLAYBACK);
            }
        }
        if (playInfo != null && playInfo.getPlayinfo() != null) {
            PlayInfo.DrminfoBean drminfoBean = playInfo.getDrminfo();
            boolean isDrm = drminfoBean != null && drminfoBean.getIsdrm() == 1;
            pingbackInfo.setIsDrm(isDrm ? 2 : 1);
            pingbackInfo.setIsH265(playInfo.getPlayinfo().getIs265());
        }
        if (!TextUtils.isEmpty(hwCode)) {
            pingbackInfo.setIsPreview("0100".equals(hwCode) ? 1 : 2);
        }
        return pingbackInfo;
    }

    @Override
    public String init(com.ixrerix.dvblive.sdk.IPluginContext pluginContext, Context appContext) {
        if (appContext == null) {
            return "0499";
        } else {
            DrmManager.getInstance().setAppContext(appContext);
        }
        return init(pluginContext);
    }

    /**
     * Synchronized read that pairs with setRenderHolder.
     */
    private synchronized IRender.IRenderHolder getRenderHolder() {
        return renderHolder;
    }

    /**
     * Checks cancellation again, because a newer prepare may have cancelled this authorizer. The
     * source, DRM provider and pingback info are stored even without a view, so a later
     * restartPlay or surface creation can use them. The error listener captures this call's URL
     * for the error pingback.
     */
    private void startPlay2(PlayAuthorizer playAuthorizer, String playUrl, String streamType, List<PlayerOptionListBean> playerOptionList, DrmSourceDataProvider drmSourceDataProvider, PingbackInfo pingbackInfo2) {
        boolean isCancel = playAuthorizer.isCancelled();
        LogUtils2.debug("PlayerCore", "onPlayAuthDone: isCancel=" + isCancel);
        if (isCancel) {
            return;
        }
        LogUtils2.debug("PlayerCore", "startPlay: playUrl");
        WriteLogUtils.writeInfoLog("startPlay()", true);
        OnAdEmptyListener onAdEmptyListener = adEmptyListener;
        if (onAdEmptyListener != null) {
            onAdEmptyListener.onAdEmpty(this);
        }
        // createDataSource also marks videoInfo live or not, so it must run after the
        // authorization callback has built videoInfo.
        dataSource = createDataSource(playUrl, streamType, playerOptionList);
        drmDataProvider = drmSourceDataProvider;
        pingbackInfo = pingbackInfo2;
        if (videoView == null) {
            return;
        }
        videoView.setOnPlayerEventListener(playerEventListener);
        videoView.setOnErrorEventListener((eventCode, bundle) -> {
            onErrorEvent(playUrl, eventCode, bundle);
        });
        setDataSourceToPlayer(dataSource, drmSourceDataProvider, pingbackInfo2);
    }

    /**
     * Does nothing without an error listener. Event -88000 carries a DrmException and reports
     * "010113" + "-04" + its detail code, but only when an authorization listener is also set; any
     * exception here, including a missing bundle, is only logged. Other codes map by table, e.g.
     * -88015 gives "010201-04C001" and an unlisted code gives "010499-04C004".
     */
    private void onErrorEvent(String curPlayUrl, int errorCode, Bundle bundle) {
        if (errorListener == null)
            return;
        if (errorCode == -88000) {
            try {
                DrmException drmException = (DrmException) bundle.getSerializable("serializable_data");
                if (drmException != null) {
                    String detailCode = drmException.getDetailErrorCode();
                    if (authorizeResultListener != null) {
                        WriteLogUtils.writeErrorLog("check drm fail", true);
                        String hwCode = "010113";
                        String galaxyCode = "-04" + detailCode;
                        errorListener.onError(this, hwCode + galaxyCode);
                    }
                }
            } catch (Exception e) {
                PLog.d("PlayerCore", "e=" + e.toString());
            }
        } else {
            String hwCode;
            String galaxyCodeForHw;
            String galaxyCodeReal;
            switch (errorCode) {
                case -88018:
                    galaxyCodeReal = "C002";
                    hwCode = "0203";
                    break;
                case -88016:
                case -88017:
                case -88014:
                    galaxyCodeReal = "C003";
                    hwCode = "0401";
                    break;
                case -88015:
                    galaxyCodeReal = "C001";
                    hwCode = "0201";
                    break;
                default:
                    galaxyCodeReal = "C004";
                    hwCode = "0499";
                    break;
            }
            // Clearing seeking keeps getPlayerStatus from staying at 7 after a failed seek.
            seeking.set(false);
            String reason = "unknown reason";
            if (bundle != null) {
                // The reason is null if the bundle has no error message.
                reason = bundle.getString("error_message");
            }
            String token = "";
            if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getContentId())) {
                token = extraInfo.getContentId();
            }
            // 播放异常，上报错误信息
            if (playInfo != null && playInfo.getPlayinfo() != null) {
                ErrorPingBackUtils.sendErrorPingBack(playInfo.getPlayinfo().getPlayurl(), reason, token);
            } else {
                ErrorPingBackUtils.sendErrorPingBack(curPlayUrl, reason, token);
            }
            galaxyCodeForHw = "-04" + galaxyCodeReal;
            hwCode = "01" + hwCode;
            LogUtils2.error("PlayerCore", "onErrorEvent: eventCode=" + errorCode + ", errorMsg=" + reason + ", hwCode=" + hwCode + ", galaxyCodeForHw=" + galaxyCodeForHw);
            errorListener.onError(this, hwCode + galaxyCodeForHw);
            WriteLogUtils.writeErrorLog(errorCode + " " + reason + " " + hwCode, true);
        }
    }

    /**
     * Every source gets an 85000 timeout check, and "live" or "timeshift" mark it and videoInfo as
     * live. Options then adjust it: a "playerType" value of 0 or more sets the global decoder
     * plan, and non-numbers are ignored; a "releaseOnPlayNext" value other than "1" turns release
     * off; "playOnMainLooper" set to "1" keeps the default true. The plan current after the
     * options is copied into the source.
     */
    private DataSource createDataSource(String playUrl, String streamType, List<PlayerOptionListBean> playerOptionList) {
        DataSource dataSource = new DataSource(playUrl);
        dataSource.setCheckTimeout(true);
        dataSource.setTimeout(85000);
        if ("live".equals(streamType) || "timeshift".equals(streamType)) {
            dataSource.setLive(true);
            videoInfo.setLive(true);
        } else {
            dataSource.setLive(false);
            videoInfo.setLive(false);
        }
        dataSource.setReleaseOnPlayNext(true);
        dataSource.setPlayOnMainLooper(true);

        if (playerOptionList != null && playerOptionList.size() > 0) {
            Iterator<PlayerOptionListBean> iterator = playerOptionList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PlayerOptionListBean next = iterator.next();
                String key = next.getKey();
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals("playerType")) {
                        String playerType = next.getValue();
                        if (!TextUtils.isEmpty(playerType)) {
                            try {
                                int playerTypeTmp = Integer.parseInt(playerType);
                                if (playerTypeTmp > -1)
                                    com.kk.taurus.playerbase.config.PlayerConfig.setDefaultPlanId(playerTypeTmp);
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        if (key.equals("releaseOnPlayNext")) {
                            String releasePlayerStr = next.getValue();
                            if (!TextUtils.isEmpty(releasePlayerStr)) {

                                if (!releasePlayerStr.equals("1")) {
                                    dataSource.setReleaseOnPlayNext(false);
                                }
                            }
                        } else {
                            if (key.equals("playOnMainLooper")) {
                                String playOnMainLooperStr = next.getValue();
                                if (!TextUtils.isEmpty(playOnMainLooperStr)) {

                                    if (playOnMainLooperStr.equals("1")) {

                                        dataSource.setPlayOnMainLooper(true);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        dataSource.setDecoderPlanId(com.kk.taurus.playerbase.config.PlayerConfig.getDefaultPlanId());
        return dataSource;
    }

    /**
     * Resets the per-source flags so the start-playing and seek logic begin fresh, and passes the
     * pingback data on; it expects prepare to have created pingBackListener. Without a render
     * holder the source is not set; playDelayStart makes onSurfaceCreated call this again. Volume
     * and aspect ratio are applied either way.
     */
    private void setDataSourceToPlayer(DataSource dataSource, DrmSourceDataProvider drmSourceDataProvider, PingbackInfo pingbackInfo2) {
        if (pingBackListener != null) {
            pingBackListener.delayPlay();
        }
        videoStarting.set(false);
        renderStarted.set(false);
        seeking.set(false);

        pingBackListener.setData(pingbackInfo2);

        LogUtils2.debug("PlayerCore", "setDataSource: renderHolder=" + renderHolder + ", drmSourceDataProvider=" + drmSourceDataProvider);
        if (renderHolder != null) {
            if (drmSourceDataProvider != null) {
                videoView.setDataSource(dataSource, drmSourceDataProvider);
            } else {
                videoView.setDataSource(dataSource);
            }
        } else {
            playDelayStart = true;
            videoView.setRenderType(0);
        }

        applyVolume(getVolume());
        setAspectRatio(aspectRatio);

    }

    /**
     * Ads are not supported; this overload and the ones below do nothing or return null or 0.
     */
    @Deprecated
    @Override
    public void adButtonClick(Map<String, String> paramsMap) {

    }

    @Override
    public void adButtonClick(Map<String, String> paramsMap, int id) {

    }

    @Override
    public void adClose(final int id) {

    }

    @Override
    public void adDisplay(final int id) {

    }

    /**
     * No ad to skip; returns null instead of a status code.
     */
    @Override
    public String adSkip() {
        return null;
    }

    @Override
    public void adjustProvideAdViewParam(final int width, final int height, final boolean isSyncVideoView, final int id) {

    }

    /**
     * Always returns 0 without checking anything.
     */
    @Deprecated
    @Override
    public int detectNetwork(String serverUrl, String checkUrl) {
        return 0;
    }

    @Override
    public void updatePlayerAdInfo(PlayerAdInfo playerAdInfo) {

    }

    /**
     * Placeholder info used between requestPlayAuth and the authorization callback, which replaces
     * it.
     */
    private PlayerVideoInfo createVideoInfo() {
        PlayerVideoInfo playerVideoInfo = new PlayerVideoInfo();
        playerVideoInfo.setPreview(false);
        playerVideoInfo.setSupportDlna(false);
        playerVideoInfo.setCanBuffering(false);
        playerVideoInfo.setOffLine(false);
        return playerVideoInfo;
    }

    /**
     * Returns the first extra-rate entry whose rate matches, or null when there is none or
     * playInfo is null.
     */
    private PlayInfo.ExtrateinfoBean findExtraRate(PlayInfo playInfo2, int rate) {
        if (playInfo2 != null) {
            List<PlayInfo.ExtrateinfoBean> extrateinfo = playInfo2.getExtrateinfo();
            int size = extrateinfo.size();
            for (int i = 0; i < size; i++) {
                PlayInfo.ExtrateinfoBean extrateinfoBean = extrateinfo.get(i);
                if (extrateinfoBean.getRate() == rate) {
                    return extrateinfoBean;
                }
            }
        }
        return null;
    }

    /**
     * Prepares again only when needToReplay2 agrees and both a source and extra info are present.
     * Outside surface creation the render is reset when it is missing or not yet released; a
     * released render is left as is. prepare then runs a full new authorization with the stored
     * parameters.
     */
    private void restartPlay(boolean isOnSurfaceCreated) {
        boolean needToReplay = needToReplay2();
        LogUtils2.debug("PlayerCore", "restartPlay: needToReplay=" + needToReplay + ", isSurfaceCreated=" + isOnSurfaceCreated);
        if (needToReplay && dataSource != null && !TextUtils.isEmpty(extraInfoParam)) {
            if (!isOnSurfaceCreated) {
                LogUtils2.debug("PlayerCore", "restartPlay:videoView.getRender()=" + videoView.getRender());
                if (videoView.getRender() == null) {
                    videoView.resetRender();
                } else if (videoView != null && videoView.getRender() != null && !videoView.getRender().isReleased()) {
                    videoView.resetRender();
                }
            }
            prepare(mediaInfo, extraInfoParam);
        }
    }

    /**
     * Same as stopPlaybackKeepState except that the view is never reset; used by release,
     * onActivityStop and onSurfaceDestroy.
     */
    private void stopPlayback(boolean keepRender2, boolean keepSurface) {
        WriteLogUtils.writeInfoLog("stop()", true);
        if (videoView != null) {
            boolean inPlaybackState = videoView.isInPlaybackState();
            LogUtils2.debug("PlayerCore", "stop: isInPlaybackState=" + inPlaybackState + ", currentTimeMillis=" + System.currentTimeMillis() + "\uff0c keepRender=" + keepRender2 + ", update=" + keepSurface);
            if (inPlaybackState) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (dataSource != null && !dataSource.isLive()) {
                    pausePosition = videoView.getCurrentPosition();
                    LogUtils2.debug("PlayerCore", "stop: currentPausePos=" + pausePosition);
                }
            }
            videoView.stop();
            if (!keepRender2) {
                if (keepSurface) {
                    setRenderHolder(null);
                    videoView.resetRender();
                } else {
                    videoView.releaseRender();
                }
            }

            if (pingBackListener != null) {
                pingBackListener.stop();
            }

        }
    }

    /**
     * No ad info; always null.
     */
    @Override
    public PlayerAdInfo getCurrentAdInfo() {
        return null;
    }

    /**
     * Buffer position is not tracked; always 0.
     */
    @Override
    public int getBufferPosition() {
        return 0;
    }

    /**
     * No subtitles, so no current subtitle.
     */
    @Override
    public String getCurrentSubtitle() {
        return null;
    }

    /**
     * No ad view is provided.
     */
    @Override
    public View getProvideAdView() {
        return null;
    }

    @Override
    public String getVersion() {
        // Fixed version string reported to the SDK.
        return "1.1.66";
    }

    /**
     * Ad and resolution-change listeners from here on are accepted and ignored, so those callbacks
     * never fire.
     */
    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {

    }

    @Override
    public void setOnAdCompleteListener(OnAdCompleteListener onAdCompleteListener) {

    }

    @Override
    public void setOnAdCountdownListener(OnAdCountdownListener onAdCountdownListener) {

    }

    @Override
    public void setOnAdLoadingListener(OnAdLoadingListener onAdLoadingListener) {

    }

    @Override
    public void setOnAdPreparedListener(OnAdPreparedListener onAdPreparedListener) {

    }

    @Override
    public void setOnAdStartPlayingListener(OnAdStartPlayingListener onAdStartPlayingListener) {

    }

    @Override
    public void setOnAnchorAdListener(OnAnchorAdListener onAnchorAdListener) {

    }

    @Override
    public void setOnLogoPositionListener(OnLogoPositionListener onLogoPositionListener) {

    }

    @Override
    public void setOnMidAdListener(OnMidAdListener onMidAdListener) {

    }

    @Override
    public void setOnPauseAdPreparedListener(OnPauseAdPreparedListener onPauseAdPreparedListener) {

    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener onPostRollAdListener) {

    }

    @Override
    public void setOnPreAdListener(OnPreAdListener onPreAdListener) {

    }

    @Override
    public void setOnProvidedAdViewClickedListener(OnProvidedAdViewClickedListener onProvidedAdViewClickedListener) {

    }

    @Override
    public void setOnVideoResolutionAutoChangedListener(OnVideoResolutionAutoChangedListener onVideoResolutionAutoChangedListener) {

    }

    @Override
    public void setOnVideoResolutionChangedListener(OnVideoResolutionChangedListener onVideoResolutionChangedListener) {

    }

    @Override
    public void setOnVideoResolutionChangingListener(OnVideoResolutionChangingListener onVideoResolutionChangingListener) {

    }
}
