/*
 * Wraps an OPQMediaPlayer behind the IVideoView interface and renders its picture into this
 * TextureView's SurfaceTexture. setVideoURI stores the source and calls openVideo, which creates
 * or stops the player, attaches a Surface if a texture already exists, and starts asynchronous
 * preparation; onSurfaceTextureAvailable attaches the Surface when the texture arrives later
 * instead. Player callbacks record the video size and duration, apply any pending seek, toggle
 * keep-screen-on and forward events to the listeners the caller registered. Settings made while no
 * player exists, such as audio-only mode, audio spectrum and a pending seek, are kept in fields
 * and applied by openVideo or onPrepared. setVideoLayout sizes the view's layout params from the
 * video and container sizes, and getGaoSiImage returns a blurred copy of the current frame.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.log.Logger;
import com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer;
import com.lanvezo.app.media.opqmedia.player.WeakHandler;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.Map;

public class OPQTextureView extends TextureView implements TextureView.SurfaceTextureListener, IVideoView {

    private final String tag = "OPQTextureView";
    private static boolean isTV = true;
    private Context context;
    private OPQMediaPlayer mediaPlayer;
    private Uri videoUri;
    private String videoPath;
    private Map<String, String> headers;

    private int videoWidth;
    private int videoHeight;
    private long duration = 0;
    /**
     * Starts at 1, the fitting layout in setVideoLayout; getVideoLayout reports it even before any
     * layout has been applied.
     */
    private int videoLayout = 1;
    /**
     * Either the caller's override ratio or the frame's width/height ratio, whichever
     * setVideoLayout last chose.
     */
    private float videoAspectRatio = 0;

    /**
     * A seek requested before the player could accept it; onPrepared applies it and resets it to
     * 0, so 0 means nothing is pending.
     */
    private long seekPosition = 0;
    /**
     * Only written by callers and read in the surface-texture log lines.
     */
    public int dataIndex = 0;

    /**
     * Remembered so that openVideo can apply it to a player created after the setting was made.
     */
    private boolean audioSpectrumEnabled;

    /**
     * Set only by setContainerSize and read by setVideoLayout and clearPicture, so it must be set
     * before either is used.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Remembered like audioSpectrumEnabled and passed to the player on every openVideo.
     */
    private boolean audioOnlyMode = false;

    /**
     * Caller listeners; the player callbacks below check each one for null before forwarding, so
     * any of them may be left unset.
     */
    private IVideoViewOnPreparedListener onPreparedListener = null;
    private IVideoViewOnSeekCompleteListener onSeekCompleteListener = null;
    private IVideoViewOnCompletionListener onCompletionListener = null;
    private IVideoViewOnErrorListener onErrorListener = null;
    private IVideoViewOnInfoListener onInfoListener = null;

    private long bufferedTime = 0;
    private boolean prepared = false;

    /**
     * The latest texture from onSurfaceTextureAvailable, kept so that openVideo can wrap it in a
     * Surface when the player is created after the texture.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Passed to the player in openVideo only when they are non-null and non-empty.
     */
    private String videoDtk,videoThd;


    /**
     * Registers this view as its own SurfaceTextureListener through init, so the texture callbacks
     * below drive surface attachment.
     */
    public OPQTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProxyLog.error("OPQTextureView", "creat 2");
        init(context);
    }

    /**
     * Downscales by 5 before blurring, so a 1920x1080 frame is blurred at 384x216, which is
     * cheaper and widens the visual blur. The input bitmap is recycled; callers must use only the
     * returned one.
     */
    private Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // A frame narrower or shorter than 5 pixels would scale to a zero dimension, which
        // createScaledBitmap rejects, so the input must be at least 5x5.
        int scale = 5;
        Bitmap inBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, false);

        // Each call creates its own RenderScript context and destroys it before returning, so no
        // RenderScript state carries between calls.
        RenderScript rs = RenderScript.create(context);
        ProxyLog.info("Gaosi", "scale size:" + inBitmap.getWidth() + "*" + inBitmap.getHeight());
        Allocation inptu = Allocation.createFromBitmap(rs, inBitmap);
        Allocation output = Allocation.createTyped(rs, inptu.getType());

        // U8_4 matches the four-byte-per-pixel allocation built from the bitmap, which the
        // intrinsic needs for its input and output to agree.
        ScriptIntrinsicBlur scriptInsticBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptInsticBlur.setInput(inptu);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        scriptInsticBlur.setRadius(radius);
        scriptInsticBlur.forEach(output);

        // The blurred pixels overwrite the scaled bitmap, which becomes the result; the full-size
        // input is then recycled.
        output.copyTo(inBitmap);

        rs.destroy();
        bitmap.recycle();
        return inBitmap;
    }

    @Override
    public Bitmap getGaoSiImage() {
        // TextureView.getBitmap copies the frame currently on the texture and may return null when
        // nothing can be read.
        Bitmap bitmap = getBitmap();
        // A frame of under 10 bytes is treated as no frame and yields null.
        if (null != bitmap && bitmap.getByteCount() >= 10) {
            // Radius 20 stays within the intrinsic's limit, and blurBitmap's downscale by 5 adds
            // to the visible softness.
            bitmap = blurBitmap(context, bitmap, 20);
        } else {
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public Bitmap getPictureFromBuffer() {
        // No buffer capture exists for this view, so callers always get null.
        return null;
    }

    @Override
    public void setContainerSize(int width, int height) {
        // Only stored; call setVideoLayout afterwards to resize the view to the new container.
        containerWidth = width;
        containerHeight = height;

    }

    /**
     * Only release calls this; stopPlayback keeps the listeners so the same view can play another
     * source.
     */
    private void resetListeners() {
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    /**
     * Bound to the view through WeakHandler so that a posted message does not by itself keep the
     * view alive.
     */
    private class ViewHandler extends WeakHandler<OPQTextureView> {

        public ViewHandler(OPQTextureView localObj) {
            super(localObj);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when get() yields null or when release has already cleared the
            // context.
            OPQTextureView localObj = get();
            if (localObj == null) {
                return;
            }

            if (context == null) {
                return;
            }

            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Bridges the player's prepared event to the caller and is registered once, when openVideo
     * first creates the player.
     */
    private OPQMediaPlayer.OnPreparedListener preparedCallback = new OPQMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(long duration, int mWidth, int mHeight) {
            ProxyLog.error("HGDY", "openvideo onPrepared + mWidth " + mWidth+" mHeight "+mHeight);
            videoWidth = mWidth;
            videoHeight = mHeight;
            OPQTextureView.this.duration = duration;
            // Applies a seek requested before preparation finished, then clears it so a later
            // prepare does not jump again. This happens before the outer listener is told, so that
            // listener already sees the seeked position.
            long seek = seekPosition;
            if (seek != 0) {
                seekTo(seek);
            }
            seekPosition = 0;
            // Keeps the display on during playback; the buffering and pause paths turn it off
            // again.
            setKeepScreenOn(true);
            if (OPQTextureView.this.onPreparedListener != null) {
                onPreparedListener.onPrepared(duration, mWidth, mHeight);
            }
        }
    };

    /**
     * Forwards end-of-stream to the caller's listener unchanged.
     */
    private OPQMediaPlayer.OnCompletionListener completionCallback = new OPQMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            if (OPQTextureView.this.onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    /**
     * Also invoked directly, through the handler, when openVideo fails, with what=1 and extra=0.
     */
    private OPQMediaPlayer.OnErrorListener2 errorCallback = new OPQMediaPlayer.OnErrorListener2() {
        @Override
        public void onError(int what, int extra) {
            if (OPQTextureView.this.onErrorListener != null) {
                onErrorListener.onError(what, extra);
            }
        }
    };

    // Player info codes are translated to the codes the view listeners expect
    private OPQMediaPlayer.OnInfoListener infoCallback = new OPQMediaPlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Buffering start clears keep-screen-on and buffering end restores it, so the screen
            // may sleep while playback is stalled.
            switch (what) {
                case 700:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfo(INFO_BUFFERING_START, 0);
                    }
                    setKeepScreenOn(false);
                    break;
                case 701:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfo(INFO_BUFFERING_END, 0);
                    }
                    setKeepScreenOn(true);
                    break;
                // This code goes to the seek-complete listener and not to the info listener.
                case 703:
                    if (OPQTextureView.this.onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete();
                    }
                    break;
                case 710:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfo(INFOEX_SHOW_VIEW, 0);
                    }
                    break;
                case 711:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfo(INFOEX_START_PLAY, 0);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInfoWithMessage(int what, int extra, String message) {
            switch (what) {
                case 704:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfoEx(INFOEX_DOWN_SPEED, extra, message);
                    }
                    break;
                case 712:
                    if (OPQTextureView.this.onInfoListener != null) {
                        onInfoListener.onInfoEx(INFOEX_BUFFER_PERCENT, extra, message);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int state = 0;

    private final int timeoutSeconds = 60;
    private long[] bufferHistory = null;

    private int retryCount = 0;

    /**
     * Wraps surfaceTexture for the player; openVideo and onSurfaceTextureAvailable create it, and
     * clearPicture releases and nulls it.
     */
    private Surface surface = null;

    /**
     * Requires videoUri: a path-only source passes the check above but reaches
     * videoUri.toString(), and the resulting exception is reported to the error listener, after
     * this call returns, as a player error.
     */
    private void openVideo(long seekPosSec) {
        ProxyLog.error("HGDY", "openvideo start");
        if (videoPath == null && videoUri == null) {
            return;
        }

        // Sends the music-service "pause" command so other audio stops before this player starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);

        try {
            ProxyLog.error("HGDY", "openvideo start 2");
            // The player and its callbacks are created once and reused; a later source only stops
            // the running one.
            if (mediaPlayer == null) {
                mediaPlayer = new OPQMediaPlayer(context.getApplicationContext());
                mediaPlayer.setOnPreparedListener(preparedCallback);
                mediaPlayer.setOnCompletionListener(completionCallback);
                mediaPlayer.setOnErrorListener(errorCallback);
                mediaPlayer.setOnInfoListener(infoCallback);

            } else {
                // Stops the existing player before the new source is set, so a second setVideoURI
                // replaces the running one.
                mediaPlayer.stop();
            }

            // Applies settings stored while no player existed; see enableAudioSpectrum and
            // setAudioOnlyMode.
            if (audioSpectrumEnabled == true) {
                mediaPlayer.enableAudioSpectrum(true);
            }

            // Without a texture yet, the surface is attached later in onSurfaceTextureAvailable.
            if (surfaceTexture != null) {
                ProxyLog.error("HGDY", "new Surface !");
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
            }
            // headers are stored by setVideoURI but only the URI string reaches the player.
            mediaPlayer.setVideoSource(videoUri.toString());

            if (videoDtk != null && videoDtk.length() > 0) {
                mediaPlayer.setVideoDtk(videoDtk);
            }

            if (videoThd != null && videoThd.length() > 0) {
                mediaPlayer.setVideoThd(videoThd);
            }

            // Applied on every open, so a mode set with no player present still takes effect here.
            mediaPlayer.setAudioOnlyMode(audioOnlyMode);
            // The start position is handed to prepareAsync directly, separately from the deferred
            // seekPosition.
            mediaPlayer.prepareAsync(seekPosSec);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Posted rather than called, so the error listener does not run inside the failing
            // setVideoURI call.
            handler.post(() -> errorCallback.onError(1, 0));
        }
    }


    private void init(Context context) {
        this.context = context;
        // Without this registration the view never learns of its texture, and playback has no
        // surface to draw into.
        this.setSurfaceTextureListener(this);
    }

    @Override
    public void checkSurfaceCreat() {

    }

    public static void setIsTV(boolean is) {
        isTV = is;
    }


    @Override
    public void setVideoFilePath(String videoPath) {
        // Delegates with a start position of 0.
        setVideoFilePath(videoPath, 0);
    }

    @Override
    public void setVideoFilePath(String videoPath, long seekPosSec) {
        // Stores the path only and does not call openVideo; playback begins through setVideoURI.
        this.videoPath = videoPath;
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // Delegates with a start position of 0.
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long seekPosSec) {
        this.videoUri = uri;
        this.headers = headers;
        // Opens at once, so setVideoDtk, setVideoThd, setAudioOnlyMode and enableAudioSpectrum
        // must be called before this to affect the new stream.
        openVideo(seekPosSec);
    }

    @Override
    public void setVideoDtk(String dtk) {
        // Read only by openVideo, so a value set after setVideoURI waits for the next open.
        this.videoDtk = dtk;
    }

    @Override
    public void setVideoThd(String thd) {
        this.videoThd=thd;
    }

    @Override
    public void stopPlayback() {
        // Releasing and nulling the player means the next openVideo creates a fresh one and
        // registers the callbacks again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.setKeepScreenOn(false);
        // Zeroing the size makes setVideoLayout a no-op until the next onPrepared.
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        // The URI and tokens are cleared, so a new setVideoURI is needed before playback can
        // resume; listeners stay attached.
        videoUri = null;
        videoDtk = null;
        videoThd = null;
        headers=null;
    }

    @Override
    public void release() {
        // Unlike stopPlayback, also drops the callbacks, listeners, context and handler as well as
        // the player.
        ProxyLog.error("OPQTextureView", "release");
        preparedCallback = null;
        completionCallback = null;
        errorCallback = null;
        infoCallback = null;
        resetListeners();
        context = null;
        if (handler != null) {
            handler = null;
        }
        if (mediaPlayer != null) {
            // The surface is detached before release so the player no longer draws into it.
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void releaseView() {
        ProxyLog.error("OPQTextureView", "releaseView destory");
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    @Override
    public void start() {
        // Does nothing before openVideo has created a player.
        if (mediaPlayer != null) {
            mediaPlayer.play();
            this.setKeepScreenOn(true);
        }
    }

    @Override
    public void pause() {
        // Any exception from the player is swallowed, so pausing never throws to the caller.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            this.setKeepScreenOn(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearPicture() {
        // Paints the surface black over the container rectangle, then releases it; a later
        // openVideo or texture callback must create a new Surface.
        if (surface != null) {
            try {
                // Locks the container rectangle, but the fill uses the full canvas size returned
                // by the lock.
                Canvas canvas = surface.lockCanvas(
                        new Rect(0, 0, containerWidth, containerHeight));
                if (canvas != null) {
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    surface.unlockCanvasAndPost(canvas);
                }
                // Releases the surface even when no canvas could be locked, as long as no
                // exception was thrown.
                surface.release();
                surface = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPaused() {
        // Reports false when no player exists, the same as an unpaused state.
        if (mediaPlayer != null) {
            return mediaPlayer.isPaused();
        } else {
            return false;
        }

    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        // Requires the player to be in its playback state as well as report playing, so a prepared
        // but unstarted player returns false.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        // 0 here means no player, not a stopped speed.
        if (mediaPlayer != null) {
            return mediaPlayer.getPlaybackSpeed();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    // A seek that cannot run yet is kept and applied once the player is prepared
    @Override
    public void seekTo(long l) {
        Logger.print("seek test " + l);
        // In the playback state the seek runs now; for a completed player it also runs now;
        // otherwise the position is stored for onPrepared.
        if (isInPlaybackState()) {
            mediaPlayer.seek(l);
            l = 0;
        } else {
            if (mediaPlayer != null && mediaPlayer.isCompletion()) {
                mediaPlayer.seek(l);
                l = 0;
            }
        }
        // Example: seekTo(5000) before preparation leaves seekPosition at 5000; after a successful
        // in-state seek it becomes 0.
        seekPosition = l;
    }

    @Override
    public long getDuration() {
        // A duration of 0 or less from onPrepared is replaced by asking the player once it is in
        // the playback state; the answer is then cached.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            } else {
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                }
                return duration;
            }
        }
        return duration;
    }

    @Override
    public void setAudioOnlyMode(boolean enabled) {
        // The field is updated in both branches so that a later openVideo applies the same mode.
        if (mediaPlayer != null) {
            mediaPlayer.setAudioOnlyMode(enabled);
            audioOnlyMode = enabled;
        } else {
            audioOnlyMode = enabled;
        }
    }

    @Override
    public void enableAudioSpectrum(boolean enabled) {
        // Like setAudioOnlyMode, the field survives so openVideo can re-apply it to a new player.
        if (mediaPlayer != null) {
            mediaPlayer.enableAudioSpectrum(enabled);
            audioSpectrumEnabled = enabled;
        } else {
            audioSpectrumEnabled = enabled;
        }
    }

    @Override
    public int[] getAudioSpectrum() {
        if (mediaPlayer != null) {
            // Returns null when no player exists, so callers must check before reading bins.
            return mediaPlayer.getAudioSpectrum();
        } else {
            return null;
        }
    }

    @Override
    public boolean isRenderedVideo() {
        if (mediaPlayer != null) {
            return mediaPlayer.isRenderedVideo();
        } else {
            return false;
        }
    }

    @Override
    public long getLoadingSpeed() {
        if (mediaPlayer != null) {
            // Returns the player's loaded position.
            return mediaPlayer.getLoadedPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    @Override
    public float getVolume() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVolume();
        } else {
            // Without a player the volume is reported as 1.0, the full level.
            return 1.0f;
        }
    }

    @Override
    public void setVideoLayout(int layout) {
        // A ratio of 0 falls through to the video's own aspect ratio.
        setVideoLayout(layout, 0);
    }

    @Override
    public void setVideoLayout(int layout, float lar) {
        // Layout needs the video size from onPrepared; until then (or after stopPlayback zeroes
        // it) the call does nothing, and the requested layout is not stored.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With a zero container height this ratio becomes infinity or NaN; setContainerSize must
        // be called first.
        float winRatio = containerWidth / (float) containerHeight;
        float videoRatio = videoWidth / (float) videoHeight;
        this.videoLayout = layout;
        // A caller-supplied ratio above 0.01 overrides the frame ratio; 0 (the one-argument
        // overload) means use the video's own ratio.
        if (lar > 0.01f) {
            videoAspectRatio = lar;
        }
        else {
            videoAspectRatio = videoRatio;
        }
        // Layout 3 scales so the video covers the container, overflowing on one axis. Example:
        // container 1920x1080 (1.78) with a 4:3 video (1.33) gives 1920x1440.
        if (layout == 3) {
            lp.width = (winRatio > videoAspectRatio) ? containerWidth : (int) (videoAspectRatio * containerHeight);
            lp.height = (winRatio < videoAspectRatio) ? containerHeight : (int) (containerWidth / videoAspectRatio);
        } else if (layout == 1) {
            // Layout 1 fits the video inside the container. Example: a 1920x1080 container with a
            // 4:3 video gives 1440x1080, pillarboxed.
            lp.width = (winRatio < videoAspectRatio) ? containerWidth : (int) (videoAspectRatio * containerHeight);
            lp.height = (winRatio > videoAspectRatio) ? containerHeight : (int) (containerWidth / videoAspectRatio);
        } else {
            // Any other layout value stretches the view to the container size, ignoring the aspect
            // ratio.
            lp.width = containerWidth;
            lp.height = containerHeight;
        }

        Logger.print("setVideoLayout end "+lp.width +" | " +lp.height);
        // Applying new layout params triggers a relayout of the view with the computed size.
        setLayoutParams(lp);
    }

    @Override
    public int getVideoLayout() {
        return videoLayout;
    }

    @Override
    public void setHisenseListener(IVideoViewHisenseListener l) {
    }

    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener l) {
        onPreparedListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener l) {
        onCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener l) {
        onErrorListener = l;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener l) {
        onInfoListener = l;
    }

    @Override
    public boolean isInPlaybackState() {
        // False whenever no player exists, which the seek, duration and isPlaying logic rely on.
        return (mediaPlayer != null && mediaPlayer.isInPlaybackState());
    }

    @Override
    public long getBufferPosition() {
        if (mediaPlayer != null) {
            // The loaded position is narrowed to int before being returned as long, so values
            // beyond the int range wrap.
            return (int) mediaPlayer.getLoadedPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        ProxyLog.error("OPQTextureView", "setDataIndex surfaceCreated " + dataIndex);
        // The texture is always stored; the Surface is created here only if a player exists,
        // otherwise openVideo creates it later from the stored texture.
        surfaceTexture = surface;
        if (mediaPlayer != null) {
            this.surface = new Surface(surface);
            mediaPlayer.setSurface(this.surface);
        }
        ProxyLog.error("OPQTextureView", "SurfaceHolder.surfaceCreated");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ProxyLog.error("OPQTextureView", "setDataIndex  onSurfaceTextureDestroyed " + dataIndex);
        // Returning false means the view does not release the SurfaceTexture itself. The stored
        // texture and surface are cleared only while a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            surfaceTexture = null;
            this.surface = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
    }

    /**
     * The view itself is what callers add to their layout.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setZOrderOnTop() {

    }
    /**
     * Created with the view; openVideo posts its error report through it.
     */
    ViewHandler handler = new ViewHandler(this);

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    /**
     * Returns the stored container height set by setContainerSize.
     */
    public int getmContainerHeight() {
        return containerHeight;
    }


    @Override
    public void switchdatasource(Uri videoUrl, Map<String, String> headers, long currentPosition) {
        if (mediaPlayer != null) {
            // Switches the source on the running player; with no player the call does nothing.
            mediaPlayer.switchdatasource(videoUrl.toString());
        }
    }

    @Override
    public void switchSurfaceView(Surface newSurface) {
    }

    @Override
    public void switchTextureView(SurfaceTexture newSurface) {
        // A null texture reattaches the current surface, which may itself be null.
        if (newSurface == null) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setSurface(surface);
        } else {
            if (mediaPlayer == null) {
                return;
            }
            // The new Surface is not stored in the surface field, so clearPicture still acts on
            // the previously stored surface.
            mediaPlayer.setSurface(new Surface(newSurface));
        }
    }
}
