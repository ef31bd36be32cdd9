/*
 * Plays one video through Android's MediaPlayer onto this SurfaceView and adapts it to the
 * IVideoView contract, with many of that interface's methods left as no-ops or fixed return
 * values. Setting a path or URI runs openVideo, which replaces any previous player, attaches the
 * surface if it is valid, and prepares asynchronously. The prepared callback records size and
 * duration and applies a pending seek. The SurfaceHolder callbacks keep the player's display in
 * step with the surface's lifetime. While a source is opening or playing, a one-second handler
 * loop compares playback positions to produce buffering start and end events, and errors reach the
 * listener at most once per five seconds.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.opqmedia.player.WeakHandler;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;
import java.util.Map;

/**
 * Callers set the container size, open a source, wait for the prepared listener, then call start
 * and setVideoLayout; the layout math needs the video size recorded in onPrepared.
 */
public class LocalVideoView extends SurfaceView implements IVideoView {
    private final String TAG = "LocalVideoView";

    private MediaPlayer mediaPlayer;
    private Context context;

    private Uri videoUri;
    private Map<String, String> headers;
    private String videoPath;
    private long duration;
    private int videoWidth;
    private int videoHeight;

    private int containerWidth;
    private int containerHeight;
    private SurfaceHolder surfaceHolder;

    /**
     * playState moves from IDLE to PREPARING in openVideo and to PREPARED in onPrepared. Only
     * PREPARED, together with a live player, counts in isInPlaybackState, and stopPlayback returns
     * it to IDLE.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;
    private int playState = STATE_IDLE;
    private boolean ready = false;
    private boolean autoPlay = true;

    /**
     * The width-to-height ratio used by setVideoLayout. The layout constants choose its branch,
     * and any other value stretches to the container.
     */
    private float aspectRatio = 0;
    private final int LAYOUT_ASPECT_FIT = 1;
    private final int LAYOUT_STRETCH = 2;
    private final int LAYOUT_CROP = 3;
    private int videoLayout;

    //播放状态监听
    private IVideoViewOnPreparedListener videoPreparedListener = null;
    private IVideoViewOnSeekCompleteListener videoSeekCompleteListener = null;
    private IVideoViewOnCompletionListener videoCompletionListener = null;
    private IVideoViewOnErrorListener videoErrorListener = null;
    private IVideoViewOnInfoListener videoInfoListener = null;

    // 跳转位置
    private long pendingSeekPosition;

    // 错误控制
    private int errorCount = 0;
    /**
     * Time of the last error passed to the listener; errors within 5000 ms of it are dropped.
     * errorCount counts only the errors passed on and is reset in onPrepared.
     */
    private long lastErrorTime = 0L;

    // 缓存状态监测
    private boolean buffering = false;
    /**
     * monitoring says whether the 30001 tick loop is posted. monitorStartTime marks the start of
     * the current stall window, and lastPosition is the position seen at the previous tick.
     */
    private boolean monitoring = false;
    private long monitorStartTime = 0L;
    private long lastPosition = 0L;


    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Frees the native player without stop or reset. Once mediaPlayer is null, isInPlaybackState
     * is false even though playState is not changed here.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Posts the first tick only when the loop is not already running, so repeated calls never
     * stack ticks. Each call still restarts the stall window and the position baseline.
     */
    private void startMonitoring() {
        if (!monitoring) {
            monitoring = true;
            handler.sendEmptyMessageDelayed(30001, 1000L);
        }
        monitorStartTime = System.currentTimeMillis();
        lastPosition = 0L;
    }

    /**
     * Removing the queued 30001 message ends the loop, because each tick posts the next one only
     * from handleMessage.
     */
    private void stopMonitoring() {
        if (monitoring) {
            monitoring = false;
            handler.removeMessages(30001);
        }
        monitorStartTime = 0L;
        lastPosition = 0L;
    }

    /**
     * Runs on every tick, and only in playback state. A stall is declared when the position equals
     * the previous tick's and more than 2000 ms have passed since monitoring started. For example,
     * with monitoring started at t=0 and the position frozen at 5000, the tick near t=3000 sends
     * BUFFERING_START. The first changed position after that sends BUFFERING_END.
     */
    private void checkPlaybackProgress() {
        long checkTime = System.currentTimeMillis();

        if (monitorStartTime > 0L && isInPlaybackState()) {
            long currentPosition = getCurrentPosition();
            if (!buffering && currentPosition == lastPosition && checkTime - monitorStartTime > 2000) {
                buffering = true;
                if (videoInfoListener != null) {
                    videoInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
            } else if (buffering && currentPosition != lastPosition) {
                buffering = false;
                if (videoInfoListener != null) {
                    videoInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            }
            // Stored on every tick, so the next comparison is against one second ago, not against
            // the start of monitoring.
            lastPosition = currentPosition;
        }
    }

    /**
     * Does nothing until there is a source and a holder.
     */
    private void openVideo() {
        if ((videoPath == null && videoUri == null) || surfaceHolder == null) {
            return;
        }

        // 停止播放音频
        Intent intent = new Intent("com.android.music.musicservicecommand");
        // Asks a music service that listens for this action to pause, so its audio does not play
        // over the video.
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);

        // The old player is released first, so reopening never leaves two players alive.
        // isInPlaybackState stays false until the new player prepares.
        releasePlayer();
        playState = STATE_IDLE;
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If the surface is not valid yet, surfaceCreated attaches it later through
            // setDisplay.
            if (surfaceHolder!=null&&surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
            }
            mediaPlayer.setOnPreparedListener(mediaPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(mediaSeekCompleteListener);
            mediaPlayer.setOnCompletionListener(mediaCompletionListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);
            // A URI takes priority over a path; setVideoFilePath clears the URI so that the path
            // is used.
            if (videoUri != null) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, videoUri, headers);
            } else if(videoPath != null&&videoPath.length() > 0){
                mediaPlayer.setDataSource(videoPath);
            }

            playState = STATE_PREPARING;
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();

            // Buffering is set before the loop starts, so no BUFFERING_START is sent for the
            // initial load, and the first position change after preparation sends BUFFERING_END.
            // The return skips the error report below.
            buffering = true;
            startMonitoring();
            return;

        } catch (IllegalArgumentException ex) {
            ProxyLog.error(TAG, "IllegalArgumentException=" + ex);
            ProxyLog.error(TAG, "IllegalArgumentException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ProxyLog.error(TAG, "SecurityException=" + ex);
            ProxyLog.error(TAG, "SecurityException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ProxyLog.error(TAG, "IllegalStateException=" + ex);
            ProxyLog.error(TAG, "IllegalStateException=" + ex.getMessage());
            ex.printStackTrace();
        } catch (IOException ex) {
            ProxyLog.error(TAG, "IOException=" + ex);
            ProxyLog.error(TAG, "IOException=" + ex.getMessage());
            ex.printStackTrace();
        }

        // Reached only after one of the catches ran. The exception is reported through the same
        // throttled path as player errors, with what and extra both 0.
        mediaErrorListener.onError(mediaPlayer, 0, 0);

    }

    WeakHandler handler = new PlaybackHandler(this);

    private class PlaybackHandler extends WeakHandler<LocalVideoView> {

        public PlaybackHandler(LocalVideoView view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LocalVideoView view = this.get();
            if (view == null) {
                return;
            }

            // release() sets context to null, so each later tick returns without posting the next
            // one, and the loop ends.
            if (context == null) {
                return;
            }

            switch (msg.what) {

                // Buffering codes are accepted here but do nothing.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    return;

                case 30001:
                    view.checkPlaybackProgress();
                    // Each tick posts the next, giving a one-second period until stopMonitoring
                    // removes the queued message.
                    handler.sendEmptyMessageDelayed(30001, 1000L);
                    return;

                default:
            }
        }
    }

    private MediaPlayer.OnPreparedListener mediaPreparedListener = new MediaPlayer.OnPreparedListener() {

        public void onPrepared(MediaPlayer mp) {
            // The state is set to PREPARED before the seek, so seekTo applies the seek at once
            // instead of storing the position again.
            playState = STATE_PREPARED;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            duration = mp.getDuration();

            long tempSeekPosition = pendingSeekPosition;
            if (tempSeekPosition != 0) {
                seekTo(tempSeekPosition);
            }
            // Cleared after the seek call, so a seek requested before preparation is applied only
            // once.
            pendingSeekPosition = 0L;
            errorCount = 0;

            if (videoPreparedListener != null) {
                videoPreparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
            }
            if (getHolder() != null) {
                try {
                    // A failure to set the pixel format is only printed and does not stop
                    // preparation.
                    getHolder().setFormat(PixelFormat.RGBX_8888);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener mediaSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        public void onSeekComplete(MediaPlayer mp) {
            if (videoSeekCompleteListener != null) {
                videoSeekCompleteListener.onSeekComplete();
            }
        }
    };


    private MediaPlayer.OnCompletionListener mediaCompletionListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            if (videoCompletionListener != null) {
                videoCompletionListener.onCompletion();
            }
        }
    };

    private MediaPlayer.OnErrorListener mediaErrorListener = new MediaPlayer.OnErrorListener() {

        // Throttles reports. With errors at t=0, 3000 and 6000 ms, the first and third reach the
        // listener. Returning false makes MediaPlayer also call its completion listener after the
        // error.
        public boolean onError(MediaPlayer mp, int what, int extra) {
            long checkTime = System.currentTimeMillis();
            if (checkTime - lastErrorTime > 5000) {
                if (videoErrorListener != null) {
                    videoErrorListener.onError(what, extra);
                }

                lastErrorTime = checkTime;
                ++errorCount;
            }
            return false;
        }
    };


    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            ProxyLog.error("LocalVideoView", "surfaceChanged");
            // Keeps the newest holder for the validity check in openVideo.
            surfaceHolder = holder;
        }

        public void surfaceCreated(SurfaceHolder holder) {
            ProxyLog.error("LocalVideoView", "surfaceCreated");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
            surfaceHolder = holder;
        }

        // Detaches the display so the player stops drawing to a surface that is being torn down.
        // The player stays alive and is reattached in surfaceCreated.
        public void surfaceDestroyed(SurfaceHolder holder) {
            ProxyLog.error("LocalVideoView", "surfaceDestroyed");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };


    @Override
    public void start() {
        // Before preparation the player is not started, and onPrepared does not start it either,
        // so playback needs another start after onPrepared. The monitor is armed in both cases.
        if (isInPlaybackState()) {
            mediaPlayer.start();
        }
        startMonitoring();
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopMonitoring();
    }

    @Override
    public void seekTo(long msec) {
        // In playback state the seek is issued now and nothing is left pending. Otherwise msec is
        // stored and applied by onPrepared. The int cast limits positions to about 24.8 days of
        // milliseconds.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo((int) msec);
            msec = 0;
        }
        pendingSeekPosition = msec;
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void stopPlayback() {
        // Runs stop, reset and release in that order. Afterwards the cached metadata is cleared,
        // so getDuration, getVideoWidth and getVideoHeight return 0.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        stopMonitoring();
        duration = 0L;
        videoWidth = 0;
        videoHeight = 0;
        videoUri = null;
        headers = null;
        playState = STATE_IDLE;
    }

    @Override
    public void release() {
        context = null;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        // True whenever a player exists but is not playing, including while it is still preparing;
        // false when there is no player.
        if (mediaPlayer != null) {
            return !mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public long getDuration() {
        // Keeps the first positive duration. Outside playback state it returns the cached value,
        // which stopPlayback sets to zero.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }

            duration = mediaPlayer.getDuration();
            return duration;
        }

        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getBufferPosition() {
        return 0;
    }

    @Override
    public float getVolume() {
        return 1;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public Bitmap getGaoSiImage() {
        return null;
    }

    @Override
    public int getVideoLayout() {
        return videoLayout;
    }

    @Override
    public float getPlaybackSpeed() {
        return 1f;
    }

    @Override
    public long getLoadingSpeed() {
        return 0;
    }

    @Override
    public Bitmap getPictureFromBuffer() {
        return null;
    }

    @Override
    public boolean isRenderedVideo() {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoFilePath(String videoFilePath) {
        setVideoFilePath(videoFilePath, 0);
    }

    @Override
    public void setVideoFilePath(String videoFilePath, long msec) {
        // Clears the URI and headers so that openVideo uses this path.
        videoPath = videoFilePath;
        videoUri = null;
        headers = null;
        openVideo();
    }

    @Override
    public void setVideoLayout(int layout) {
        setVideoLayout(layout, 0);
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
        // Needs the container size and the video size set first. An aspectRatio above 0.01
        // overrides the video's own ratio. For example, with a 1920x1080 container and a ratio of
        // 2.0, fit gives 1920x960, crop gives 2160x1080, which is wider than the container, and
        // any other layout fills 1920x1080.
        ViewGroup.LayoutParams lp = getLayoutParams();
        float windowRatio = (float) containerWidth / containerHeight;
        float videoRatio = (float) videoWidth / videoHeight;

        videoLayout = layout;

        if (aspectRatio > 0.01f) {
            this.aspectRatio = aspectRatio;
        } else {
            this.aspectRatio = videoRatio;
        }

        if (layout == LAYOUT_CROP) {
            lp.width = (windowRatio > this.aspectRatio ? containerWidth : (int) (this.aspectRatio * containerHeight));
            lp.height = (windowRatio < this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio));
        } else if (layout == LAYOUT_ASPECT_FIT) {
            lp.width = (windowRatio < this.aspectRatio ? containerWidth : (int) (this.aspectRatio * containerHeight));
            lp.height = (windowRatio > this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio));
        } else {
            lp.width = containerWidth;
            lp.height = containerHeight;
        }

        setLayoutParams(lp);
        // The surface buffer is fixed at the video's pixel size, whatever size the view is laid
        // out at.
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    @Override
    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    public void clearPicture() {

    }

    @Override
    public void setVideoDtk(String dtk) {

    }

    @Override
    public void setVideoThd(String lowResolution) {

    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long msec) {
        // Stores msec as the pending seek, which onPrepared applies once the new player is ready.
        videoUri = uri;
        this.headers = headers;
        pendingSeekPosition = msec;
        openVideo();
    }

    @Override
    public void setPlaybackSpeed(float multiple) {

    }

    @Override
    public void setZOrderOnTop() {

    }

    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
        videoPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener listener) {
        videoErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener listener) {
        videoInfoListener = listener;
    }

    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
        videoCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener) {
        videoSeekCompleteListener = listener;
    }

    @Override
    public void releaseView() {

    }

    @Override
    public int[] getAudioSpectrum() {
        return null;
    }

    @Override
    public void enableAudioSpectrum(boolean enabled) {

    }

    @Override
    public void setAudioOnlyMode(boolean flag) {

    }

    @Override
    public void setHisenseListener(IVideoViewHisenseListener listener) {

    }

    @Override
    public boolean isInPlaybackState() {
        // Only PREPARED with a live player counts; IDLE and PREPARING do not.
        return (mediaPlayer != null && playState != STATE_IDLE && playState != STATE_PREPARING);
    }

    @Override
    public void switchdatasource(Uri uri, Map<String, String> headers, long msec) {

    }

    @Override
    public void switchSurfaceView(Surface surface) {

    }

    @Override
    public void switchTextureView(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void checkSurfaceCreat() {

    }
}
