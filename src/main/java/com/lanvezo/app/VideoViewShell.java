/*
 * Wraps a video player view in a RelativeLayout and drives it from a vid to playback. A public
 * start call is debounced and resets the previous session, then posts a handler message that asks
 * ChannelRequester for a play URL; the URL callback posts another message that opens the URL in
 * the OPQVideoView. The view's listener callbacks update shared status flags and forward events to
 * a single VideoViewListener, while PlayerHandler also runs a repeating stall check and layout
 * updates. Static methods initialise the SDK in the main process and perform third-party login and
 * logout. InitShellApplicationContext must succeed before StartPlay will play, and release() ends
 * the instance.
 */
package com.lanvezo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvezo.app.blog.BlogSender;
import com.lanvezo.app.blog.PlayBlogEntity;
import com.lanvezo.app.config.AppConfig;
import com.lanvezo.app.library.sdk.http.IResultCallback;
import com.lanvezo.app.library.sdk.http.SDKRequest;
import com.lanvezo.app.live.ChannelRequester;
import com.lanvezo.app.live.listener.LiveResultListener;
import com.lanvezo.app.log.Logger;
import com.lanvezo.app.log.PackageVerifier;
import com.lanvezo.app.log.SdkContext;
import com.lanvezo.app.log.StringUtils2;
import com.lanvezo.app.media.opqmedia.player.WeakHandler;
import com.lanvezo.app.model.AuthorizeResultModel;
import com.lanvezo.app.model.VideoInfo;
import com.lanvezo.app.view.CenterLayout;
import com.lanvezo.app.view.IVideoView;
import com.lanvezo.app.view.IVideoViewHisenseListener;
import com.lanvezo.app.view.IVideoViewOnCompletionListener;
import com.lanvezo.app.view.IVideoViewOnErrorListener;
import com.lanvezo.app.view.IVideoViewOnInfoListener;
import com.lanvezo.app.view.IVideoViewOnPreparedListener;
import com.lanvezo.app.view.IVideoViewOnSeekCompleteListener;
import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.OPQVideoView;
import com.lanvezo.app.view.ThirdPartyCallBack;
import com.lanvezo.app.view.ThirdPartyResult;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideorateInfo;
import com.lanvezo.app.watermark.WaterMarkView;
import com.lanvezo.app.watermark.config.WaterMarkConfig;
import com.selsarix.common.log.logger.ProxyLog;
import com.hisense.himediaplayer.IHiMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VideoViewShell extends RelativeLayout {

    /**
     * Status values returned by getPlayerStatus; the field is overwritten by whichever event
     * handler or public call ran last, so it reflects the latest event rather than a checked state
     * machine.
     */
    public static int IDLE = 0;
    public static int AUTHORIZING = 1;
    public static int PREPARING = 5;
    public static int FIRST_FRAME_BUFFERING = 6;
    public static int VIDEO_BUFFERING = 7;
    public static int VIDEO_PLAYING = 8;
    public static int VIDEO_PAUSED = 9;
    public static int SUSPENDED = 10;
    public static int COMPLETE = 11;
    public static int RELEASED = 12;
    public static int HISENCE_TYPE = 1;
    /**
     * Code passed as the first onError argument for player failures, for the 120 s stall timeout
     * and for an unknown play type; the player's own codes travel in the second and third
     * arguments.
     */
    public static final int ERROR_VIDEO_PLAY_FAILED  = 2002;


    public static final String S_TAG = "Sequence";
    public static final long ONE_DAY_TIME = 1440 * 60 * 1000;//一天的时长

    /**
     * LOGIN_SUCCESS and LOGOUT_SUCCESS are the retCode values the login and logout callbacks set
     * on success; on failure retCode carries the code returned by the request.
     */
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGOUT_SUCCESS = 0;
    public static final int LOGIN_NOT_VIP = 40004;
    public static final int LOGIN_NOT_VIP_USER = 30001;
    public static final int LOGIN_NOT_LOGIN = 20013;
    public static final int LOGIN_EXPIRE = 30005;

    /**
     * Set false at the start of each init and true only in the init success callback;
     * startPlayInternal refuses to play while it is false. Volatile, so a write from the init
     * callback is visible to threads that read it.
     */
    public static volatile boolean IsInitialized = false;

    private WaterMarkView waterMark;
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_REVIEW = 1;

    /** Sdk未初始化 */
    public static final int ERROR_NOT_INITIALIZED = 1001;
    /** Sdk调用失败 */
    public static final int ERROR_SDK_CALL_FAILED = 2001;

    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    // Business Logic Internal Value
    private int layoutMode = VIDEO_LAYOUT_SCALE;
    /**
     * Passed with layoutMode to setVideoLayout whenever a VIDEO_LAYOUT_UPDATE message is handled;
     * SetVideoLayout sets both.
     */
    private float layoutScale = 0;
    /**
     * URL from the latest matching channel request; openUrl reads it through handler messages 3
     * and 8, and startPlayback reopens it when the player is idle. reset and notifyError empty it,
     * so nothing is reopened after those.
     */
    private String resolvedUrl;

    String currentSource = "";
    String pendingSource = "";
    String extraInfo = "";
    boolean sourceChanged = false;
    String vid = "";
    String videoName = "";
    VideoInfo videoInfo;
    int playType = TYPE_LIVE;
    boolean extraFlag = false;
    int seekCount = 0;
    String seekHistory = "";
    private IVideoView videoView;
    private Context appContext;
    private Activity activity;
    private VideoViewListener listener = null;
    /**
     * True from construction until a start passes its checks, and again after stopInternal or
     * reset; many public calls return early while it is true.
     */
    private boolean stopped = true;
    private String sessionId = "";
    private boolean paused = false;
    private boolean prepared = false;
    /**
     * False from openUrl until resetPlaybackState; seeking and pausing the underlying view only
     * happen while it is false.
     */
    private boolean playerIdle = true;
    private boolean completed = false;
    private boolean buffering = false;
    private boolean seeking = false;
    private boolean errorOccurred = false;
    /**
     * Set when play is requested while the first buffering is still running unprepared; the
     * INFO_BUFFERING_END case performs the deferred resume.
     */
    private boolean pendingResume = false;
    // 播放统计
    private boolean startTimed = false;
    /**
     * Startup timing: openUrl records startTimeMillis and onPrepared adds the time since then to
     * accumulatedTime; onPause folds the open interval in and onResume moves the mark, so
     * background time is not counted.
     */
    private long startTimeMillis = 0;
    private long accumulatedTime = 0;
    /**
     * Rebuffer statistics: bufferCount counts buffering starts not caused by a seek, bufferTotal
     * sums their lengths in ms, and bufferTiming marks an interval still open since
     * bufferStartTime.
     */
    private int bufferCount = 0;
    private long bufferTotal = 0;
    private boolean bufferTiming = false;

    private long bufferStartTime = 0;
    String playUrl = "";
    private int preparedWidth = 0;
    private int preparedHeight = 0;
    private long preparedDuration = 0;

    /**
     * Position in ms handed to setVideoURI by openUrl; cleared after the first onPrepared and by
     * reset.
     */
    private long startPosition = 0;
    /**
     * Current time in ms as text, renewed for each URL request; a callback carrying another token
     * belongs to an older request and is ignored.
     */
    private String requestToken = "";
    /**
     * Set when a bitrate switch starts and cleared by stop, pause and onPause; while set, the next
     * onPrepared reports onVideoRateOver.
     */
    private boolean rateChangePending = false;
    private Integer lastErrorCode = 0;
    /**
     * Bitrate list from the latest matching onRates callback; currentRateIndex indexes it and is
     * clamped when a shorter list arrives.
     */
    private List<VideorateInfo> rateList = null;
    private Map<String, String> headers = null;
    private int currentRateIndex = 0;
    private boolean reserved = false;
    private int containerWidth = 0;
    private int containerHeight = 0;
    private boolean layoutDone = false;
    private boolean reservedFlag = true;
    private boolean silentMode = false;
    private CenterLayout centerLayout;
    RelativeLayout rootLayout;
    /**
     * Read only through getPlayerStatus.
     */
    private int playerStatus = IDLE;
    /**
     * Receives message codes 3, 6, 8, 9 and VIDEO_LAYOUT_UPDATE; release sets it to null, which is
     * why each use checks it first.
     */
    private Handler handler = new PlayerHandler(this);
    /**
     * The one start call waiting out the 1 s debounce; a newer call inside the window removes and
     * replaces it.
     */
    private StartPlayTask pendingStartTask = null;
    /**
     * Created on the first deferred stop and reused afterwards; stop() posts it when called within
     * 500 ms of an accepted start.
     */
    private Runnable delayedStopTask = null;
    /**
     * Time of the last start accepted by the debounce; both the 1 s start window and the 500 ms
     * stop window measure from it.
     */
    private long lastStartTime = 0;
    /**
     * True from an accepted start until a stop runs at least 500 ms later; while true, stop() may
     * defer itself.
     */
    private boolean stopPending = false;
    /**
     * Set by stop() and cleared by a new start, so a deferred stop that fires after a fresh start
     * does nothing.
     */
    private boolean stopRequested = false;
    /**
     * Log entity created on each "playStart" and reused by later pause, resume and end logs.
     */
    PlayBlogEntity playLog;

    // sdk加载并初始化
    public static void InitShellApplicationContext(Context context, int environment, final InitShellApplicationContextListener listener) {
        // Delegates with an empty package-name postfix.
        InitShellApplicationContext(context, "", environment, listener);
    }

    // 使用默认环境初始化
    public static void InitShellApplicationContext(Context context, final InitShellApplicationContextListener listener) {
        InitShellApplicationContext(context, 0, listener);
    }

    /**
     * Runs under the class lock so concurrent callers cannot interleave the flag reset, checks and
     * SDK setup; the outcome arrives later through the IResultCallback, which alone sets
     * IsInitialized true. A non-main process returns without telling the listener, while a failed
     * package check reports onInitFailed.
     */
    public static void InitShellApplicationContext(final Context context, String packageNamePostfix, int environment, final InitShellApplicationContextListener listener) {
        synchronized (VideoViewShell.class) {
            IsInitialized = false;

            ProxyLog.error("VideoViewShell", String.format("init SDK, com.lanvezo.app.version=%s ", "1.2305.0713"));
            ProxyLog.error("VideoViewShell", "VersionType : " + AppConfig.counter + " market : selsarix");
            ProxyLog.error("VideoViewShell", "showLog : false environment : " + environment);

            // 不是在主进程初始化时忽略
            //noinspection ConstantConditions
            if(!isMainProcess(context) && !"selsarix".equals("HW")){
                ProxyLog.error("VideoViewShell", "checkAppProcess : falied");
                return;
            }
            if(!PackageVerifier.isAllowed(context) && !"selsarix".equals("HW")) {
                if (listener != null) {
                    listener.onInitFailed("包名 签名 验证失败。");
                }
                return;
            }
            // SdkContext and preInit run before init, which is the call that reports success or
            // failure.
            SdkContext.getInstance().init(context.getApplicationContext());

            SDKRequest.getInstance().preInit(context, false, environment);

            SDKRequest.getInstance().init("selsarix", "1.2305.0713", packageNamePostfix, new IResultCallback() {
                @Override
                public void onSucceed(String s, String... args) {
                    // The success payload s is also parsed as the watermark configuration, and the
                    // app-start event is sent, before the listener hears of completion.
                    IsInitialized = true;
                    reportAppStart(context);
                    WaterMarkConfig.getInstance().parse(s);
                    if (listener != null) {
                        listener.onInitComplete();
                    }
                }

                @Override
                public void onFailed(int i, String error, String... args) {
                    if (listener != null) {
                        listener.onInitFailed(error);
                    }
                }
            });
        }
    }

    // 检查是否初始化完成
    public static boolean IsInitializedComplete() {
        return IsInitialized;
    }

    // 第三方登录
    public static void ThirdPartyLogin(String token, ThirdPartyCallBack callBack) {
        // The result comes back asynchronously through LoginCallback, which turns it into a
        // ThirdPartyResult.
        ChannelRequester.getInstance().login2(token, new LoginCallback(callBack));
    }

    // 第三方登出
    public static void ThirdPartyLogout(ThirdPartyCallBack callBack) {
        ChannelRequester.getInstance().logout2(new LogoutCallback(callBack));
    }

    public VideoViewShell(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        initPlayer(context);
    }

    public VideoViewShell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewShell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        initPlayer(context);
    }

    /**
     * With a null callback nothing happens on success, not even the login report.
     */
    private static class LoginCallback implements IResultCallback {
        ThirdPartyCallBack mCallback;

        private LoginCallback(ThirdPartyCallBack callback) {
            mCallback = callback;
        }

        @Override
        public void onSucceed(String s, String... args) {
            if (mCallback != null) {
                // The first extra argument, when present, is sent as the userId of the login
                // report.
                if (args != null && args.length > 0) {
                    reportLogin(args[0]);
                }
                ThirdPartyResult rs = new ThirdPartyResult();
                rs.retCode = LOGIN_SUCCESS;
                mCallback.Result(rs);
            }
        }

        @Override
        public void onFailed(int code, String error, String... args) {
            if (mCallback != null) {
                ThirdPartyResult rs = new ThirdPartyResult();
                rs.retCode = code;
                rs.retMsg = error;
                mCallback.Result(rs);
            }
        }
    }

    private static class LogoutCallback implements IResultCallback {
        ThirdPartyCallBack mCallback;

        public LogoutCallback(ThirdPartyCallBack callBack) {
            mCallback = callBack;
        }

        @Override
        public void onSucceed(String s, String... args) {
            if (mCallback != null) {
                ThirdPartyResult rs = new ThirdPartyResult();
                rs.retCode = LOGOUT_SUCCESS;
                rs.retMsg = "登出成功";
                mCallback.Result(rs);
            }
        }

        @Override
        public void onFailed(int code, String error, String... args) {
            if (mCallback != null) {
                ThirdPartyResult rs = new ThirdPartyResult();
                rs.retCode = code;
                rs.retMsg = error;
                mCallback.Result(rs);
            }
        }
    }

    /**
     * Child order sets drawing order: centerLayout, which holds the video surface, is added first
     * and the watermark after it, so the watermark is drawn over the video. All six view listeners
     * are attached before any URL is set.
     */
    private void initViews() {

        RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        centerLayout = new CenterLayout(appContext);
        addView(centerLayout, totalParams);

        waterMark = new WaterMarkView(appContext);
        addView(waterMark, totalParams);

        videoView = new OPQVideoView(appContext);
        videoView.setHisenseListener(hisenseListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayout.addView(videoView.getView(), 0, videoParams);
    }

    /**
     * Static, so it is shared by every instance; onPrepared sets it and startPlayInternal clears
     * it.
     */
    static boolean resizeDone = false;

    private static final int VIDEO_LAYOUT_UPDATE = 10;
    /**
     * Forwards events from the alternate player interface; each callback does nothing when no
     * listener is set, including the buffering-flag update in onInfo.
     */
    private IVideoViewHisenseListener hisenseListener = new IVideoViewHisenseListener() {

        @Override
        public void onBufferingUpdate(IHiMediaPlayer player, int percent) {
            if(listener != null){
                listener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onFirstFramListener() {
            if(listener != null){
                listener.onVideoFirstFrame();
            }
        }

        @Override
        public void onInfo(IHiMediaPlayer mp, int what, int extra) {
            if(listener != null){
                // Code 702 clears buffering, so a later INFO_BUFFERING_END through infoListener
                // finds it false and is ignored.
                if(what == 702){
                    buffering = false;

                }
                listener.onInfoHisense(what, extra);
            }
        }

        @Override
        public void onSeekComplete(IHiMediaPlayer mp) {
            if(listener != null){
                listener.onSeekComplete();
            }
        }
    };

    private IVideoViewOnPreparedListener preparedListener = new IVideoViewOnPreparedListener() {

        // The first call after a start, with prepared false, starts or pauses the video according
        // to paused, schedules the stall check and a one-time layout update, notifies onPrepared
        // and clears startPosition. A call while already prepared only reports a finished rate
        // switch and onPaused. Both paths clear errorOccurred.
        @Override
        public void onPrepared(long duration, int width, int height) {
            playerStatus = FIRST_FRAME_BUFFERING;

            if(videoInfo != null) {
                videoInfo.setDuration(duration);
                videoInfo.setVideoWidth(width);
                videoInfo.setVideoHeight(height);
            }
            // Closes the startup interval begun in openUrl; example: opened at t=1000, prepared at
            // t=1800 adds 800 ms to accumulatedTime.
            if (startTimed) {
                startTimed = false;
                accumulatedTime += System.currentTimeMillis() - startTimeMillis;
            }
            if (!prepared) {
                prepared = true;
                preparedDuration = duration;
                preparedWidth = width;
                preparedHeight = height;
                ProxyLog.error("VideoViewShell", "isPaused : " + paused);
                if(listener != null){
                    listener.onBufferEnd();
                }
                    if (!paused) {
                        videoView.start();
                        System.out.println("Real Start Play4");
                        // Resets the stall clock so checkBufferTimeout measures from this start;
                        // message 9 runs its first check one second later.
                        lastProgressTime = System.currentTimeMillis();
                        // 启动定时检查
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(9, 1000);
                        }
                    }else{
                        System.out.println("Real Start Play pause");
                        videoView.pause();
                    }

                    // Layout is applied 300 ms after the first prepare of each start;
                    // startPlayInternal clears layoutDone so the next source gets it again.
                    if (!layoutDone) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 300);
                        }
                        System.out.println("resize 4");
                        layoutDone = true;
                        resizeDone = true;
                    }

                ProxyLog.error("VideoViewShell", String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d",
                                preparedDuration,
                                preparedWidth,
                                preparedHeight,
                                startPosition
                        ));
                if (listener != null) {
                    if (rateChangePending) {
                        listener.onVideoRateOver();
                        rateChangePending = false;
                    }
                    listener.onPrepared(preparedDuration, preparedWidth, preparedHeight);
                    System.out.println("onPrepared 3");
                }
                // startPosition is consumed once here; a restart only reuses a position that is
                // set again.
                startPosition = 0;
            } else {
                if (rateChangePending) {
                    listener.onVideoRateOver();
                    System.out.println("onPrepared 3 videorateover");
                    rateChangePending = false;
                }
                if(listener != null){
                    listener.onPaused();
                }
            }
            errorOccurred = false;
        }
    };

    /**
     * Every player error goes through handleError, which stops playback before notifying.
     */
    private IVideoViewOnErrorListener errorListener = new IVideoViewOnErrorListener() {

        @Override
        public void onError(int what, int extra) {
            ProxyLog.error("VideoViewShell", String.format("onError(%d, %d)", what, extra));
            handleError(what, extra);
        }
        
    };

    private IVideoViewOnInfoListener infoListener = new IVideoViewOnInfoListener() {

        // The buffering flag filters repeated starts until the matching end. Example: start,
        // start, end counts one buffer and adds the time from the first start to bufferTotal.
        @Override
        public boolean onInfo(int what, int extra) {
            switch (what) {
                case IVideoView.INFO_BUFFERING_START:
                    if (!buffering) {
                        buffering = true;
                        // Buffering caused by a seek is left out of the statistics; seekInternal
                        // sets seeking and seek completion or resetPlaybackState clears it.
                        if (!seeking) {
                            bufferCount++;
                            bufferTiming = true;
                            bufferStartTime = System.currentTimeMillis();
                        }
                        if(listener != null) {
                            playerStatus = VIDEO_BUFFERING;
                            listener.onBufferStart();
                            System.out.println("OnBufferStart 5");
                        }
                        return false;
                    }
                    return false;
                case IVideoView.INFO_BUFFERING_END:
                    System.out.println("onbuffer : isbuffering : " + buffering);
                    if (!buffering) {
                        return false;
                    }
                    buffering = false;
                    if (bufferTiming) {
                        bufferTiming = false;
                        bufferTotal += System.currentTimeMillis() - bufferStartTime;
                    }
                    // A play() issued during initial buffering was deferred by startPlayback; it
                    // runs now unless the user paused in the meantime.
                    if (pendingResume) {
                        pendingResume = false;
                        if (!paused) {
                            resumePlayback();
                        }
                    }
                    if(listener != null) {
                        listener.onBufferEnd();
                    }
                    System.out.println("OnBufferEnd 3");
                    return false;
                // First picture shown: status stays VIDEO_BUFFERING until INFOEX_START_PLAY moves
                // it to VIDEO_PLAYING.
                case IVideoView.INFOEX_SHOW_VIEW:
                    playerStatus = VIDEO_BUFFERING;
                    if(listener != null) {
                        listener.onVideoFirstFrame();
                    }
                    return false;
                case IVideoView.INFOEX_START_PLAY:
                    playerStatus = VIDEO_PLAYING;
                    if(listener != null) {
                        listener.onVideoStartPlaying();
                    }
                    return false;
            }
            return false;
        }

        @Override
        public boolean onInfoEx(int what, int extra, String json) {
            switch (what) {
                case IVideoView.INFOEX_DOWN_SPEED:
                    break;
                case IVideoView.INFOEX_BUFFER_PERCENT:
                    // 缓冲进度
                    listener.onBufferingUpdate(extra);
                    break;
            }
            return false;
        }
    };

    private IVideoViewOnSeekCompleteListener seekCompleteListener = new IVideoViewOnSeekCompleteListener() {

        @Override
        public void onSeekComplete() {
            // Clears the flag set by seekInternal so later buffering counts again.
            seeking = false;
            if(listener != null && !"selsarix".equals("hisense")){
                listener.onSeekComplete();
            }
        }
        
    };

    private IVideoViewOnCompletionListener completionListener = new IVideoViewOnCompletionListener() {

        @Override
        public void onCompletion() {
            ProxyLog.error("VideoViewShell", String.format("onCompletion()"));
            // stopInternal rebuilds the container and clears state but leaves completed untouched,
            // so IsComplete stays true until the next openUrl; silentMode suppresses only the
            // listener call.
            stopInternal();
            completed = true;
            playerStatus = COMPLETE;
            if(listener != null && !silentMode){
                listener.onCompletion();
            }
        }
        
    };
    
    /**
     * Runs from handler message 6, posted by startPlayInternal 100 ms after a start. The request
     * passes currentRateIndex as its bitrate argument; a type other than the two constants sends
     * no request.
     */
    private void loadSource(final int type) {
        playerStatus = PREPARING;
        updateWaterMark(vid);
        switch (type) {
            case TYPE_REVIEW:
                requestPlayUrlAlt(vid, currentRateIndex);
                break;
            case TYPE_LIVE:
                requestPlayUrl(vid, currentRateIndex);
                break;
        }
    }

    /**
     * Called for player errors and, with what -4001, for a stall detected by checkBufferTimeout.
     * It leaves prepared false and playerIdle true while resolvedUrl is kept, so a later
     * startPlayback reopens the same URL; statistics are cleared before the listener gets
     * ERROR_VIDEO_PLAY_FAILED with what, and extra as text.
     */
    private void handleError(int what, int extra) {
        stopPlayback();
        resetPlaybackState();
        prepared = false;
        errorOccurred = true;
        getCurrentVideorate();
        try{
            seekCount = 0;
            seekHistory = "";
            bufferCount = 0;
            bufferTotal = 0;
        } catch (Exception e) {
        }

        if(listener!=null){
            listener.onError(ERROR_VIDEO_PLAY_FAILED, what, ""+extra);
        }
    }

    /**
     * Ignored while idle, so a seek before openUrl only takes effect through startPosition, which
     * seekTo sets beforehand.
     */
    private void seekInternal(long pos) {
        if (playerIdle) {
            return;
        }
        videoView.seekTo(pos);
        seeking = true;
    }

    /**
     * Requests the rate list and URL of a TYPE_REVIEW vid. The vid and token checks in each
     * callback drop answers from requests that a newer start or reset has replaced, since both
     * change vid or requestToken.
     */
    private void requestPlayUrlAlt(final String vid, final int kbps) {
        ProxyLog.error("VideoViewShell", String.format("sdk_task_load_url(%s)", vid));
        requestToken = "" + System.currentTimeMillis();
        
        ChannelRequester.getInstance().requestRates(vid, requestToken, kbps, new LiveResultListener() {

            @Override
            public void onUrl(String vid, String vt, String url, String name) {
                if(videoInfo!=null) {
                    videoInfo.setVideoName(name);
                }
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }
                videoName = name;
                onUrlResolved(url);
            }

            @Override
            public void onRates(String vid, String vt, List<VideorateInfo> value) {
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }

                ProxyLog.error("VideoViewShell", String.format("onBestvRateList --- onSucceed"));

                rateList = value;
                // Example: a list of 3 with index 5 clamps to 2; an empty list gives -1, which
                // getCurrentVideorate treats as no known rate.
                if (currentRateIndex >= rateList.size()) {
                    currentRateIndex = rateList.size() - 1;
                }
                ProxyLog.error("VideoViewShell", "mCurrentVideorateIndex | " + currentRateIndex);
            }

            @Override
            public void onError(String vid, int result,String msg, String vt) {
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }
                ProxyLog.error("VideoViewShell", String.format("sdk_task_load_url --- onError"));

                rateList = null;
                lastErrorCode = result;
                notifyError(vid, result,msg);
            }

            @Override
            public void onPlayInfo(String vid, String authorizeResult, int shikanTime, boolean needResetTime) {
                AuthorizeResultModel model = new AuthorizeResultModel();
                model._vid = vid;
                model._authorizeResult = authorizeResult;
                model._shikanTime = shikanTime;
                model._needResetTime = needResetTime;
                if (listener != null) {
                    listener.onAuthorizeResult(model);
                }
                if (authorizeResult != null && authorizeResult.equals("0100") && listener != null) {
                    listener.onShiKanStart(vid, shikanTime);
                }
            }
        });
    }

    /**
     * Dropped once stopped or released. Clears resolvedUrl so startPlayback cannot reopen a URL of
     * the failed vid. Error 403009 reaches the listener as an authorize result with code "0107"
     * and time -1 instead of an onError call.
     */
    private void notifyError(String vid, int error,String message) {
        if (stopped) {
            return;
        }
        if (appContext == null) {
            return;
        }
        resolvedUrl = "";

        if (listener != null) {
            ProxyLog.error("VideoViewShell", "onError show 3");
            if(error == 403009){
                AuthorizeResultModel model = new AuthorizeResultModel();
                model._vid = vid;
                model._authorizeResult = "0107";
                model._shikanTime = -1;
                model._needResetTime = false;
                listener.onAuthorizeResult(model);

            }else{
                listener.onError(error, 0, message);
            }
        }

        
    }

    /*
     * 设置播放URL
     */
    private void queuePlay(String url, long startPosition) {
        // silentMode is forced false, so message 8 opens the URL with startup timing, a buffering
        // callback and a start call; the open runs on the handler rather than inside the request
        // callback.
        silentMode = false;
        resolvedUrl = url;
        this.startPosition = startPosition;
        if (handler != null) {
            handler.sendEmptyMessage(8);
        }
    }
    
    /*
     * UI消息处理
     */
    private class PlayerHandler extends WeakHandler<VideoViewShell> {

        public PlayerHandler(VideoViewShell view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoViewShell view = get();
            if ((view == null) ) {
                return;
            }
            if (appContext == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    // Opens resolvedUrl silently: the view receives the URI but is not started and
                    // no timing begins.
                    view.openUrl(resolvedUrl, true);
                    break;
                case 6:
                    view.loadSource(playType);
                    break;
                case 8:
                    view.openUrl(resolvedUrl, silentMode);
                    break;
                case 9:
                    // Stall check loop: each run reschedules itself every 3 s until pausePlayback
                    // or stopPlayback removes message 9.
                    view.checkBufferTimeout();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(9, 3000);
                    }
                    break;
                case VIDEO_LAYOUT_UPDATE:
                    if (videoView != null) {
                        System.out.println("doing Resize");
                        int param = msg.arg1; // param > 0 -> use(param) 否则use(layoutMode)
                        if (param > 0) {
                            view.videoView.setVideoLayout(param, layoutScale);
                        } else {
                            view.videoView.setVideoLayout(layoutMode, layoutScale);
                        }

                    }
                    break;
            }
        }
    }

    private void startPlayDefault(String vid, String playUrl, int type, long startPosition, boolean silentMode) {
        startPlayWithExtra(vid, playUrl, type, startPosition, silentMode, "");
    }

    private void startPlayWithExtra(String vid, String playUrl, int type, long startPosition, boolean silentMode, String extraName) {
        startPlayInternal(vid, playUrl, type, startPosition, silentMode, extraName, false);
    }

    /**
     * Shared start path: validates the type, stops a running player, debounces starts closer than
     * 1 s, resets the previous session unless switching source, then records vid, type and
     * position and posts message 6 to load the URL.
     */
    private void startPlayInternal(String vid, String playUrl, int type, long startPosition, boolean silentMode, String extraName, boolean isSwitchDataSource) {
        if (appContext == null) {
            return;
        }
        ProxyLog.error("HGDY","OPQVideoView On + _vid " + vid);
        // A fresh VideoInfo is created even when the type check below then rejects the call.
        videoInfo = new VideoInfo();
        videoInfo.set_vid(vid);
        videoInfo.setType(type);
        if(type == TYPE_LIVE) {
            videoInfo.setLive(true);
        } else {
            videoInfo.setLive(false);
        }


        if(type != TYPE_LIVE && type != TYPE_REVIEW) {
            if(listener != null){
                listener.onError(ERROR_VIDEO_PLAY_FAILED,0,"type 类型错误。");
            }
            return;
        }

        if (!"selsarix".equals("hisense")) {
            // A player that is still active is stopped before the new source is set up. If that
            // leaves the player idle, the call re-enters itself with the same arguments; a deferred
            // stop instead falls through to the start debounce below.
            if(!playerIdle) {

                stop();
                if (playerIdle) {
                    startPlayInternal(vid, playUrl ,type, startPosition, silentMode, extraName, isSwitchDataSource);
                    return;
                }

            }
            // Debounce: a start within 1 s of the last accepted one is deferred 1 s, replacing any
            // deferred start. Example: accepted at t=0, a call at t=400 reruns at t=1400, when
            // 1400 ms have passed and it is accepted.
            long now = System.currentTimeMillis();
            if (now - lastStartTime < 1000) {
                if (handler != null) {
                    if (pendingStartTask != null) {
                        handler.removeCallbacks(pendingStartTask);
                    }
                    pendingStartTask = new StartPlayTask(vid, playUrl, type, startPosition, silentMode, extraName);
                    handler.postDelayed(pendingStartTask, 1000);
                }
                ProxyLog.error(S_TAG, "StartPlay Return");
                return;
            }
            ProxyLog.error(S_TAG, "StartPlay start");
            lastStartTime = now;
            // Opens the 500 ms window in which stop() defers itself, and cancels a stop deferred
            // earlier.
            stopPending = true;
            if (handler != null) {
                handler.removeCallbacks(delayedStopTask);
            }
            stopRequested = false;

            prepared = false;
            resizeDone = false;
            // reset() below calls stop(), which clears rateChangePending, and then zeroes
            // currentRateIndex; both are saved here and restored so a bitrate switch survives the
            // reset.
            boolean rateSwitch = rateChangePending;
            int rateIndex = currentRateIndex;
            // reset() ends by removing every pending handler callback, including the deferred stop
            // its own stop() call just posted and the stall loop. isSwitchDataSource skips it,
            // keeping the rate list, headers and URL until the new request replaces them.
            if (!stopped && !isSwitchDataSource) {
                reset();
            }
            rateChangePending = rateSwitch;
            if (rateSwitch) {
                currentRateIndex = rateIndex;
            }
            stopped = false;

        } else {
            prepared = false;
        }
        ProxyLog.error(S_TAG, String.format("StartPlay(%s,%s,%d)", vid, playUrl, startPosition));
        // The check comes after the reset, so with an uninitialised SDK the previous playback is
        // still stopped before onError(ERROR_NOT_INITIALIZED).
        if (!IsInitialized) {
            if (listener != null) {
                ProxyLog.error("VideoViewShell", "onError show 6");
                listener.onError(ERROR_NOT_INITIALIZED, 0, "Not Initialized");
            }
            return;
        }
        // A new random id for each accepted start.
        sessionId = UUID.randomUUID().toString();

        this.vid = vid;
        playType = type;
        this.startPosition = startPosition;

        layoutDone = false;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(6, 100);
        }
    }

    /*
    * 播放URL
    */
    private void openUrl(String url, boolean silent) {
        // Hands url to the view with headers and startPosition and logs "playStart". Non-silent
        // opens also start the startup timer, report buffering start once and call start(); silent
        // opens only load the source.
        this.playUrl = url;
        playerIdle = false;
        completed = false;
        videoView.getView().setVisibility(View.VISIBLE);
        // The literal comparison picks the branch; in the first one a view already in playback
        // state switches source in place instead of receiving a new URI.
        if("selsarix".equals("hisense")) {
            boolean isPlaying = videoView.isInPlaybackState();
            System.out.println("isPlaying out hisense " + isPlaying);
            if(isPlaying) {
                System.out.println("startPlay switchdatasource " + startPosition);
                videoView.switchdatasource(Uri.parse(url), headers, startPosition);
            } else {
                System.out.println("startPlay setVideoURI " + startPosition);
                videoView.setVideoURI(Uri.parse(url), headers, startPosition);
            }

        } else {
            System.out.println("setVideoURI " + startPosition);
            videoView.setVideoURI(Uri.parse(url), headers, startPosition);
        }
        sendPlayLog("playStart");

        if (!silent) {
            accumulatedTime = 0;
            startTimed = true;
            startTimeMillis = System.currentTimeMillis();
            if (!buffering) {
                buffering = true;
                if (listener != null) {
                    listener.onBufferStart();
                }
            }
            videoView.start();
        }
    }

    /*
     * Progress Index
     */
    private final long bufferTimeout = 120 * 1000;
    private long lastProgressTime = 0;
    private long lastPosition = 0;

    /**
     * Example: position stuck at 42 000 ms from t=0 while isPlaying stays true; the 3 s runs see
     * no change, and the first run after t=120 000 calls handleError(-4001, 0). A position of 0
     * never counts as progress, and paused or unprepared playback is skipped without moving
     * lastProgressTime, which startPlayback resets on resume.
     */
    private void checkBufferTimeout() {
        if (!prepared) {
            return;
        }

        if (!videoView.isPlaying()) {
            return;
        }

        long pos = videoView.getCurrentPosition();
        long time = System.currentTimeMillis();

        if (pos > 0 && lastPosition != pos) {
            lastPosition = pos;
            lastProgressTime = time;
        }

        if ((time - lastProgressTime) > bufferTimeout) {
            ProxyLog.error("VideoViewShell", "buffering timeout: " + (time - lastProgressTime) + " ms");
            handleError(-4001, 0);
        }
    }

    /**
     * The videoView check makes repeated calls build the views only once; the stored application
     * context later doubles as the not-released marker, since release sets it to null.
     */
    private void initPlayer(Context context) {
        if (videoView != null) {
            return;
        }
        appContext = context.getApplicationContext();

        setBackgroundColor(Color.BLACK);
        initViews();
    }

    private void onUrlResolved(String url) {
        resolvedUrl = url;
        queuePlay(resolvedUrl, startPosition);
    }

    /**
     * Live counterpart of requestPlayUrlAlt using requestLiveNow; here the name is written to
     * videoInfo only after the vid and token checks pass.
     */
    private void requestPlayUrl(final String vid, final int startBitrate) {
        ProxyLog.error("VideoViewShell", String.format("sdk_task_load_url(%s)", vid));
        requestToken = "" + System.currentTimeMillis();

        ChannelRequester.getInstance().requestLiveNow(vid, requestToken, startBitrate, new LiveResultListener() {

            @Override
            public void onUrl(String vid, String vt, String url, String name) {
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }
                if(videoInfo!=null) {
                    videoInfo.setVideoName(name);
                }
                ProxyLog.error("VideoViewShell", String.format("sdk_task_load_url --- onSucceed"));
                videoName = name;
                onUrlResolved(url);
            }

            @Override
            public void onRates(String vid, String vt, List<VideorateInfo> value) {
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }

                ProxyLog.error("VideoViewShell", String.format("onBestvRateList --- onSucceed"));

                rateList = value;
                if (currentRateIndex >= rateList.size()) {
                    currentRateIndex = rateList.size() - 1;
                }
                ProxyLog.error("VideoViewShell", "mCurrentVideorateIndex | " + currentRateIndex);
            }

            @Override
            public void onError(String vid, int result, String msg,String vt) {
                if (!VideoViewShell.this.vid.equals(vid)) {
                    return;
                }
                if (!requestToken.equals(vt)) {
                    return;
                }
                ProxyLog.error("VideoViewShell", String.format("sdk_task_load_url --- onError"));

                rateList = null;
                lastErrorCode = result;
                notifyError(vid, result,msg);
            }

            @Override
            public void onPlayInfo(String vid, String authorizeResult, int shikanTime, boolean needResetTime) {
                AuthorizeResultModel model = new AuthorizeResultModel();
                model._vid = vid;
                model._authorizeResult = authorizeResult;
                model._shikanTime = shikanTime;
                model._needResetTime = needResetTime;
                if (listener != null) {
                    listener.onAuthorizeResult(model);
                }
                if (authorizeResult != null && authorizeResult.equals("0100") && listener != null) {
                    listener.onShiKanStart(vid, shikanTime);
                }
            }

        });
    }

    private void updateWaterMark(String vid) {
        if (waterMark == null) {
            return;
        }
        waterMark.showWaterMark(vid);
    }

    /**
     * Returns whether the shell was paused before. When resuming from a pause during buffering,
     * onBufferStart is reported again, undoing the onBufferEnd that pause2 sent.
     */
    private boolean resumePlayback() {
        if (appContext == null) {
            return false;
        }
        boolean wasPaused = paused;

        ProxyLog.error("VideoViewShell", "play2()");

        if (paused) {
            if (buffering && listener != null) {
                listener.onBufferStart();
            }
        }
        startPlayback();
        return wasPaused;
    }

    
    /**
     * An app's main process is named after its package, so a match means main process; a null name
     * from getCurProcessName counts as a mismatch.
     */
    private static boolean isMainProcess(Context currentContext){
        String packageName = currentContext.getApplicationInfo().packageName;
        String processName = getCurProcessName(currentContext);
        if(packageName.equals(processName)){
            return true;
        }else {
            ProxyLog.error("VideoViewShell", "process name not match:" + processName);
            return false;
        }
    }

    /**
     * Rebuilds the container even when idle, but stops the view and clears playback state and
     * statistics only when a source is open. It sets stopped yet keeps vid and resolvedUrl, so
     * restartPlay can start the same vid again.
     */
    private void stopInternal() {
        resetContainer();
        if (!playerIdle && videoView != null) {
            stopPlayback();
            resetPlaybackState();
            prepared = false;
            seekCount = 0;
            seekHistory = "";
            bufferCount = 0;
            bufferTotal = 0;
        }
        stopped = true;
        ProxyLog.error("Sequence", "videoviewshell stop() Over");
    }

    /**
     * Global parameters are set on BlogSender before the event is sent, and a fresh app_session_id
     * is generated on each successful init.
     */
    private static void reportAppStart(Context currentContext) {
        BlogSender.addParam("market", "selsarix");
        BlogSender.addParam("platform_type", StringUtils2.nullToEmpty(PackageVerifier.getAppLabel(currentContext)));
        BlogSender.addParam("oem_sn_prefix", "selsarix");
        BlogSender.addParam("app_session_id", UUID.randomUUID().toString());
        BlogSender.addParam("is_regular", "" + PackageVerifier.isAllowed(currentContext));
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("time", "" + System.currentTimeMillis());
        BlogSender.send("appStart2", dataMap);
    }

    private static void reportLogin(String userId) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", userId);
        BlogSender.send("login", dataMap);

    }

    /**
     * Removes every child, re-adds the existing centerLayout that still holds the video view, and
     * adds a new WaterMarkView; the old watermark is dropped, and loadSource shows the vid on the
     * new one for the next start.
     */
    private void resetContainer() {
        System.out.println("syl resetContainer");
        removeAllViews();

        RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(centerLayout, totalParams);
        waterMark = new WaterMarkView(appContext);
        addView(waterMark, totalParams);
        System.out.println("syl over");
    }

    /**
     * 发送播放日志
     */
    private void sendPlayLog(String state) {
        if(videoView == null) {
            return;
        }
        if ("playStart".equals(state)) {
            playLog = new PlayBlogEntity();
            playLog.setXid(String.valueOf(System.currentTimeMillis()));
        }
        if (playLog == null) {
            return;
        }
        Logger.error("Tag", "sendBlog:" + state + ", name: " + videoName + " vid: " + vid + " type: " + playType);
        playLog.setVideoId(vid);
        playLog.setVideoName(videoName);
        playLog.setBitrate("0");
        playLog.setType(playType);
        playLog.setVideoPlayUrl(playUrl);
        // 当前播放进度
        if (videoView != null) {
            playLog.setVideoProgress(String.valueOf(videoView.getCurrentPosition()));
            // 当前视频总时长
            playLog.setVideoLength(String.valueOf(videoView.getDuration()));
        }
        BlogSender.send(state, playLog.toMap());
    }

    //////////////////////////////////////////////////////////////////////
    //////////////////////////// 播放器操作接口 ///////////////////////////
    //////////////////////////////////////////////////////////////////////

    /*
     * 开始播放
     */
    private void startPlayback() {
        if (!playerIdle) {
            paused = false;
            if (buffering && !prepared) {
                pendingResume = true;
            } else {
                videoView.start();
                playerStatus = VIDEO_PLAYING;
                if(listener != null){
                    listener.onBufferEnd();
                }
                System.out.println("Real Start Play1");
            }
        } else if (resolvedUrl != null && resolvedUrl.length() > 0) {
            openUrl(resolvedUrl, silentMode);
        }

        // 启动定时检查
        lastProgressTime = System.currentTimeMillis();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(9, 1000);
        }
    }

    /*
     * 暂停播放
     */
    private void pausePlayback() {
        if (!playerIdle) {
            videoView.pause();
            System.out.println("mPlayer.pause()");
        }

        // 阻止定时检查
        if (handler != null) {
            handler.removeMessages(9);
        }
    }

    /**
     * Looks up this pid among the running processes; returns null when it is not listed.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取DID。
     */
    public static String getDID() {
        return SDKRequest.getInstance().deviceId();
    }

    /*
     * 停止播放
     */
    private void stopPlayback() {
        // Stall checks are removed first so none runs against the stopped view.
        if (handler != null) {
            handler.removeMessages(9);
        }

        videoView.stopPlayback();
    }

    /*
     * 重置播放状态
     */
    private void resetPlaybackState() {
        paused = false;
        playerIdle = true;
        buffering = false;
        seeking = false;
        pendingResume = false;
        layoutDone = false;
        preparedWidth = 0;
        preparedHeight = 0;
        preparedDuration = 0;
    }

    
    /*
     * 是否播放完毕
     */
    public boolean IsComplete() {
        return completed;
    }

    /*
     * 是否暂停
     */
    public boolean IsPaused() {
        return paused;
    }

    /*
    * 播放器是否处于播放状态
    */
    public boolean IsPlaying() {
        // False after release, while idle or once stopped; only then is the view asked.
        if (appContext == null) {
            return false;
        }
        if (playerIdle) {
            return false;
        }
        if (stopped) {
            return false;
        } else {
            return videoView.isPlaying();
        }
    }

    /*
    * 播放器是否处于准备就绪状态
    */
    public boolean IsPrepared() {
        return prepared;
    }

    /*
    * 播放器是否已经停止
    */
    public boolean IsStop() {
        return stopped;
    }

    /*
     * 设置视频布局。
     */
    public void SetVideoLayout(int layoutMode, float layoutScale) {
        // Stores the values and applies them on the handler through VIDEO_LAYOUT_UPDATE with arg1
        // 0.
        if (appContext == null) {
            return;
        }
        this.layoutMode = layoutMode;
        this.layoutScale = layoutScale;
        if (handler != null) {
            handler.sendEmptyMessage(VIDEO_LAYOUT_UPDATE);
        }
    }

    /**
     * When prepared with a known list, clamps index to the list, stops the current playback and
     * restarts the same vid at the current position with the new index; otherwise it only stores
     * the index for the next URL request. Example: with a list of 3, index 7 becomes 2 and
     * playback reloads from the position read before stopping.
     */
    public void SetVideorate(int index) {
        if (appContext == null) {
            return;
        }
        System.out.println("SetVideorate : " + index);
        if (index != currentRateIndex) {
            rateChangePending = true;
            if (prepared && rateList != null && rateList.size() > 0) {
                if (index >= rateList.size()) {
                    index = rateList.size() - 1;
                }
                currentRateIndex = index;
                // Read before stopping and passed as the start position of the restart.
                long cur = videoView.getCurrentPosition();
                if("selsarix".equals("hisense")) {
                    stopInternal();
                } else {
                    stopPlayback();
                    resetPlaybackState();
                }
                layoutDone = true;
                StartPlay(vid, "", playType, cur);
                listener.onBufferStart();
                playerStatus = VIDEO_BUFFERING;
            } else {
                currentRateIndex = index;
            }
        }
    }

    /*
     * 设置播放地址并开始播放
     */
    public void StartPlay(String vid, String playUrl, int type) {
        // Starts at 0 ms with a non-silent open.
        startPlayDefault(vid, playUrl, type, 0, false);
    }

    public void StartPlay(String vid, String playUrl, int type, long startPosition) {
        startPlayDefault(vid, playUrl, type, startPosition, false);
    }

    /*
     * 获取可选码率。
     */
    public List<VideorateInfo> getAvailableVideorates() {
        // Returns copies whose index is their list position; the list is empty until prepared with
        // a known rate list, and null only after release.
        if (appContext == null) {
            return null;
        }
        List<VideorateInfo> l = new ArrayList<VideorateInfo>();
        if (rateList != null && prepared) {
            for (int i = 0; i < rateList.size(); i++) {
                VideorateInfo rate = new VideorateInfo();
                rate.index = i;
                rate.bitrate = rateList.get(i).bitrate;
                rate.name = rateList.get(i).name;
                l.add(rate);
            }
        }
        return l;
    }

    /*
     * 获得输出到缓冲的位置
     */
    public long getBufferPosition() {
        if(videoView != null) {
            return videoView.getBufferPosition();
        }
        return 0;
    }

    /*
     * 获得播放进度。
     */
    public long getCurrentPosition() {
        // Before prepare it returns lastPosition, the last position the stall check saw; after
        // release it returns -1.
        if (appContext == null) {
            return -1;
        }
        if (prepared) {
            return videoView.getCurrentPosition();
        } else {
            return lastPosition;
        }
    }

    /*
     * 获取当前播放视频信息
     */
    public VideoInfo getCurrentVideoInfo() {
        return videoInfo;
    }

    /*
     * 获取当前码率,如果当前播放码率未知，返回NULL
     */
    public VideorateInfo getCurrentVideorate() {
        // Null after release, with no list, or when the index lies outside the list, as with the
        // -1 an empty list produces.
        if (appContext == null) {
            return null;
        }
        if (rateList == null) {
            return null;
        }
        if (currentRateIndex >= 0 && currentRateIndex < rateList.size()) {
            VideorateInfo rate = new VideorateInfo();
            rate.index = currentRateIndex;
            rate.bitrate = rateList.get(currentRateIndex).bitrate;
            rate.name = rateList.get(currentRateIndex).name;
            return rate;
        } else {
            return null;
        }
    }

    /*
     * 返回影片长度。
     */
    public long getDuration() {
        // Returns 1 rather than 0 while not prepared, and -1 after release.
        if (appContext == null) {
            return -1;
        }
        if (prepared) {
            return videoView.getDuration();
        } else {
            return 1;
        }
    }

    public long getLoadingSpeed() {
        if(videoView != null) {
            return videoView.getLoadingSpeed();
        }
        return 0;
    }

    /*
     * 播放速度
     */
    public float[] getPlaySpeedList() {
        // A new array on each call, so callers may modify it freely.
        return new float[]{0.5f, 1.0f, 1.5f, 2.0f};
    }

    /*
     * 获取播放速度
     */
    public float getPlaybackSpeed() {
        if (videoView == null){
            return 0.0f;
        }
        return videoView.getPlaybackSpeed();
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    /*
     * 最后一次play的时候的开始位置。
     */
    public long getStartPosition() {
        return startPosition;
    }

    /*
     * 返回影片高度(像素)。
     */
    public int getVideoHeight() {
        if (appContext == null) {
            return -1;
        }
        if (prepared) {
            return videoView.getVideoHeight();
        } else {
            return 0;
        }
    }

    /*
     * 返回影片宽度。
     */
    public int getVideoWidth() {
        if (appContext == null) {
            return -1;
        }
        if (prepared) {
            return videoView.getVideoWidth();
        } else {
            return 0;
        }
    }

    /*
     * 获取音量值
     */
    public float getVolume() {
        if(videoView != null) {
            return videoView.getVolume();
        }
        return 0;
    }

    /*
     * Activity Paused
     */
    public void onPause() {
        // Status becomes SUSPENDED even when released or stopped. An open source is paused and
        // open statistic intervals are folded into their totals; with no source open, paused is
        // set so the coming onPrepared pauses instead of starting.
        playerStatus = SUSPENDED;
        ProxyLog.error("VideoViewShell", "onPause()");
        if (appContext == null) {
            return;
        }
        rateChangePending = false;
        if (stopped) {
            return;
        }

        if (!playerIdle) {
            pausePlayback();
            // 播放缓冲计时
            if (bufferTiming) {
                bufferTotal += System.currentTimeMillis() - bufferStartTime;
            }

            // 播放统计
            if (startTimed) {
                accumulatedTime += System.currentTimeMillis() - startTimeMillis;
            }
        } else {
            paused = true;
            ProxyLog.error("VideoViewShell", "set isPaused");
        }
    }

    /*
     * Activity Resumed
     */
    public void onResume() {
        // Restarts playback only when the user had not paused and the shell is not stopped, and
        // restarts open statistic intervals so background time is excluded.
        if (appContext == null) {
            return;
        }
        if (!paused && !stopped) {
            startPlayback();
            playerStatus = VIDEO_PLAYING;
        }

        ProxyLog.error("VideoViewShell", "onResume()");

        if (!stopped) {
            ProxyLog.error("VideoViewShell", "call onPaused");

            // 播放缓冲计时
            if (bufferTiming) {
                bufferStartTime = System.currentTimeMillis();
            }

            // 播放统计
            if (startTimed) {
                startTimeMillis = System.currentTimeMillis();
            }
        }
        if (handler != null) {
            // VIDEO_LAYOUT_UPDATE goes with arg1 0, so the stored layoutMode is applied at 100 ms
            // and again at 1000 ms.
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 100);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 1000);
        }
    }

    /*
     * Container Updated
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the new size to the view and reapplies the layout 100 ms later.
        super.onSizeChanged(w, h, oldw, oldh);

        containerWidth = w;
        containerHeight = h;

        if (videoView != null) {
            videoView.setContainerSize(w, h);
        }

        if (handler != null) {
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 100);
        }

    }

    /*
     * 暂停当前的播放。
     */
    public void pause() {
        // The "playPause" log is sent before the release check. rateChangePending is cleared
        // afterwards, so a rate switch interrupted by pause reports no onVideoRateOver.
        sendPlayLog("playPause");

        if (appContext == null) {
            return;
        }
        playerStatus = VIDEO_PAUSED;
        ProxyLog.error("VideoViewShell", String.format("pause() buffering=%s", String.valueOf(buffering)));

        pause2();
        rateChangePending = false;
    }

    /*
     * 暂停播放，返回暂停前是否在播放
     */
    public boolean pause2() {
        // Returns true when the shell was not paused before. Buffering listeners receive
        // onBufferEnd so their indicator stops while paused; resumePlayback reports onBufferStart
        // again.
        if (appContext == null) {
            return false;
        }
        boolean wasPlaying = !paused;

        ProxyLog.error("VideoViewShell", "pause2()");

        pausePlayback();

        if (buffering) {
            if (listener != null) {
                listener.onBufferEnd();
            }
        }
        paused = true;
        return wasPlaying;
    }

    /*
     * 从被暂停的当前位置重新开始播放。
     */
    public void play() {
        // After resuming, the layout is reapplied at 100, 500 and 1000 ms.
        sendPlayLog("playResume");

        if (appContext == null) {
            return;
        }
        ProxyLog.error("VideoViewShell", "play()");
        resumePlayback();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 100);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 500);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(VIDEO_LAYOUT_UPDATE, 1000);
        }
    }

    /**
     * Final teardown: status RELEASED, a full stop and reset, then all handler messages are
     * removed and the handler, listener, context and views are dropped. With appContext null,
     * later public calls return early; calling release again only resets the status.
     */
    public void release() {
        playerStatus = RELEASED;
        if (appContext == null) {
            return;
        }
        ProxyLog.error("VideoViewShell", "release()");
        // 停止播放
        stopInternal();

        // 重置播放器数据
        reset();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listener != null) {
            listener = null;
        }

        if ( appContext != null ) {
            appContext = null;
        }

        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        completionListener = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (centerLayout != null) {
            centerLayout.removeAllViews();
            centerLayout = null;
        }
        removeAllViews();


    }

    /*
     * 音视频重置。
     */
    public void reset() {
        // Stops, then forgets the session: URL, rate list, headers, indices, start position and
        // vid are cleared and the type returns to TYPE_LIVE. Removing all handler callbacks also
        // cancels a deferred start, a deferred stop and the stall loop.
        if (appContext == null) {
            return;
        }
        ProxyLog.error("VideoViewShell", "reset()");
        // 停止播放
        stop();

        stopped = true;
        resolvedUrl = "";

        rateList = null;
        headers = null;
        lastErrorCode = 0;
        currentRateIndex = 0;
        startPosition = 0;
        currentSource = "";
        pendingSource = "";

        extraInfo = "";

        sourceChanged = false;
        vid = "";
        playType = TYPE_LIVE;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /*
     * 重播影片
     */
    public void restartPlay(long startPosition) {
        // Replays the last vid from startPosition. An active player is stopped first; nothing
        // happens if the player is still active or no vid is set, as after reset.
        if (!playerIdle) {
            stopInternal();
        }
        ProxyLog.error("VideoViewShell", String.format("RestartPlay(%d)", startPosition));

        if (!playerIdle) {
            return;
        }
        if (vid == null) {
            return;
        }
        if (vid.length() <= 0) {
            return;
        }
        errorOccurred = false;

        startPlayDefault(vid, "", playType, startPosition, true);
        System.out.println("Restart Play 1");
        stopped = false;
    }

    /*
     * 设置影片播放位置。
     */
    public void seekTo(long msec) {
        // Records msec as startPosition, clamps the actual seek to 2 s before the end when the
        // duration exceeds 2 s, and appends the seek to seekHistory as epoch-seconds:msec.
        // Example: duration 60 000 and msec 59 500 seek to 58 000.
        if (appContext == null) {
            return;
        }
        startPosition = msec;
        ProxyLog.error("VideoViewShell", String.format("seekTo(%d)", msec));

        long dur = videoView.getDuration();
        if (dur > 2000) {
            long pos = dur - 2000;
            if (msec >= pos) {
                msec = pos;
            }
        }

        seekInternal(msec);

        if (seekHistory.length() > 0) {
            seekHistory += ",";
        }
        seekHistory += (System.currentTimeMillis() / 1000) + ":" + msec;
        seekCount += 1;
    }

    /*
     * 设置Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /*
     * set bitrate for hisense
     */
    public void setHisenseBitRate(int bitrate) {
        // Stores the value as the rate index without reloading; the next URL request passes it on.
        currentRateIndex = bitrate;
    }
    
    /*
     * 设置播放速度。
     */
    public void setPlaybackSpeed(float speed) {
        if (videoView == null) {
            return;
        }

        videoView.setPlaybackSpeed(speed);
    }

    /*
     * 设置调用者的播放事件侦听器
     */
    public void setPlayerEventListner(VideoViewListener l) {
        listener = l;
    }

    /*
     * 设置播放起始位置。
     */
    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    /*
     * 切换码流。
     */
    public void setVideoBitrate(int bitrate) {
        // Acts only when prepared with a known list; the index is stored as given, and the rate
        // reported to onVideoBitRateChangeStart falls back to the last list entry when the index
        // lies beyond the list. The reload mirrors SetVideorate.
        if (appContext == null) {
            return;
        }
        System.out.println("setVideoBitrate bitrate = " + bitrate);
        if (prepared && rateList != null && rateList.size() > 0) {
            rateChangePending = true;
            if (bitrate != currentRateIndex) {
                currentRateIndex = bitrate;
                long cur = videoView.getCurrentPosition();
                if("selsarix".equals("hisense")) {
                    stopInternal();
                } else {
                    stopPlayback();
                    resetPlaybackState();
                }
                layoutDone = true;
                StartPlay(vid, "", playType, cur);
                listener.onBufferStart();

                VideorateInfo nowRateInfo = null;
                if (rateList != null && rateList.size() > currentRateIndex) {
                    nowRateInfo = rateList.get(currentRateIndex);
                } else {
                    nowRateInfo = rateList.get(rateList.size() - 1);
                }
                listener.onVideoBitRateChangeStart(nowRateInfo);
                playerStatus = VIDEO_BUFFERING;
            }
        }
    }

    /*
    * 设置音量。
    * 
    * @param value 合法的值为0~1
    */
    public void setVolume(float value) {
        // Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }

        if(videoView != null) {
            videoView.setVolume(value);
        }
    }

    /*
     * 停止播放
     */
    public void stop() {
        // Status COMPLETE and the "playEnd" log happen before the early return, which is taken
        // only when released and idle. Within 500 ms of an accepted start the stop is deferred by
        // the time elapsed so far. Example: start at t=0 and stop at t=300 rerun at t=600 with 600
        // ms elapsed, so stopInternal runs.
        playerStatus = COMPLETE;
        sendPlayLog("playEnd");
        ProxyLog.error(S_TAG, "stop start 1");
        if (appContext == null && playerIdle) {
            return;
        }
        ProxyLog.error(S_TAG, "stop start 2");
        stopRequested = true;
        rateChangePending = false;

        if (handler != null && stopPending) {
            if (delayedStopTask == null) {
                delayedStopTask = new Runnable() {

                    @Override
                    public void run() {

                        // A start between posting and running cleared stopRequested, so the
                        // deferred stop then does nothing.
                        if (stopRequested) {
                            ProxyLog.error(S_TAG, "delay stop start");
                            stop();
                        }

                    }

                };
            }
            long now = System.currentTimeMillis();
            long during = now - lastStartTime;
            if (during < 500 && stopPending) {
                handler.removeCallbacks(delayedStopTask);
                handler.postDelayed(delayedStopTask, during);
                ProxyLog.error(S_TAG, "delay stop send");
                return;
            }
            stopPending = false;
        }

        ProxyLog.error(S_TAG, "videoviewshell stop() start");
        stopInternal();
    }


    /**
     * newSource is used as the vid; the true switch flag skips the reset of the previous session.
     */
    public void switchdatasource(String newSource, int type, long startPosition) {
        startPlayInternal(newSource, "", type, startPosition, false, "", true);
    }

    /*
     * 延时播放任务
     */
    private class StartPlayTask implements Runnable {

        private String vid;
        private String playUrl;
        private long startPosition;
        private boolean silentMode;
        private String extraName;
        private int type;

        private StartPlayTask(String vid, String playUrl, int type, long startPosition, boolean silentMode, String extraName) {
            this.vid = vid;
            this.playUrl = playUrl;
            this.startPosition = startPosition;
            this.silentMode = silentMode;
            this.extraName = extraName;
            this.type = type;
        }

        @Override
        public void run() {

            ProxyLog.error(S_TAG, "startplay runnable!");
            startPlayWithExtra(vid, playUrl, type, startPosition, silentMode, extraName);

        }

    }
}
