/*
 * Drives one Android MediaPlayer through an authorize-then-play lifecycle, tracking progress in an
 * integer playerStatus that the control calls check before acting. init builds the surface view,
 * player, timer thread and request manager. prepare parses JSON play parameters and sends a live
 * authorization request, whose results arrive in previewListener; that listener sets the data
 * source and calls prepareAsync. mediaPlayerListener then turns prepared, buffering, first-frame,
 * completion and error events into status changes, timer messages and host callbacks.
 * TimerHandler, on its own looper thread, advances a time-shift position and counts down preview
 * seconds, and volume and per-video preview start times persist in SharedPreferences.
 */
package com.ixroria.cwsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixroria.callback2.TimeCountdownTask;
import com.ixroria.callback2.VideoCompleteTask;
import com.ixroria.core.bean.ExtInfo;
import com.ixroria.core.bean.MediaInfo;
import com.ixroria.core.bean.request.LiveRequestBean;
import com.ixroria.core.bean.response.AuthBean;
import com.ixroria.core.sharelib.IPluginContext;
import com.ixroria.core.sharelib.OnAuthorizeResultListener;
import com.ixroria.core.sharelib.OnErrorListener;
import com.ixroria.core.sharelib.OnPreviewTimeListener;
import com.ixroria.core.sharelib.OnVideoCompleteListener;
import com.ixroria.core.sharelib.OnVideoFirstFrameListener;
import com.ixroria.core.sharelib.OnVideoLoadingListener;
import com.ixroria.core.sharelib.OnVideoPreparedListener;
import com.ixroria.core.sharelib.OnVideoStartPlayingListener;
import com.ixroria.core.sharelib.PlayerVideoInfo;
import com.ixroria.core.sharelib.PreviewInfo;
import com.ixroria.data.BaseRequestManager;
import com.ixroria.data.RequestParams;
import com.ixroria.listener.MediaPlayerListener;
import com.ixroria.log.GzgdLog;
import com.ixroria.player.PlaybackReporter;
import com.ixroria.player.PlayerCoreBase;
import com.ixroria.preview.LiveUrlBuilder;
import com.ixroria.preview.PreviewManager;
import com.ixroria.request.HttpRequest2;
import com.ixroria.request.OkHttpClientHolder;
import com.ixroria.video.AspectRatioSurfaceView;
import com.ixroria.video.VideoPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.WeakHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放引擎
 */
public class PlayerCore extends PlayerCoreBase implements SurfaceHolder.Callback {
    /**
     * This is always a VideoPlayer: init assigns one and each use casts it back to reach the
     * Android MediaPlayer through its mediaPlayer field. release sets it to null, after which the
     * playback calls return early.
     */
    public PlaybackReporter playerManager;
    /**
     * Its listener is set to previewListener in init, so authorization and preview outcomes land
     * in this class. syncReset cancels network calls only when this is non-null.
     */
    public PreviewManager dataManager;

    /**
     * Supplied by the host in init. Its application context creates the video view and opens both
     * preference files: "preview" for preview start times and "hwsdk" for the saved volume.
     */
    public IPluginContext pluginContext;
    /**
     * Stores the last successful authorization response from onAuthSuccess. resetData does not
     * clear it.
     */
    public AuthBean authBean;
    /**
     * Holds preview state shared with the request side. onPreviewTime turns support on and sets
     * the length in seconds, and canPreview may turn it off. start, play, pause and the info
     * callbacks branch on isSupportPreview. resetData resets it in place and creates a new one
     * only when it is null.
     */
    public PreviewInfo previewInfo;
    /**
     * 播放状态
     */
    public int playerStatus = 99;
    /**
     * 视频数据模块
     */
    public MediaInfo mediaInfo;
    /**
     * Holds the play parameters parsed from prepare's JSON. It is rebuilt on every prepare and set
     * to null by resetData, which is why start checks it before recording the preview time.
     */
    public ExtInfo extInfo;
    /**
     * getCurrentVideoInfo returns this. onPlayUrl or onAuthSuccess builds it with width and height
     * 0, and onPrepared fills in the real dimensions from the player.
     */
    public PlayerVideoInfo videoInfo;
    /** 播放动作回调处理器 */
    public OnAuthorizeResultListener authorizeListener;
    /**
     * Each setter below only stores the reference, and any of these may be null, so every call
     * site shown checks before invoking.
     */
    public OnErrorListener errorListener;
    public OnPreviewTimeListener previewTimeListener;
    public OnVideoCompleteListener completeListener;
    public OnVideoFirstFrameListener firstFrameListener;
    public OnVideoLoadingListener loadingListener;
    public OnVideoPreparedListener preparedListener;
    public OnVideoStartPlayingListener startPlayingListener;

    /**
     * getDisplayView hands this view to the host. Its holder callback attaches the display in
     * surfaceCreated, and TimerHandler posts preview notifications through it.
     */
    public AspectRatioSurfaceView videoView;
    /**
     * prepare sets this to LIVE and resetData sets it back to null. It decides position reporting,
     * whether seeking is allowed, the time-shift timer and the isLive flag of videoInfo.
     */
    public PlayMode playMode;
    /**
     * While set, getVolume reports 0 without changing the saved PLAYER_VOLUME. setVolume and
     * unmuting clear it.
     */
    public boolean muted = false;
    /**
     * 第一次就绪
     */
    public Boolean firstPrepare = true;
    /**
     * Background looper thread for TimerHandler, so the one-second ticks never run on the caller's
     * thread. release quits its looper.
     */
    public HandlerThread timerThread;
    public Handler handler;
    /**
     * Minimum gap in milliseconds between two preview starts of the same video; the default 600000
     * ms is ten minutes. setProperties(101, Integer) overrides it, and canPreview compares against
     * it.
     */
    public long previewIntervalMillis = 600000L;
    /** 时移播放位置（毫秒） */
    public int timeShiftPosition;
    /**
     * Holds extra from info events with code 703 and is exposed by getLoadingSpeed. It is cleared
     * to 0 when buffering ends.
     */
    public long loadingSpeed;
    /**
     * elapsedRealtime of the last accepted onPrepared, where 0 means none yet. onPrepared uses it
     * to drop prepared callbacks less than a second apart.
     */
    public long lastPrepareTime = 0L;

    /**
     * initialization
     * 对播放器初始化
     * @param pluginContext
     * @return "0000"
     */
    @Override
    public String init(IPluginContext pluginContext) {
        // Must run before prepare. It moves playerStatus from 99 to 0 and creates the player,
        // view, timer thread and request manager that later calls depend on.
        this.pluginContext = pluginContext;
        GzgdLog.enabled = true;
        GzgdLog.verbose = true;
        videoView = new AspectRatioSurfaceView(pluginContext.getAppContext());
        // Registering this object as the holder callback makes surfaceCreated attach each new
        // surface to the MediaPlayer.
        videoView.getHolder().addCallback(this);
        videoView.setCurrentAspectRatio(3);

        playerManager = new VideoPlayer();
        VideoPlayer videoPlayer = (VideoPlayer) playerManager;
        // mediaPlayerListener is a field initializer, so it already exists when init runs even
        // though it is declared further down. One object receives every MediaPlayer event.
        MediaPlayerListener listener = mediaPlayerListener;
        if (videoPlayer.mediaPlayer != null && listener instanceof MediaPlayerListener) {
            videoPlayer.mediaPlayer.setOnErrorListener(listener);
            videoPlayer.mediaPlayer.setOnInfoListener(listener);
            videoPlayer.mediaPlayer.setOnPreparedListener(listener);
            videoPlayer.mediaPlayer.setOnBufferingUpdateListener(listener);
            videoPlayer.mediaPlayer.setOnCompletionListener(listener);
            videoPlayer.mediaPlayer.setOnSeekCompleteListener(listener);
            videoPlayer.mediaPlayer.setOnVideoSizeChangedListener(listener);
        }
        timerThread = new HandlerThread("gzgd_sdk_timer");
        timerThread.start();
        // The handler runs on the timer thread's looper and holds this core only weakly.
        handler = new TimerHandler(this, timerThread.getLooper());
        dataManager = new PreviewManager();
        // Routes request outcomes into previewListener, which is where prepareAsync is eventually
        // called.
        dataManager.listener = previewListener;

        // Status values used in this class: 99 before init, 0 idle, 1 authorizing, 5 preparing, 7
        // buffering, 8 playing, 9 paused, 10 stopped with the activity, 12 released. Status 5
        // stays in place after the first onPrepared, which is what lets start proceed.
        playerStatus = 0;
        GzgdLog.debug("PlayerCore", "init completed");
        // Created here so start, play and pause can query it before any request; resetData later
        // reuses this instance.
        previewInfo = new PreviewInfo();
        // "0000" is the success code. Failures elsewhere use codes that begin with 700, some with
        // a suffix after a dash.
        return "0000";
    }
    /**
     * Set video preparation
     * playInfo is part of media information.
     * @param sourceUrl string, not used
     * @param playInfo string, JSON play parameters
     */
    @Override
    public synchronized void prepare(String sourceUrl, String playInfo) {
        // The method refuses to run before init or after release (99 or 12), resets any earlier
        // session, parses the JSON and validates it, then for live sends the authorization
        // request. It returns before playback is ready. The chain continues in
        // previewListener.onStart (status 1), then onAuthSuccess or onPlayUrl (prepareAsync,
        // status 5), and finally mediaPlayerListener.onPrepared.
        GzgdLog.debug("PlayerCore", "prepare-->");
        GzgdLog.debug("PlayerCore", "当前线程：" + Thread.currentThread().getName());
        // Any status other than idle is reset first so a new source can be set. For example,
        // calling prepare while playing (8) cancels requests and resets the player before parsing.
        if (playerStatus != 0) {
            if (playerStatus == 12 || playerStatus == 99) {
                GzgdLog.warn("PlayerCore", "current state is RELEASED or UN_INIT_SDK, cannot prepare()"
                        + ", please call init() first.");
                return;
            } else {
                syncReset();
            }
        }

        // A new ExtInfo on each call means keys absent from this JSON read as null instead of
        // keeping values from a previous prepare.
        extInfo = new ExtInfo();
        // Each key is copied only when present. An absent key leaves its field null, and the
        // checks below treat that field as missing.
        try {
            JSONObject jsonObject = new JSONObject(playInfo);
            if (jsonObject.has("contentId")) {
                extInfo.setContentId(jsonObject.getString("contentId"));
            }
            if (jsonObject.has("playbillId")) {
                extInfo.setPlaybillId(jsonObject.getString("playbillId"));
            }
            if (jsonObject.has("accessToken")) {
                extInfo.setAccessToken(jsonObject.getString("accessToken"));
            }
            if (jsonObject.has("playType")) {
                extInfo.setPlayType(jsonObject.getString("playType"));
            }
            if (jsonObject.has("startTime")) {
                extInfo.setStartTime(jsonObject.getString("startTime"));
            }
            if (jsonObject.has("endTime")) {
                extInfo.setEndTime(jsonObject.getString("endTime"));
            }
            if (jsonObject.has("codingPro")) {
                String codingPro = jsonObject.getString("codingPro");
                extInfo.setCodingPro(codingPro);
            }
        } catch (JSONException e) {
            GzgdLog.logThrowable("PlayerCore", e);
            // A parse failure reports 700199-101 but does not return. If the JSON could not be
            // parsed at all, playType stays null, so the check below also reports 700199-102
            // before returning.
            if (errorListener != null) {
                errorListener.onError(this, "700199-101");
            }
        }

        if (dataManager == null || playerManager == null) {
            GzgdLog.debug("PlayerCore", "请先调用 init() 方法初始化");
            return;
        }
        String playType = extInfo.getPlayType();
        if (playType == null) {
            GzgdLog.warn("PlayerCore", "playType 为空");
            if (errorListener != null) {
                errorListener.onError(this,"700199-102");
            }
            return;
        }

        // Only the live play type issues a request here. For any other playType the method ends
        // without changing status or calling a listener.
        if ("live".equals(playType)) {
            GzgdLog.debug("PlayerCore", "当前是直播");
            // Live authorization needs both the content id and the access token. If either is
            // missing, it reports 700199-102, the same code as a missing playType.
            if (extInfo.getContentId() == null || extInfo .getAccessToken() == null) {
                GzgdLog.warn("PlayerCore", "contentId or accessToken is null!");
                if (errorListener != null) {
                    errorListener.onError(this, "700199-102");
                }
                return;
            }

            playMode = PlayMode.LIVE;
            PreviewManager manager = dataManager;
            ExtInfo info = extInfo;
            LiveRequestBean bean = new LiveRequestBean();
            bean.setVideoId(info.getContentId());
            bean.setAccessToken(info.getAccessToken());
            bean.setCodingPro(info.getCodingPro());
            GzgdLog.debug("BaseDataManager", "request live");
            // Cancelling outstanding requests tagged live or preview first keeps a slow response
            // from an earlier prepare from competing with this one. The status checks in the
            // callbacks add a second guard.
            HttpRequest2.cancelByTag("live");
            HttpRequest2.cancelByTag("preview");
            BaseRequestManager.ManagerListener requestListener = manager.listener;
            // onStart moves playerStatus to 1 before the request is sent. onAuthSuccess and
            // onPlayUrl ignore results that arrive in any other status.
            if (requestListener != null) {
                requestListener.onStart();
            }
            WeakHashMap<String, String> params = RequestParams.commonParams();
            manager.liveRequestBean = bean;
            String codingPro = bean.getCodingPro();
            // 非 H264 编码使用 "7"，H264 使用 "30"
            String authUrl = LiveUrlBuilder.buildAuthUrl(bean,
                    !"h264".equals(codingPro) && !"H264".equals(codingPro) ? "7" : "30");
            GzgdLog.debug("CwDataManager", "live auth url:" + authUrl);
            // The request carries the tag "live", the same tag the next prepare cancels.
            new HttpRequest2(authUrl, "live", params, manager.successCallback, manager.failureCallback,
                    manager.statusCallback, null, true, true).execute();
        }
    }

    @Override
    public void start() {
        // Runs only in status 5. That status persists after the first onPrepared because that
        // branch notifies preparedListener instead of starting, so the host can start after that
        // notification. Later prepares in the same session start automatically inside onPrepared.
        GzgdLog.debug("PlayerCore", "start ： currentState = " + playerStatus);
        if (5 != playerStatus) {
            GzgdLog.warn("PlayerCore", "current state is not PREPARING, cannot call start()"
                    + ", please call init() -> prepare() first.");
            return;
        }
        try {
            // Preview playback also starts the countdown: CTRL_START_PREVIEW loads
            // remainingSeconds from the preview length and then ticks once per second.
            if (previewInfo != null && previewInfo.isSupportPreview()) {
                if (playerManager == null) {
                    return;
                }
                GzgdLog.debug("PlayerCore", "preview play");
                VideoPlayer ijkVideoPlayer = (VideoPlayer) playerManager;
                ijkVideoPlayer.start();
                playerStatus = 8;
                if (handler != null) {
                    handler.sendEmptyMessage(TimerHandler.CTRL_START_PREVIEW);
                }
                if (startPlayingListener != null) {
                    startPlayingListener.onVideoStartPlaying(this, true);
                }
                // The start time recorded here under the content id is what canPreview later
                // compares with previewIntervalMillis. For example, a start at time T blocks
                // another preview of the same id until T + 600000 ms with the default interval.
                if (extInfo != null) {
                    GzgdLog.debug("PlayerCore", "当前videoId:" + extInfo.getContentId());
                    SharedPreferences.Editor editor = pluginContext.getAppContext()
                            .getSharedPreferences("preview", Context.MODE_PRIVATE)
                            .edit();
                    editor.putLong(extInfo.getContentId(), System.currentTimeMillis());
                    editor.apply();
                }
            } else {
                if (playerManager == null) {
                    GzgdLog.debug("PlayerCore", "playerCore.start but playerManager is null");
                    return;
                }
                GzgdLog.debug("PlayerCore", "PlayerManager.start");
                VideoPlayer ijkVideoPlayer2 = (VideoPlayer) playerManager;
                ijkVideoPlayer2.start();
                playerStatus = 8;
                // The time-shift position is not read from the player. The timer adds 1000 ms per
                // tick while playing, and pause or onActivityStop removes the message to freeze
                // it.
                if (playMode == PlayMode.TIME_SHIFT) { // 时移回看
                    handler.sendEmptyMessage(TimerHandler.CTRL_TIME_INCREMENT);
                }
                if (startPlayingListener != null) {
                    startPlayingListener.onVideoStartPlaying(this, true);
                }
            }
        } catch (IllegalStateException e) {
            GzgdLog.logThrowable("PlayerCore", e);
        }
    }

    @Override
    public void play() {
        // Resumes from paused (9) or buffering (7) and silently ignores any other status. Unlike
        // start, it does not reload the preview length; it continues with the seconds TimerHandler
        // already holds.
        GzgdLog.debug("PlayerCore", "play()");
        if (9 == playerStatus || 7 == playerStatus) {
            if (playerManager == null) {
                GzgdLog.debug("PlayerCore", "playerManager is null");
                return;
            }
            if (previewInfo != null && previewInfo.isSupportPreview()) {
                GzgdLog.debug("PlayerCore", "is preview");
                ((VideoPlayer) playerManager).start();
                playerStatus = 8;
                if (handler == null) {
                    return;
                }
                GzgdLog.debug("PlayerCore", "重新启动倒计时");
                // Sending CTRL_STOP_PREVIEW without delay runs one tick immediately. Resuming
                // therefore decrements the remaining preview seconds at once and then continues
                // once per second.
                handler.sendEmptyMessage(TimerHandler.CTRL_STOP_PREVIEW);
            } else {
                ((VideoPlayer) playerManager).start();
                playerStatus = 8;
                if (playMode != PlayMode.TIME_SHIFT) {
                    return;
                }
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(TimerHandler.CTRL_TIME_INCREMENT);
            }
        }
    }

    @Override
    public void pause() {
        // Acts only when playing (8) or buffering (7), and moves the status to 9. Removing the
        // pending tick freezes the preview countdown or the time-shift position. remainingSeconds
        // and timeShiftPosition keep their values so play can continue from them.
        GzgdLog.debug("PlayerCore", "pause()");
        if (8 != playerStatus && 7 != playerStatus) {
            GzgdLog.debug("PlayerCore", "mCurrentState is not playing or buffering");
        } else {
            if (playerManager == null) {
                return;
            }
            if (previewInfo != null && previewInfo.isSupportPreview()) {
                ((VideoPlayer) playerManager).pause();
                playerStatus = 9;
                if (handler == null) {
                    return;
                }
                GzgdLog.debug("PlayerCore", "暂停倒计时");
                handler.removeMessages(TimerHandler.CTRL_STOP_PREVIEW);
            } else {
                GzgdLog.debug("PlayerCore", "PlayerManager.pause()");
                ((VideoPlayer) playerManager).pause();
                playerStatus = 9;
                if (playMode != PlayMode.TIME_SHIFT) {
                    return;
                }
                if (handler == null) {
                    return;
                }
                handler.removeMessages(TimerHandler.CTRL_TIME_INCREMENT);
            }
        }
    }

    @Override
    public void release() {
        // After this, status is 12 and prepare and syncReset refuse to run. Only a new init makes
        // the core usable again.
        GzgdLog.debug("PlayerCore", "release");
        if (playerManager != null) {
            // Listeners are detached before reset and release so MediaPlayer cannot call back into
            // this core while it is being torn down.
            VideoPlayer ijkVideoPlayer = (VideoPlayer) playerManager;
            if (ijkVideoPlayer.mediaPlayer != null) {
                ijkVideoPlayer.mediaPlayer.setOnErrorListener(null);
                ijkVideoPlayer.mediaPlayer.setOnInfoListener(null);
                ijkVideoPlayer.mediaPlayer.setOnPreparedListener(null);
                ijkVideoPlayer.mediaPlayer.setOnBufferingUpdateListener(null);
                ijkVideoPlayer.mediaPlayer.setOnCompletionListener(null);
                ijkVideoPlayer.mediaPlayer.setOnSeekCompleteListener(null);
                ijkVideoPlayer.mediaPlayer.setOnVideoSizeChangedListener(null);
            }
            ((VideoPlayer) playerManager).reset();
            VideoPlayer ijkVideoPlayer2 = (VideoPlayer) playerManager;
            if (ijkVideoPlayer2.mediaPlayer != null) {
                ijkVideoPlayer2.mediaPlayer.release();
            }
            playerManager = null;
        }
        if (videoView != null) {
            videoView.getHolder().removeCallback(this);
            videoView = null;
        }
        // Only CTRL_TIME_INCREMENT is removed explicitly. Quitting the looper discards the other
        // queued messages, including preview ticks, and ends the timer thread.
        if (handler != null) {
            handler.removeMessages(TimerHandler.CTRL_TIME_INCREMENT);
            Looper looper = handler.getLooper();
            if (looper != null) {
                GzgdLog.debug("PlayerCore", "关闭计时线程");
                looper.quit();
                handler = null;
            }
        }
        // Clears the per-playback data in the same way syncReset does. Status 12 is assigned
        // afterwards.
        resetData();
        playerStatus = 12;
        GzgdLog.debug("PlayerCore", "release complete!");
    }

    /**
     * Returns the position in milliseconds by mode: always 0 for live, the timer-driven counter
     * for time shift, otherwise the MediaPlayer position or 0 when no player exists. For example,
     * after 90 time-shift ticks it returns 90000.
     */
    @Override
    public int getCurrentPosition() {
        if (playMode == PlayMode.LIVE) { // 直播时
            return 0;
        }
        if (playMode == PlayMode.TIME_SHIFT) {
            return timeShiftPosition;
        }
        int currentPosition;
        if (playerManager != null) {
            VideoPlayer ijkVideoPlayer = (VideoPlayer)playerManager;
            if (ijkVideoPlayer.mediaPlayer != null) {
                currentPosition = ijkVideoPlayer.mediaPlayer.getCurrentPosition();
            } else {
                currentPosition = 0;
            }
        } else {
            currentPosition = 0;
        }
        return currentPosition;
    }

    @Override
    public void seekTo(int pos) {
        GzgdLog.debug("PlayerCore", "seekTo:" + pos);
        // Seeking works only in REVIEW. In LIVE or TIME_SHIFT, or with no mode after a reset, the
        // call only logs.
        if (playMode != PlayMode.REVIEW) {
            GzgdLog.debug("PlayerCore", "current is not review, cannot seek!");
            return;
        }
        if (playerManager != null) {
            VideoPlayer ijkVideoPlayer = (VideoPlayer)playerManager;
            if (ijkVideoPlayer.mediaPlayer != null) {
                ijkVideoPlayer.mediaPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Muting sets the player volume to 0 but leaves the saved PLAYER_VOLUME unchanged, so unmuting
     * can restore it. Each branch returns 700499-104 when the object it needs is missing: the
     * player for mute, the context for unmute.
     */
    @Override
    public String setMute(boolean isMute) {
        if (isMute) {
            if (playerManager == null) {
                return "700499-104";
            }
            muted = true;
            VideoPlayer ijkVideoPlayer = (VideoPlayer) playerManager;
            //0.0~1.0参数取值, 0为静音
            float f = 0.0f;
            if (ijkVideoPlayer.mediaPlayer != null) {
                ijkVideoPlayer.mediaPlayer.setVolume(f, f);
            }
            return "0000";
        } else {
            if (pluginContext == null) {
                return "700499-104";
            }
            Context appContext = pluginContext.getAppContext();
            if (appContext == null) {
                return "700499-104";
            }
            SharedPreferences sp = appContext.getSharedPreferences("hwsdk", Context.MODE_PRIVATE);
            // Unmuting replays the saved percentage through setVolume, which saves it again and
            // clears muted. If nothing was ever saved, the default 0 is applied and the sound
            // stays silent.
            int volume = sp.getInt("PLAYER_VOLUME", 0);
            setVolume(volume);
            muted = false;
            return "0000";
        }
    }

    @Override
    public String setVolume(int volume) {
        // Takes a percentage and converts it to MediaPlayer's 0.0 to 1.0 scale: 50 gives 0.5f and
        // 100 gives 1.0f. Values outside 0 to 100 are passed on unchanged.
        GzgdLog.debug("PlayerCore", "setVolume " + volume);
        float realVolume = (float)((volume / 100.0));
        GzgdLog.debug("PlayerCore", "real volume is :" + realVolume);
        boolean isSet = false;
        if (playerManager != null) {
            muted = false;
            VideoPlayer ijkVideoPlayer = (VideoPlayer) playerManager;
            if (ijkVideoPlayer.mediaPlayer != null) {
                ijkVideoPlayer.mediaPlayer.setVolume(realVolume, realVolume);
            }
            isSet = true;
        }

        // The volume is saved only when a player exists. Otherwise nothing is stored and
        // 700499-103 is returned.
        if (isSet) {
            if (pluginContext != null) {
                Context context = pluginContext.getAppContext();
                if (context != null) {
                    GzgdLog.debug("PlayerCore", "sp save volume " + volume);
                    SharedPreferences.Editor spEditor = context
                            .getSharedPreferences("hwsdk", Context.MODE_PRIVATE)
                            .edit();
                    spEditor.putInt("PLAYER_VOLUME", volume);
                    spEditor.apply();
                }
            }
            return "0000";
        }

        return "700499-103";
    }

    @Override
    public int getVolume() {
        // Reports the saved percentage instead of querying MediaPlayer, which has no volume
        // getter. While muted, it returns 0.
        if (muted) {
            return 0;
        }
        if (pluginContext != null) {
            Context applicationContext = pluginContext.getAppContext();
            if (applicationContext != null) {
                SharedPreferences sp = applicationContext.getSharedPreferences("hwsdk", Context.MODE_PRIVATE);
                int volume = sp.getInt("PLAYER_VOLUME", 0);
                GzgdLog.debug("PlayerCore", "sp get volume " + volume);
                return volume;
            }
        }
        return 0;
    }

    /**
     * Each setter only stores the reference. A later call replaces it, and null turns that
     * callback off.
     */
    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    @Override
    public void setOnAuthorizeResultListener(OnAuthorizeResultListener onAuthorizeResultListener) {
        this.authorizeListener = onAuthorizeResultListener;
    }

    @Override
    public void setOnVideoStartPlayingListener(OnVideoStartPlayingListener onVideoStartPlayingListener) {
        this.startPlayingListener = onVideoStartPlayingListener;
    }

    @Override
    public void setOnVideoLoadingListener(OnVideoLoadingListener onVideoLoadingListener) {
        this.loadingListener = onVideoLoadingListener;
    }

    @Override
    public void setOnVideoFirstFrameListener(OnVideoFirstFrameListener onVideoFirstFrameListener) {
        this.firstFrameListener = onVideoFirstFrameListener;
    }

    @Override
    public void setOnVideoCompleteListener(OnVideoCompleteListener onVideoCompleteListener) {
        this.completeListener = onVideoCompleteListener;
    }
    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener) {
        this.preparedListener = onVideoPreparedListener;
    }

    @Override
    public void setOnPreviewTimeListener(OnPreviewTimeListener onPreviewTimeListener) {
        this.previewTimeListener = onPreviewTimeListener;
    }

    @Override
    public PlayerVideoInfo getCurrentVideoInfo() {
        return videoInfo;
    }

    @Override
    public int getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public PreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    @Override
    public void onActivityStop() {
        // Pauses only an active session (playing 8 or buffering 7) and marks it 10 so
        // onActivityStart knows to resume. A session paused by the host (9) stays paused across
        // the stop.
        GzgdLog.debug("PlayerCore", "onActivityStop");
        if (playerManager == null) {
            return;
        }
        if (playerStatus != 8 && playerStatus != 7) {
            return;
        }
        ((VideoPlayer) playerManager).pause();
        if (playMode == PlayMode.TIME_SHIFT) { //时移回看
            GzgdLog.debug("PlayerCore", "停止播放,当前position:" + timeShiftPosition);
            if (handler != null) {
                handler.removeMessages(TimerHandler.CTRL_TIME_INCREMENT);
            }
        }
        playerStatus = 10;
    }

    @Override
    public void onActivityStart(boolean surfaceCreatedOrRebound, boolean restart) {
        GzgdLog.debug("PlayerCore", "mCurrentState:" + playerStatus);
        // Resumes only a session stopped by onActivityStop (10), and only when the caller reports
        // that the surface was created or rebound.
        if (playerStatus == 99) {
            return;
        }
        if (playerStatus == 10 && surfaceCreatedOrRebound && playerManager != null) {
            ((VideoPlayer) playerManager).start();
            playerStatus = 8;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        GzgdLog.debug("PlayerCore", "surfaceCreated..");
        // Binding the holder here reattaches the player when the view's surface is created again.
        if (playerManager != null) {
            VideoPlayer ijkVideoPlayer = (VideoPlayer)playerManager;
            if (ijkVideoPlayer.mediaPlayer != null) {
                ijkVideoPlayer.mediaPlayer.setDisplay(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        GzgdLog.debug("PlayerCore", "---surfaceChanged：" + width + "*" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        GzgdLog.debug("PlayerCore", "surfaceDestroyed..");
    }

    @Override
    public View getDisplayView() {
        return videoView;
    }

    @Override
    public String getVersion() {
        return "0.0.0.13";
    }

    @Override
    public String setProperties(int what, Object obj) {
        if (what == 100) {
            boolean isUseTest;
            if ("true".equals(obj)) {
                GzgdLog.debug("PlayerCore", "setProperties test api");
                isUseTest = true;
            } else {
                isUseTest = false;
            }
            // useTestServer is static, so it affects every later URL build, not only this core's.
            LiveUrlBuilder.useTestServer = isUseTest;
        } else if (what == 101) {
            if (obj instanceof Integer) {
                Integer intervalTime = (Integer) obj;
                GzgdLog.debug("PlayerCore", "setProperties preview interval time:" + intervalTime);
                previewIntervalMillis = intervalTime.intValue();
            }
        }
        return "";
    }

    @Override
    public long getLoadingSpeed() {
        return loadingSpeed;
    }

    @Override
    public int getBufferPosition() {
        // Returns the last percentage from onBufferingUpdate, which resetData sets back to 0.
        return bufferPercent;
    }

    @Override
    public int detectNetwork(String url, String reason) {
        return 0;
    }

    public int bufferPercent;
    /**
     * Turns MediaPlayer events into playerStatus changes, timer messages and host callbacks. It is
     * created along with the object, so init can register it.
     */
    public final MediaPlayerListener mediaPlayerListener = new MediaPlayerListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
            GzgdLog.debug("PlayerCore","percent:" + percent);
            bufferPercent = percent;
        }

        @Override
        public void onCompletion(MediaPlayer mediaplayer) {
            // Completion is passed straight to the host; playerStatus does not change here.
            if (completeListener != null) {
                GzgdLog.debug("PlayerCore", "播放完成");
                completeListener.onVideoComplete(PlayerCore.this);
            }
        }

        // Resets the player, stops any preview countdown and reports a code built from the two
        // MediaPlayer arguments: what 1 and extra -1004 give 700499-1P-1004. Returning true marks
        // the error as handled, so MediaPlayer does not follow it with onCompletion. playerStatus
        // does not change.
        @Override
        public synchronized boolean onError(MediaPlayer mediaplayer, int i, int j) {
            GzgdLog.debug("PlayerCore","onError --> what:" + i + " | extra:" + j);
            if (playerManager != null) {
                ((VideoPlayer) playerManager).reset();
            }
            if (previewInfo != null && previewInfo.isSupportPreview() && handler != null) { // 试看
                GzgdLog.debug("PlayerCore", "移除消息");
                handler.removeMessages(TimerHandler.CTRL_START_PREVIEW);
                handler.removeMessages(TimerHandler.CTRL_STOP_PREVIEW);
            }
            String errorCode = "700499-" + i +"P" + j;
            if (errorListener != null) {
                GzgdLog.debug("PlayerCore", "onError msg:" + errorCode);
                errorListener.onError(PlayerCore.this, errorCode);
            }
            return true;
        }

        // Handles four info codes. The first rendered frame notifies firstFrameListener. Buffering
        // start sets status 7, pauses the preview countdown and calls loadingListener with 0.
        // Buffering end returns to 8 if status is still 7, and code 703 stores extra in
        // loadingSpeed. Every event returns true.
        @Override
        public boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
            if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (what != MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // The status check skips a buffering end that arrives after a pause or
                        // reset has changed the status, so it cannot force the status back to
                        // playing.
                        if (playerStatus == 7) {
                            if (startPlayingListener != null) {
                                // This call passes false, where start and play pass true, so the
                                // host can tell recovery from buffering apart from an explicit
                                // start.
                                startPlayingListener.onVideoStartPlaying(PlayerCore.this, false);
                            }
                            playerStatus = 8;
                            loadingSpeed = 0;
                            GzgdLog.debug("PlayerCore", "结束缓冲");
                            if (previewInfo != null && previewInfo.isSupportPreview()) { //试看
                                if (handler != null) {
                                    GzgdLog.debug("PlayerCore", "启动计时");
                                    handler.sendEmptyMessage(TimerHandler.CTRL_STOP_PREVIEW);
                                }
                            }
                        }
                    } else if (what == 703) { // 网络带宽
                        loadingSpeed = extra;
                    }
                } else {
                    GzgdLog.debug("PlayerCore", "开始缓冲");
                    playerStatus = 7;
                    if (previewInfo != null && previewInfo.isSupportPreview()) { // 试看
                        if (handler != null) {
                            GzgdLog.debug("PlayerCore", "暂停倒计时");
                            handler.removeMessages(TimerHandler.CTRL_STOP_PREVIEW);
                        }
                    }
                    if (loadingListener != null) {
                        loadingListener.onVideoLoading(PlayerCore.this, 0);
                    }
                }
            } else {
                GzgdLog.debug("PlayerCore", "第一帧视频渲染");
                if (firstFrameListener != null) {
                    firstFrameListener.onVideoFirstFrame(PlayerCore.this);
                }
            }
            return true;
        }

        // Drops duplicate prepared callbacks that arrive less than a second apart. Example: one at
        // elapsedRealtime 5000 is recorded. One at 5600 is ignored (600 < 1000) and the stamp
        // stays. One at 6200 passes (1200 >= 1000) and becomes the new stamp. resetData sets the
        // stamp back to 0.
        @Override
        public synchronized void onPrepared(MediaPlayer mediaplayer) {
            if (0 == lastPrepareTime) {
                lastPrepareTime = SystemClock.elapsedRealtime();
            } else {
                long elapsedRealTime = SystemClock.elapsedRealtime();
                if (elapsedRealTime - lastPrepareTime < 1000) {
                    GzgdLog.warn("PlayerCore", "too short interval MediaPlayerListener.onPrepared , time = "
                            + (elapsedRealTime - lastPrepareTime) + " ms");
                    return;
                }
                lastPrepareTime = elapsedRealTime;
            }
            GzgdLog.debug("PlayerCore","onPrepared success");
            // Only a preparing session (5) goes on, so a late callback after a reset or release
            // does nothing.
            if (playerStatus != 5) {
                GzgdLog.debug("PlayerCore", "onPrepared, but current status is not PREPARING");
                return;
            }
            if (videoInfo != null) {
                GzgdLog.debug("PlayerCore", "onPrepare set width height");
                videoInfo.setVideoWidth(mediaplayer.getVideoWidth());
                videoInfo.setVideoHeight(mediaplayer.getVideoHeight());
            }
            // The first prepare of a session leaves status at 5 and only notifies the host, so
            // start() can run. Any later prepare in the same session starts playback at once and,
            // in time shift, resumes the position timer.
            if (firstPrepare) {
                GzgdLog.debug("PlayerCore", "firstPrepare : currentState = " + playerStatus);
                if (preparedListener != null) {
                    preparedListener.onVideoPrepared(PlayerCore.this);
                }
                firstPrepare = false;
            } else {
                GzgdLog.debug("PlayerCore", "not firstPrepare : currentState = " + playerStatus);
                if (playerManager != null) {
                    ((VideoPlayer) playerManager).start();
                    playerStatus = 8;
                    if (playMode == PlayMode.TIME_SHIFT) {
                        if (handler != null) {
                            handler.sendEmptyMessage(TimerHandler.CTRL_TIME_INCREMENT);
                        }
                    }
                }
            }

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
            GzgdLog.debug("PlayerCore","width * height:" + width + " * " + height);
            AspectRatioSurfaceView view = videoView;
            if (view != null) {
                int videoWidth = mediaplayer.getVideoWidth();
                int videoHeight = mediaplayer.getVideoHeight();
                view.videoWidth = videoWidth;
                view.videoHeight = videoHeight;
                if (videoWidth != 0 && videoHeight != 0) {
                    view.requestLayout();
                }
            }
        }
    };

    /**
     * Receives request outcomes. onStart marks the core as authorizing. Then onAuthSuccess (full
     * playback URL) or onPlayUrl (preview URL, after onPreviewTime set the length) sets the data
     * source and calls prepareAsync. onAuthError maps failures to codes, and canPreview limits how
     * often a video may be previewed.
     */
    public final PreviewManager.PreviewListener previewListener = new PreviewManager.PreviewListener() {

        @Override
        public synchronized void onPlayUrl(String url) {
            GzgdLog.debug("PlayerCore","onPreviewSuccess:" + url);
            // Stale results are dropped: only status 1 accepts a URL, and a null URL leaves the
            // status at 1.
            if (playerStatus != 1) {
                GzgdLog.debug("PlayerCore", "onPreviewSuccess, but currentStatus is not AUTHORIZING");
                return;
            }
            if (url == null) {
                GzgdLog.debug("PlayerCore", "preview url is null");
                return;
            }
            if (playerManager != null) {
                GzgdLog.debug("PlayerCore", "试看请求成功");
                PlayerVideoInfo info = new PlayerVideoInfo();
                // The preview length is in seconds and the duration is reported in milliseconds;
                // for example, 30 becomes 30000.
                info.setVideoDuration(previewInfo.getPreviewLength() * 1000);
                info.setVideoWidth(0);
                info.setVideoHeight(0);
                // isLive is false only for REVIEW and TIME_SHIFT; LIVE and a null mode both count
                // as live.
                if (playMode == PlayMode.REVIEW || PlayMode.TIME_SHIFT == playMode) {
                    info.setLive(false);
                } else {
                    info.setLive(true);
                }
                info.setPlayUrl(url);
                info.setPreview(true);
                info.setOffLine(false);
                videoInfo = info;
                try {
                    GzgdLog.debug("PlayerCore", "setDataSource");
                    VideoPlayer ijkVideoPlayer = (VideoPlayer)playerManager;
                    if (ijkVideoPlayer.mediaPlayer != null) {
                        // setDataSource must come before prepareAsync. Status becomes 5 only after
                        // both succeed. An exception leaves it at 1 and goes through onError:
                        // MEDIA_ERROR_IO for I/O failures, MEDIA_ERROR_UNKNOWN for state errors.
                        ijkVideoPlayer.mediaPlayer.setDataSource(url);
                    }
                    GzgdLog.debug("PlayerCore", "prepareAsync");
                    VideoPlayer ijkVideoPlayer2 = (VideoPlayer) playerManager;
                    if (ijkVideoPlayer2.mediaPlayer != null) {
                        ijkVideoPlayer2.mediaPlayer.prepareAsync();
                    }
                    playerStatus = 5;
                } catch (IOException e) {
                    GzgdLog.logThrowable("PlayerCore", e);
                    mediaPlayerListener.onError(((VideoPlayer) playerManager).mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                } catch (IllegalStateException e2) {
                    GzgdLog.logThrowable("PlayerCore", e2);
                    mediaPlayerListener.onError(((VideoPlayer) playerManager).mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
            } else {
                GzgdLog.debug("PlayerCore", "鉴权成功 MediaPlayerManager is null");
            }
        }

        @Override
        public synchronized void onPreviewTime(int time) {
            GzgdLog.debug("PlayerCore", "开始请求试看");
            if (previewInfo != null) {
                previewInfo.setSupportPreview(true);
                previewInfo.setPreviewLength(time);
            }
        }

        @Override
        public synchronized void onAuthSuccess(AuthBean auth) {
            if (playerStatus != 1) {
                GzgdLog.debug("PlayerCore", "onAuthResult, but currentStatus is not AUTHORIZING");
                return;
            }
            if (playerManager != null) {
                GzgdLog.debug("PlayerCore", "当前线程：" + Thread.currentThread().getName());
                GzgdLog.debug("PlayerCore", "鉴权成功");
                authBean = auth;
                // videoInfo is cleared first so a response without a media section leaves it null
                // instead of describing an earlier stream.
                videoInfo = null;
                AuthBean.VideoBean.IndexBean.MediaBean mediaBean = auth.getMedia();
                if (mediaBean == null) {
                    GzgdLog.debug("PlayerCore", "media is null");
                } else {
                    PlayerVideoInfo info = new PlayerVideoInfo();
                    String playTimeLen = mediaBean.getPlay_time_len();
                    // play_time_len is a string of seconds: "120" gives 120000 ms. An empty string
                    // skips parsing. Null or non-numeric text throws NumberFormatException, which
                    // is logged and leaves the duration unset.
                    if (!"".equals(playTimeLen)) {
                        try {
                            info.setVideoDuration(Integer.parseInt(playTimeLen) * 1000);
                        } catch (NumberFormatException e) {
                            GzgdLog.debug("PlayerCore", "play_time_len 解析异常");
                            GzgdLog.logThrowable("PlayerCore", e);
                        }
                    }
                    info.setVideoWidth(0);
                    info.setVideoHeight(0);

                    if (playMode == PlayMode.REVIEW || PlayMode.TIME_SHIFT == playMode) {
                        info.setLive(false);
                    } else {
                        info.setLive(true);
                    }
                    // The URL stored in videoInfo comes from the media section, while the data
                    // source below uses auth.getPlayurl(); the two are read separately.
                    info.setPlayUrl(mediaBean.getUrl());
                    info.setOffLine(false);
                    videoInfo = info;
                }
                try {
                    String url = auth.getPlayurl();
                    // When the URL is null, prepareAsync is never called and the status stays at
                    // 1.
                    if (url != null) {
                        GzgdLog.debug("PlayerCore", "setDataSource");
                        VideoPlayer ijkVideoPlayer = (VideoPlayer)playerManager;
                        if (ijkVideoPlayer.mediaPlayer != null) {
                            ijkVideoPlayer.mediaPlayer.setDataSource(url);
                        }
                        GzgdLog.debug("PlayerCore", "prepareAsync");
                        VideoPlayer ijkVideoPlayer2 = (VideoPlayer) playerManager;
                        if (ijkVideoPlayer2.mediaPlayer != null) {
                            ijkVideoPlayer2.mediaPlayer.prepareAsync();
                        }
                        playerStatus = 5;
                    } else {
                        GzgdLog.warn("PlayerCore", "url is null");
                    }
                } catch (IOException e) {
                    GzgdLog.logThrowable("PlayerCore", e);
                    mediaPlayerListener.onError(((VideoPlayer) playerManager).mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                } catch (IllegalStateException e2) {
                    GzgdLog.logThrowable("PlayerCore", e2);
                    mediaPlayerListener.onError(((VideoPlayer) playerManager).mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
            } else {
                GzgdLog.debug("PlayerCore", "鉴权成功 MediaPlayerManager is null");
            }
            // The caller is told authorization succeeded even when no URL was found or preparing
            // the player failed (that failure goes to the error listener first). The status guard
            // above only skips stale results.
            if (authorizeListener != null) {
                authorizeListener.onAuthorizeResult(PlayerCore.this, "0000", null);
            }
        }

        // Builds a code from "70" plus a suffix: NETWORK gives 700201, DATA 700110 and SERVER
        // 700105. For BUSINESS, code "1" gives 700107, "9" gives 700111 and any other value, for
        // example "5", gives 700108-5. BUSINESS results go to the authorize listener instead of
        // the error listener. Any other type keeps the bare "70".
        @Override
        public void onAuthError(BaseRequestManager.AuthErrorType errorType, String code, String msg) {
            String errorCode = "70";
            switch (errorType) {
                case NETWORK:
                    errorCode += "0201";
                    GzgdLog.debug("PlayerCore", "鉴权失败, 网络异常：" + errorCode);
                    break;
                case DATA:
                    errorCode += "0110";
                    break;
                case SERVER:
                    errorCode += "0105";
                    GzgdLog.debug("PlayerCore", "鉴权失败, 服务器处理异常：" + errorCode);
                    break;
                case BUSINESS:
                    switch (code) {
                        case "1":
                            errorCode += "0107";
                            break;
                        case "9":
                            errorCode += "0111";
                            break;
                        default:
                            errorCode += "0108-" + code;
                            break;
                    }
                    GzgdLog.debug("PlayerCore", "鉴权失败, 错误码：" + errorCode);
                    if (authorizeListener != null) {
                        authorizeListener.onAuthorizeResult(PlayerCore.this, errorCode, null);
                    }
                    return;
                default:
                    break;
            }
            if (errorListener != null) {
                errorListener.onError(PlayerCore.this, errorCode);
            }
        }

        @Override
        public boolean canPreview(LiveRequestBean bean) {
            GzgdLog.debug("PlayerCore","onPreviewCheck");
            if (bean == null) {
                GzgdLog.warn("PlayerCore","bean is null");
                return false;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String videoId = bean.getVideoId();
            SharedPreferences sharedPreferences = pluginContext.getAppContext().getSharedPreferences("preview", Context.MODE_PRIVATE);
            long oldTimeMills = sharedPreferences.getLong(videoId, 0);
            long currentTimeMills = System.currentTimeMillis();
            GzgdLog.debug("PlayerCore", "videoId:" + videoId + " 上次开始试看时间:" + simpleDateFormat.format(new Date(oldTimeMills)));
            GzgdLog.debug("PlayerCore", "videoId:" + videoId + " 当前时间:" + simpleDateFormat.format(new Date(currentTimeMills)));
            if (currentTimeMills - oldTimeMills >= previewIntervalMillis) {
                return true;
            }

            if (previewInfo != null) {
                previewInfo.setSupportPreview(false);
                previewInfo.setAlreadySeenInLimitedTime(true);
            }

            return false;
        }

        // Called by the request manager before the request is sent.
        @Override
        public synchronized void onStart() {
            playerStatus = 1;
        }
    };
    /**
     * 重置数据
     */
    public final void resetData() {
        // Clears the per-playback data used by syncReset and release. The next session's first
        // onPrepared counts as first again and cannot be debounced, the time-shift position
        // restarts at 0, and playMode stays null until prepare sets it. It leaves playerStatus,
        // the player and the timer to the callers.
        GzgdLog.debug("PlayerCore", "resetData");
        bufferPercent = 0;
        mediaInfo = null;
        extInfo = null;
        videoInfo = null;
        firstPrepare = true;
        lastPrepareTime = 0L;
        timeShiftPosition = 0;
        playMode = null;
        if (previewInfo != null) {
            previewInfo.reset();
        } else {
            previewInfo = new PreviewInfo();
        }
    }

    /**
     * Returns the core to idle (0) from any status except released. It cancels requests, removes
     * all timer messages, resets the player and clears the data, stopping pending responses and
     * ticks before the fields they read are cleared.
     */
    public final synchronized void syncReset() {
        GzgdLog.debug("PlayerCore", "sync reset");
        if (playerStatus == 12) {
            GzgdLog.warn("PlayerCore", "播放器已释放，无法重置");
            return;
        }
        if (dataManager != null) {
            // 取消所有排队中和进行中的请求
            GzgdLog.debug("RequestClient", "cancel all request start");
            // Cancels every queued and running call on the shared OkHttp client, not only the
            // calls started by this core.
            for (Call call : OkHttpClientHolder.client.dispatcher().queuedCalls()) {
                GzgdLog.debug("RequestClient", "queuedCall cancel:" + call.request().tag());
                call.cancel();
            }
            for (Call call : OkHttpClientHolder.client.dispatcher().runningCalls()) {
                GzgdLog.debug("RequestClient", "runningCall cancel:" + call.request().tag());
                call.cancel();
            }
        }
        if (handler != null) {
            handler.removeMessages(TimerHandler.CTRL_TIME_INCREMENT);
            handler.removeMessages(TimerHandler.CTRL_START_PREVIEW);
            handler.removeMessages(TimerHandler.CTRL_STOP_PREVIEW);
        }
        if (playerManager != null) {
            ((VideoPlayer) playerManager).reset();
        }
        resetData();
        playerStatus = 0;
    }

    /**
     * 时移计时与试看倒计时处理
     */
    public static class TimerHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a PlayerCore alive.
         * Messages that arrive after it has been collected are ignored.
         */
        public WeakReference<PlayerCore> playerRef;
        /**
         * Seconds of preview left. CTRL_START_PREVIEW sets it from the preview length, and it
         * survives a pause so play can continue the count.
         */
        public int remainingSeconds; //试看剩余时长

        /** 时移回看定时器 */
        static final int CTRL_TIME_INCREMENT = 0x10;
        /** 试看开始 */
        static final int CTRL_START_PREVIEW = 0x11;
        /** 试看倒计时，每秒一次 */
        static final int CTRL_STOP_PREVIEW = 0x12;

        /**
         * Runs its messages on the looper passed in, which is the timer thread created in init.
         */
        public TimerHandler(PlayerCore core, Looper looper) {
            super(looper);
            playerRef = new WeakReference<>(core);
        }

        @Override
        public void handleMessage(Message msg) {
            if(playerRef != null) {
                PlayerCore player = playerRef.get();
                if (player != null) {
                    switch (msg.what) {
                        case CTRL_TIME_INCREMENT:
                            // Removing before sending again keeps a single tick chain even when
                            // start and onPrepared both send CTRL_TIME_INCREMENT. Each tick adds
                            // 1000 ms, so 5 ticks give 5000.
                            removeMessages(CTRL_TIME_INCREMENT);
                            player.timeShiftPosition += 1000;
                            sendEmptyMessageDelayed(CTRL_TIME_INCREMENT, 1000);
                            break;
                        case CTRL_START_PREVIEW:
                            removeMessages(CTRL_START_PREVIEW);
                            removeMessages(CTRL_STOP_PREVIEW);
                            // Restarts the count from the full preview length and schedules the
                            // first tick one second later.
                            remainingSeconds = player.getPreviewInfo().getPreviewLength();
                            sendEmptyMessageDelayed(CTRL_STOP_PREVIEW, 1000);
                            break;
                        case CTRL_STOP_PREVIEW:
                            removeMessages(CTRL_STOP_PREVIEW);
                            // With a length of 3, the ticks after 1 s and 2 s post
                            // TimeCountdownTask with 2 and then 1. The third tick reaches 0,
                            // resets the player and posts VideoCompleteTask instead, which ends
                            // the chain. A length of 0 or less ends on the first tick.
                            remainingSeconds--;
                            GzgdLog.debug("PlayerCore", "试看倒计时：" + remainingSeconds);
                            if (remainingSeconds <= 0) {
                                if (player.playerManager != null) {
                                    ((VideoPlayer) player.playerManager).reset();
                                }
                                GzgdLog.debug("PlayerCore", "notifyPreviewComplete");
                                if (player.videoView != null) {
                                    // Posting to the view runs the host notifications on the UI
                                    // thread instead of the timer thread.
                                    player.videoView.post(new VideoCompleteTask(player));
                                }
                                break;
                            }
                            if (player.videoView != null) {
                                player.videoView.post(new TimeCountdownTask(player, remainingSeconds));
                            }
                            sendEmptyMessageDelayed(CTRL_STOP_PREVIEW, 1000);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 直播、回看、时移状态
     */
    public enum PlayMode {
        /**
         * prepare sets LIVE. TIME_SHIFT turns on the position timer, and REVIEW is the only mode
         * in which seekTo acts.
         */
        LIVE, TIME_SHIFT, REVIEW
    }
}
