/*
 * Plays authorized video through an Android `MediaPlayer` that draws on its own `SurfaceView`, and
 * relays player events to registered observers. After `init()`, `prepare()` either goes straight
 * to the live auth request or first asks `ObsaVio` for API config, whose success listener then
 * makes that request. A pass or half result fetches a play address, and `preparePlay()` hands it
 * to the player asynchronously. `mCurrentState` is the single int status returned by
 * `getPlayerStatus()`, moved by these steps and by the player callbacks. A half result turns on a
 * preview countdown whose remaining seconds live in a static map keyed by content.
 */
package com.obsavio.live.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obsavio.live.Constant;
import com.obsavio.live.ObsaVio;
import com.obsavio.live.interfaces.IMediaControl;
import com.obsavio.live.interfaces.IPlayerObserver;
import com.obsavio.live.interfaces.OnAuthListener;
import com.obsavio.live.mvp.model.LiveAAAModel;
import com.obsavio.live.mvp.model.PlayAddressModel;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.mvp.model.parameter.LiveAAADataParameter;
import com.obsavio.live.mvp.model.parameter.PlayAddressParameter;
import com.obsavio.live.player.info.MediaInfo;
import com.obsavio.live.player.info.PlayerVideoInfo;
import com.rentenia.live.retrofit.exception.ServiceException;
import com.obsavio.live.retrofit.utils.SchedulerUtils;
import com.obsavio.live.utils.AppUtils;
import com.obsavio.live.utils.AudioVolumeHelper;
import com.obsavio.live.utils.HMac256Util;
import com.obsavio.live.utils.LogUtils;
import com.obsavio.live.utils.NetSpeedRateUtils;
import com.obsavio.live.utils.PlayerReportedUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;

public class PlayerCore implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, IMediaControl {
    private static final String TAG = "PlayerCore";
    private ObsaVio mObsaVio;
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private int videoWidth;
    private int videoHeight;
    /**
     * Last percentage reported by `onBufferingUpdate`. `getBufferPosition()` scales `duration` by
     * it.
     */
    private int percent;
    /**
     * Zeroed by `prepare()` and filled in by `onPrepared()`. Until then it is 0, so the buffer
     * position is 0.
     */
    private int duration;
    private AudioVolumeHelper mAudioVolumeHelper;
    /**
     * Player status
     */
    private int mCurrentState = 0;
    private MediaPlayer mMediaPlayer;
    private PlayerObservers observers;
    private MediaInfo mediaInfo;
    /**
     * Holds the last address from `requestPlayAddress`. `prepare()` does not clear it, so
     * `getCurrentVideoInfo()` reports the previous URL until a new address arrives.
     */
    private String playUrl = "";
    private PlayerReportedUtils playerReportedUtils;
    private PlayerVideoInfo playerVideoInfo;
    /**
     * Remaining preview seconds for the current content; 0 when there is no preview.
     */
    private int previewDuration;
    private boolean isPreview;
    /**
     * Captured in `prepare()` so the preview countdown can look up its map entry without going
     * through `mediaInfo`.
     */
    private String contentId;
    /**
     * Static, so all `PlayerCore` instances share it. Only the first half result for a content id
     * stores its try time, and later results keep the decremented value. Example: 30 seconds
     * stored, 10 countdown ticks leave 20, and preparing the same content again resumes at 20.
     */
    private static HashMap<String,Integer> previewDurationMap = new HashMap<>();

    /**
     * Must run before every other call, since `prepare()`, the surface callbacks and the observer
     * methods use what it creates. Sets state 0, builds a fresh `MediaPlayer`, observer list,
     * volume helper and surface, and registers the report helper as an observer.
     */
    @Override
    public void init(Context context) {
        LogUtils.i(TAG,"init "+getVersion());
        mCurrentState = 0;
        mContext = context;
        mObsaVio = new ObsaVio();
        mObsaVio.init(mContext);
        // Completes the path `prepare()` starts with `requestApiConfig`: on success the live auth
        // request runs, and on failure observers receive the error code and message.
        mObsaVio.setOnAuthListener(new OnAuthListener() {
            @Override
            public void onAuthSuccess() {
                requestLiveAuth();
            }

            @Override
            public void onAuthFailure(String errorCode, String errorMsg) {
                onAuthorizeFailed(errorCode,errorMsg);
            }
        });
        initMediaPlayer();
        observers = new PlayerObservers();
        mAudioVolumeHelper = new AudioVolumeHelper(mContext);
        this.mSurfaceView = new SurfaceView(mContext);
        this.mSurfaceHolder = mSurfaceView.getHolder();
        // The surface is not ready yet. `surfaceCreated` attaches it to the player once the view
        // is laid out.
        this.mSurfaceHolder.addCallback(this);
        playerReportedUtils = new PlayerReportedUtils(mContext,this);
        // Must follow the creation of `observers` above, because `addPlayerObserver` silently
        // ignores registrations while the list is null.
        addPlayerObserver(playerReportedUtils);
    }

    private void initMediaPlayer() {
        LogUtils.i(TAG,"initMediaPlayer");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
    }



    @Override
    public View getDisplayView() {
        return mSurfaceView;
    }

    /**
     * Observers get `onPrepared` at the start of preparation; the player is actually ready only
     * when `onPrepareComplete` fires from `onPrepared(MediaPlayer)`. A new `PlayerVideoInfo` is
     * made on every call. Requires `init()` and a non-null `mediaInfo`.
     */
    @Override
    public void prepare(MediaInfo mediaInfo) {
        LogUtils.i(TAG,"prepare");
        if (observers != null) {
            observers.onPrepared();
        }
        reset();
        // Cancels auth, config or address requests still pending from earlier content.
        mObsaVio.getCompositeDisposable().dispose();
        mCurrentState = 1;
        duration = 0;
        playerVideoInfo = new PlayerVideoInfo();
        this.mediaInfo = mediaInfo;
        contentId = this.mediaInfo.getContentId();
        String userToken = this.mediaInfo.getAccessToken();
        // Skips the config step only when a stored user id and token both exist and the token
        // equals the one on this media. Otherwise `requestApiConfig` runs, and its success leads
        // to `requestLiveAuth` through the listener set in `init()`.
        if (!TextUtils.isEmpty(Constant.USER_ID) && !TextUtils.isEmpty(Constant.USER_TOKEN)
                && Constant.USER_TOKEN.equals(userToken)){
            requestLiveAuth();
        } else {
            mObsaVio.requestApiConfig(userToken);
        }
    }

    /**
     * Sets state 2, which `isInPlaybackState()` still rejects. `reset()` returns the player to its
     * idle state, which `MediaPlayer.setDataSource` requires. Observers learn of success as soon
     * as preparation is queued, before `onPrepared` fires. An `IOException` from the data source
     * is reported as auth failure "1002".
     */
    private void preparePlay(String playUrl) {
        LogUtils.i(TAG,"preparePlay playUrl："+playUrl);
        mCurrentState = 2;
        try {
            reset();
            setDataSource(playUrl);
            prepareAsync();
            onAuthorizeSucceed();
        } catch (IOException ex) {
            ex.printStackTrace();
            onAuthorizeFailed("1002",ex.getMessage());
        }
    }

    private void onAuthorizeSucceed(){
        if (observers != null) {
            observers.onAuthorizeSucceed();
        }
    }

    private void onAuthorizeFailed(String errorCode,String errorMsg){
        if (observers != null) {
            observers.onAuthorizeFailed(errorCode, errorMsg);
        }
    }

    private void setDataSource(String path) throws IOException {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setDataSource(path);
        }
    }

    private void prepareAsync() {
        LogUtils.i(TAG,"prepareAsync");
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.prepareAsync();
        }
    }

    /**
     * Cancels any pending preview tick so it cannot fire against the next content, and returns the
     * `MediaPlayer` to idle. It leaves `mCurrentState` unchanged.
     */
    @Override
    public void reset() {
        LogUtils.i(TAG,"reset");
        if (mSurfaceView != null) {
            mSurfaceView.removeCallbacks(previewTimeoutRunnable);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    /**
     * States 0, 1 and 2 cover the time before `onPrepared` sets 3, so seeking, starting and
     * duration queries do nothing or return -1 until the player is prepared. After `release()` the
     * state is 99, but the null player still makes this false.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != 0 &&
                mCurrentState != 1 &&
                mCurrentState != 2);
    }

    /**
     * Unlike `play()`, this does not check for state 7 or whether the player is already playing,
     * and it notifies `onStartPlaying` instead of `onResumePlaying`.
     */
    @Override
    public void start() {
        LogUtils.i(TAG,"start");
        if (isInPlaybackState()) {
            mCurrentState = 5;
            mMediaPlayer.start();
            if (observers != null) {
                observers.onStartPlaying();
            }
        }
    }

    /**
     * Acts only while the player is actually playing. It sets state 7, which `play()` refuses
     * afterwards, so a new `prepare()` is needed to play again. It also cancels the preview
     * countdown.
     */
    @Override
    public void stop() {
        LogUtils.i(TAG,"stop");
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mCurrentState = 7;
            if (mSurfaceView != null) {
                mSurfaceView.removeCallbacks(previewTimeoutRunnable);
            }
            mMediaPlayer.stop();
            if (observers != null) {
                observers.onStopPlaying();
            }
        }
    }

    /**
     * Acts only while playing. The countdown is not cancelled here, so preview seconds keep
     * running during a pause.
     */
    @Override
    public void pause() {
        LogUtils.i(TAG,"pause");
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mCurrentState = 6;
            mMediaPlayer.pause();
            if (observers != null) {
                observers.onPausePlaying();
            }
        }
    }

    /**
     * Resumes from paused (6), activity-stopped (8), prepared (3) or completed (9) states. It is
     * refused after `stop()` (7) and while already playing.
     */
    @Override
    public void play() {
        LogUtils.i(TAG,"play");
        if (isInPlaybackState() && mCurrentState != 7 && !mMediaPlayer.isPlaying()) {
            mCurrentState = 5;
            mMediaPlayer.start();
            if (observers != null) {
                observers.onResumePlaying();
            }
        }
    }

    /**
     * Observers get `onSeeking` as soon as the seek is issued; `onSeekComplete` follows from the
     * player callback.
     */
    @Override
    public void seekTo(int msec) {
        LogUtils.i(TAG,"seekTo");
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            if (observers != null) {
                observers.onSeeking();
            }
        }
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Uses the 0–100 scale of `setVolume`. Unmuting always sets 100 rather than the level before
     * muting.
     */
    @Override
    public void setMute(boolean isMute) {
        if (isMute){
            setVolume(0);
        } else {
            setVolume(100);
        }
    }

    /**
     * Refreshes the snapshot from the current fields and returns it. It returns null before the
     * first `prepare()` or after `release()`. `mediaInfo` is set and cleared together with
     * `playerVideoInfo`.
     */
    @Override
    public PlayerVideoInfo getCurrentVideoInfo() {
        if (playerVideoInfo!= null){
            playerVideoInfo.setPlayUrl(playUrl);
            playerVideoInfo.setPlayType(this.mediaInfo.getPlayType());
            playerVideoInfo.setVideoWidth(videoWidth);
            playerVideoInfo.setVideoHeight(videoHeight);
            playerVideoInfo.setVideoDuration(duration);
            playerVideoInfo.setPreview(isPreview);
            playerVideoInfo.setPreviewDuration(previewDuration);
        }
        return playerVideoInfo;
    }

    @Override
    public long getLoadingSpeed() {
        return NetSpeedRateUtils.getTrafficPerSeconds();
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Computed in int arithmetic, multiplying before dividing. Example: a duration of 200000 ms at
     * 45 percent gives 9000000 / 100 = 90000 ms.
     */
    @Override
    public long getBufferPosition() {
        return duration * percent / 100;
    }

    @Override
    public int getPlayerStatus() {
        return mCurrentState;
    }

    /**
     * Resumes only when the player is visible; `enterBackground` is not used. `play()` restores
     * states 6 and 8 but not state 7.
     */
    @Override
    public void onActivityStart(boolean playerVisible, boolean enterBackground) {
        LogUtils.i(TAG,"onActivityStart"+playerVisible);
        if (playerVisible){
            play();
        }
    }

    @Override
    public void onActivityStop() {
        LogUtils.i(TAG,"onActivityStop");
        pause();
        // Set after pause(), only when the player is prepared and not stopped; 8 still counts as
        // a playback state, so a later play() can resume.
        if (isInPlaybackState() && mCurrentState != 7) {
            mCurrentState = 8;
        }
    }

    @Override
    public String getVersion() {
        return "1.00.00.013";
    }

    @Override
    public void setProperties(int key, Object value) {

    }

    /**
     * Sets state 99 and drops every resource `init()` created: the report helper, pending
     * requests, observers, the countdown, the surface callback and finally the player. The
     * instance can be used again only after another `init()`.
     */
    @Override
    public void release() {
        LogUtils.i(TAG,"release");
        mCurrentState = 99;
        mediaInfo = null;
        mContext = null;
        playerVideoInfo = null;
        mAudioVolumeHelper = null;
        if (playerReportedUtils != null) {
            playerReportedUtils.release();
            playerReportedUtils = null;
        }
        if (mObsaVio != null) {
            mObsaVio.getCompositeDisposable().dispose();
            mObsaVio = null;
        }
        if (observers != null) {
            observers.clear();
            observers = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView.removeCallbacks(previewTimeoutRunnable);
            mSurfaceView = null;
        }
        if (this.mSurfaceHolder != null) {
            this.mSurfaceHolder.removeCallback(this);
            this.mSurfaceHolder = null;
        }
        if (this.mMediaPlayer != null) {
            // By this point `mSurfaceView` is already null, so `reset()` here only resets the
            // player before it is released.
            reset();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
            LogUtils.i(TAG,"release complete");
        }
    }

    /**
     * Registrations made before `init()` or after `release()` are dropped, because `observers` is
     * null then.
     */
    @Override
    public void addPlayerObserver(IPlayerObserver o) {
        if (observers != null) {
            observers.add(o);
        }
    }

    @Override
    public void removePlayerObserver(IPlayerObserver o) {
        if (observers != null) {
            observers.remove(o);
        }
    }

    /**
     * Takes a 0–100 value. Requires `init()` and no `release()`, since the helper is not
     * null-checked here, unlike in `getVolume()`.
     */
    @Override
    public void setVolume(int value) {
        LogUtils.i(TAG,"setVolume："+value);
        mAudioVolumeHelper.setVoice100(value);
    }

    /**
     * Returns 0 when the helper is gone, that is before `init()` or after `release()`.
     */
    @Override
    public int getVolume() {
        if (mAudioVolumeHelper == null){
            return 0;
        } else {
            return mAudioVolumeHelper.get100CurrentVolume();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.percent = percent;
        if (observers!= null ){
            observers.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (observers!= null ){
            observers.onSeekComplete();
        }
    }
    /**
     * Sets state 9, which still counts as a playback state. Because the player is then not
     * playing, `play()` or `start()` can start it again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentState =  9;
        if (observers!= null ){
            observers.onComplete();
        }
    }

    /**
     * Returning false tells `MediaPlayer` the error was not handled, so it also calls
     * `onCompletion`, and the state ends at 9.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.i(TAG,"onError what："+what+"  extra"+extra);
        if (observers!= null ){
            observers.onError(what,extra);
        }
        return false;
    }

    /**
     * Sets state 3 before `getDuration()` so that it returns the real duration instead of -1.
     * Playback does not start automatically; a caller must invoke `start()`. In preview mode, the
     * first countdown tick runs right away on the view's message queue.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.i(TAG,"onPrepared："+mp);
        mCurrentState = 3;
        duration = getDuration();
        if (isPreview){
            mSurfaceView.post(previewTimeoutRunnable);
        }
        if (observers!= null ){
            observers.onPrepareComplete();
        }
    }

    /**
     * Observers see every info event first. Buffering start and end then move the state to 4 and
     * 5; the other cases leave the state alone. Returning false marks the event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.i(TAG,"onInfo what："+what+"  extra"+extra);
        if (observers!= null ){
            observers.onInfo(what,extra);
        }
        switch (what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mCurrentState = 4;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mCurrentState = 5;
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
            default:
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogUtils.i(TAG,"onVideoSizeChanged width："+width+"  height"+height);
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Attaches the new surface to the player once it exists. Output has nowhere to render until
     * this runs.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i(TAG,"surfaceCreated："+holder);
        if (this.mMediaPlayer != null) {
            this.mSurfaceHolder = holder;
            this.mMediaPlayer.setDisplay(this.mSurfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i(TAG,"surfaceChanged："+holder);
    }

    /**
     * Detaches the display so the player keeps no reference to the destroyed surface. A later
     * `surfaceCreated` attaches it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG,"surfaceDestroyed："+holder);
        if (this.mMediaPlayer != null) {
            this.mSurfaceHolder = null;
            this.mMediaPlayer.setDisplay(null);
        }
    }


    /**
     * Builds the auth request: the content id and play type become JSON `data`, and the signature
     * is computed afterwards over the parameter's fields, so it covers that data. The response
     * type selects the next step: "pass" plays the full content, "half" plays a preview using the
     * try time stored per content, and anything else reports failure "010107" with a fixed
     * message.
     */
    private void requestLiveAuth() {
        LogUtils.i(TAG,"requestLiveAuth videoId:"+mediaInfo.getContentId());
        LiveAAAModel liveAAAModel = new LiveAAAModel();
        AAAParameter aaaParameter = new AAAParameter();
        LiveAAADataParameter liveAAADataParameter = new LiveAAADataParameter();
        liveAAADataParameter.setVideoType(mediaInfo.getPlayType());
        liveAAADataParameter.setTv_channel(mediaInfo.getContentId());
        aaaParameter.setData(JSON.toJSONString(liveAAADataParameter));
        aaaParameter.setSign(HMac256Util.signWithHmac256(AppUtils.getObjectToMap(aaaParameter), HMac256Util.SECRET_KEY));
        Disposable disposable = liveAAAModel.getLiveAuth(aaaParameter)
                .subscribe(liveAAAEntity -> {
                    String authTimestamp = liveAAAEntity.getAuthTimestamp();
                    String playAuthSign = liveAAAEntity.getPlayAuthSign();
                    String type = liveAAAEntity.getType();
                    LogUtils.i(TAG,"requestLiveAuth type ："+type);
                    switch (type){
                        case "pass":
                            isPreview = false;
                            previewDuration = 0;
                            requestPlayAddress(mediaInfo.getContentId(), mediaInfo.getPlayType(), mediaInfo.getStartTime(), mediaInfo.getEndTime(), authTimestamp, playAuthSign);
                            break;
                        case "half":
                            // Keeps an existing entry, so a repeated half result does not refill
                            // the remaining preview seconds.
                            if (!previewDurationMap.containsKey(mediaInfo.getContentId())){
                                previewDurationMap.put(mediaInfo.getContentId(),liveAAAEntity.getTryTimes());
                            }
                            isPreview = true;
                            Integer tryTimes = previewDurationMap.get(mediaInfo.getContentId());
                            previewDuration = (tryTimes != null  ? tryTimes:0);
                            requestPlayAddress(mediaInfo.getContentId(), mediaInfo.getPlayType(), mediaInfo.getStartTime(), mediaInfo.getEndTime(), authTimestamp, playAuthSign);
                            break;
                        case "no":
                        default:
                            isPreview = false;
                            previewDuration = 0;
                            onAuthorizeFailed("010107","没有权益");
                            break;
                    }
                }, throwable -> {
                    LogUtils.e(TAG,  "requestLiveAuth Error =" + throwable.getMessage(), throwable);
                    String message = throwable.getMessage();
                    // Errors default to code "1002". A `ServiceException` supplies its own code
                    // instead.
                    String code = "1002";
                    if (throwable instanceof ServiceException) {
                        ServiceException serviceException = (ServiceException) throwable;
                        code = serviceException.mCode;
                    }
                    onAuthorizeFailed(code,message);
                });
        mObsaVio.getCompositeDisposable().add(disposable);
    }

    /**
     * Passes the timestamp and signature from the auth response along with the content details.
     * `ioToMain` delivers the result on the main thread, where `preparePlay` then configures the
     * `MediaPlayer`.
     */
    private void requestPlayAddress(String videoId,String videoType,String beginTime,String endTime,String authTimestamp,String playAuthSign) {
        LogUtils.i(TAG,"requestPlayAddress");
        PlayAddressModel playAddressModel =  new PlayAddressModel();
        PlayAddressParameter playAddressParameter = new PlayAddressParameter();
        playAddressParameter.setVideoId(videoId);
        playAddressParameter.setVideoType(videoType);
        playAddressParameter.setBeginTime(beginTime);
        playAddressParameter.setEndTime(endTime);
        playAddressParameter.setAuthTimestamp(authTimestamp);
        playAddressParameter.setPlayAuthSign(playAuthSign);
        Disposable disposable = playAddressModel.getPlayAddress(playAddressParameter)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(entity -> {
                    // Stored before `preparePlay` so `getCurrentVideoInfo()` reports the address
                    // now being played.
                    playUrl = entity.getPlayAddress();
                    preparePlay(playUrl);
                }, throwable -> {
                    LogUtils.e(TAG,  "requestPlayAddress Error =" + throwable.getMessage(), throwable);
                    String message = throwable.getMessage();
                    String code = "1002";
                    if (throwable instanceof ServiceException) {
                        ServiceException serviceException = (ServiceException) throwable;
                        code = serviceException.mCode;
                    }
                    onAuthorizeFailed(code,message);
                });
        mObsaVio.getCompositeDisposable().add(disposable);
    }

    /**
     * Counts down the remaining preview seconds of the current content once per second.
     */
    private Runnable previewTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements the stored map value rather than the field, so the remaining
            // time survives a new `prepare()` of the same content. Example with 3 seconds: ticks
            // at 0, 1 and 2 seconds leave 2, 1 and 0, and the tick at 3 seconds ends the preview.
            // A missing map entry, or a stored 0, ends it on the first tick.
            if (isPreview){
                if (mSurfaceView != null) {
                    if (previewDuration > 0){
                        Integer tryTimes = previewDurationMap.get(contentId);
                        previewDuration = (tryTimes != null  ? --tryTimes:0);
                        previewDurationMap.put(contentId,previewDuration);
                        mSurfaceView.postDelayed(this,1000L);
                    } else {
                        LogUtils.i(TAG,"preview timeout");
                        // Drops the source and sets state 0, so `start()` and `play()` do nothing
                        // until the next `prepare()`. Observers are then told the preview is over.
                        reset();
                        mCurrentState = 0;
                        if (observers!= null ){
                            observers.onPreviewComplete();
                        }
                    }
                }
            }
        }
    };

}
