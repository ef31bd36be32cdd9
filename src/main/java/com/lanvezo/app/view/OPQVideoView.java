/*
 * Wraps an OPQMediaPlayer in a SurfaceView to implement IVideoView. setVideoURI and
 * switchdatasource store the source and go through openVideo, which creates or reuses the player,
 * attaches a surface and, unless the source is being switched, starts asynchronous preparation.
 * Player callbacks become calls to the view's own listeners: info codes are remapped, and
 * keep-screen-on is toggled around buffering, pause, start and stop. The SurfaceHolder callback
 * tracks the view's own surface and hands it to the player as it comes and goes, while
 * switchSurfaceView and switchTextureView send output elsewhere. A seek asked for before the
 * player is ready is kept in seekPosition and replayed when preparation completes, and most
 * getters return defaults when no player exists.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.log.Logger;
import com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer;
import com.lanvezo.app.media.opqmedia.player.WeakHandler;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.Map;

public class OPQVideoView extends SurfaceView implements IVideoView {
    /**
     * Static, so setIsTV changes it for every instance at once.
     */
    private static boolean isTv = true;
    private Context context;
    /**
     * Public, and only read in log messages within this class.
     */
    public int dataIndex;
    private long duration;
    private Map<String, String> headers;
    private SurfaceHolder holder;
    private long lastPosition;
    private OPQMediaPlayer mediaPlayer;
    /**
     * Surface given through switchSurfaceView while no player existed; openVideo attaches it in
     * preference to the view's own surface and then clears it.
     */
    private Surface pendingSurface;
    /**
     * The view's own surface, set when the holder reports it created and cleared when it is
     * destroyed.
     */
    private Surface surface;
    public boolean surfaceValid;
    private int videoHeight;
    private String videoFilePath;
    private String videoDtk;
    private String videoThd;
    /**
     * The source openVideo actually plays; set by setVideoURI and switchdatasource and cleared by
     * stopPlayback.
     */
    private Uri videoUri;
    private int videoWidth;
    private final String tag = "OPQVideoView";
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * setVideoLayout treats 1 as fit-inside and 3 as fill-and-crop; any other value stretches to
     * the container.
     */
    private int videoLayout = 1;
    private float videoAspect = 0.0f;
    private IVideoViewOnPreparedListener preparedListener = null;
    private IVideoViewOnSeekCompleteListener seekCompleteListener = null;
    private IVideoViewOnCompletionListener completionListener = null;
    private IVideoViewOnErrorListener errorListener = null;
    private IVideoViewOnInfoListener infoListener = null;
    private IVideoViewHisenseListener hisenseListener = null;
    /**
     * Milliseconds to seek to once preparation finishes; 0 means no pending seek.
     */
    private long seekPosition = 0;
    private boolean hasStarted = false;
    private boolean audioOnlyMode = false;
    /**
     * Posts timeoutTask for checkSurfaceCreat and the error report from openVideo, so those
     * listener calls arrive after the calling method has returned.
     */
    VideoViewHandler handler = new VideoViewHandler(this);
    private OPQMediaPlayer.OnPreparedListener preparedCallback = new OPQMediaPlayer.OnPreparedListener() {
        @Override // com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer.OnPreparedListener
        public void onPrepared(long duration, int width, int height) {
            ProxyLog.debug("HGDY", "OPQVideoView Onprepared + wid " + width + " H " + height);
            // The stored size is always 1920 by 1080, whatever width and height the player
            // reports, and the prepared listener receives the same values; setVideoLayout and
            // setFixedSize both work from these.
            OPQVideoView.this.videoWidth = 1920;
            OPQVideoView.this.videoHeight = 1080;
            OPQVideoView.this.duration = duration;
            long position = OPQVideoView.this.seekPosition;
            // A seek requested before preparation is replayed now; a stored 0 is treated as none.
            if (position != 0) {
                OPQVideoView.this.seekTo(position);
            }
            // Cleared after the attempt even when seekTo could not seek yet and stored the
            // position again, so a pending seek is tried only once.
            OPQVideoView.this.seekPosition = 0L;
            OPQVideoView.this.setKeepScreenOn(true);
            if (OPQVideoView.this.preparedListener != null) {
                OPQVideoView.this.preparedListener.onPrepared(duration, 1920, 1080);
            }
        }
    };
    private OPQMediaPlayer.OnCompletionListener completionCallback = new OPQMediaPlayer.OnCompletionListener() {
        @Override // com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer.OnCompletionListener
        public void onCompletion() {
            if (OPQVideoView.this.completionListener != null) {
                OPQVideoView.this.completionListener.onCompletion();
            }
        }
    };
    /**
     * Error codes pass through unchanged; the failure path in openVideo also calls this with (1,
     * 0).
     */
    private OPQMediaPlayer.OnErrorListener2 errorCallback = new OPQMediaPlayer.OnErrorListener2() {
        @Override // com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer.OnErrorListener2
        public void onError(int errorCode, int arg1) {
            if (OPQVideoView.this.errorListener != null) {
                OPQVideoView.this.errorListener.onError(errorCode, arg1);
            }
        }
    };
    private OPQMediaPlayer.OnInfoListener infoCallback = new OPQMediaPlayer.OnInfoListener() {
        @Override // com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer.OnInfoListener
        public void onInfo(int infoCode, int arg1) {
            // Player info codes are remapped before they reach the listener: 700 is reported as
            // INFO_BUFFERING_START and 701 as INFO_BUFFERING_END, each paired with the matching
            // keep-screen-on change. Changing these codes changes what listeners see.
            switch (infoCode) {
                case 700:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfo(INFO_BUFFERING_START, 0);
                    }
                    OPQVideoView.this.setKeepScreenOn(false);
                    return;
                case 701:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfo(INFO_BUFFERING_END, 0);
                    }
                    OPQVideoView.this.setKeepScreenOn(true);
                    return;
                // Seek completion arrives as an info code rather than through a callback of its
                // own.
                case 703:
                    if (OPQVideoView.this.seekCompleteListener != null) {
                        OPQVideoView.this.seekCompleteListener.onSeekComplete();
                        return;
                    }
                    return;
                // 710 and 711 become INFOEX_SHOW_VIEW and INFOEX_START_PLAY without any
                // keep-screen-on change; codes not listed are dropped.
                case 710:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfo(INFOEX_SHOW_VIEW, 0);
                        return;
                    }
                    return;
                case 711:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfo(INFOEX_START_PLAY, 0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override // com.lanvezo.app.media.opqmedia.player.OPQMediaPlayer.OnInfoListener
        public void onInfoWithMessage(int infoCode, int arg1, String infoMessage) {
            // Only 704 and 712 are forwarded, as onInfoEx with arg1 and the message kept; every
            // other code is dropped.
            switch (infoCode) {
                case 704:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfoEx(INFOEX_DOWN_SPEED, arg1, infoMessage);
                        return;
                    }
                    return;
                case 712:
                    if (OPQVideoView.this.infoListener != null) {
                        OPQVideoView.this.infoListener.onInfoEx(INFOEX_BUFFER_PERCENT, arg1, infoMessage);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    int retryCount = 0;
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override // android.view.SurfaceHolder.Callback
        public void surfaceChanged(SurfaceHolder holder2, int format, int width, int height) {
            ProxyLog.debug("OPQVideoView", "setDataIndex surfaceChanged " + OPQVideoView.this.dataIndex);
        }

        @Override // android.view.SurfaceHolder.Callback
        public void surfaceCreated(SurfaceHolder holder2) {
            // Marking the surface as created, together with removing the callback, means a pending
            // timeout check reports nothing.
            OPQVideoView.this.surfaceCreated = true;
            OPQVideoView.this.handler.removeCallbacks(OPQVideoView.this.timeoutTask);
            ProxyLog.debug("OPQVideoView", "removeVideoViewUi setDataIndex surfaceCreated " + OPQVideoView.this.dataIndex);
            OPQVideoView.this.surfaceValid = true;
            OPQVideoView.this.surface = holder2.getSurface();
            if (OPQVideoView.this.mediaPlayer != null) {
                // If no player exists yet, openVideo attaches this surface when it creates one,
                // unless a pending surface takes precedence.
                OPQVideoView.this.mediaPlayer.setSurface(OPQVideoView.this.surface);
            }
        }

        @Override // android.view.SurfaceHolder.Callback
        public void surfaceDestroyed(SurfaceHolder holder2) {
            ProxyLog.debug("OPQVideoView", "removeVideoViewUi setDataIndex surfaceDestroyed " + OPQVideoView.this.dataIndex);
            OPQVideoView.this.surfaceValid = false;
            // The player is detached before the field is dropped, so it stops holding a surface
            // that is being destroyed. surfaceCreated is not reset here, so only checkSurfaceCreat
            // re-arms the timeout check.
            if (OPQVideoView.this.mediaPlayer != null) {
                OPQVideoView.this.mediaPlayer.setSurface(null);
            }
            OPQVideoView.this.surface = null;
        }
    };
    /**
     * Set by surfaceCreated and cleared only by checkSurfaceCreat; timeoutTask reads it.
     */
    private boolean surfaceCreated = false;
    // Reports an error when the surface has not been created in time
    Runnable timeoutTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Fires only if no surface was created since checkSurfaceCreat reset the flag and an
            // error listener is set; the codes 2020 and 2021 are reported as they stand.
            if (!OPQVideoView.this.surfaceCreated && OPQVideoView.this.errorListener != null) {
                OPQVideoView.this.errorListener.onError(2020, 2021);
            }
        }
    };
    /**
     * Set by enableAudioSpectrum while no player exists; openVideo then enables the spectrum on
     * the new player. Nothing in this class resets it.
     */
    boolean spectrumEnabled = false;

    private class VideoViewHandler extends WeakHandler<OPQVideoView> {
        public VideoViewHandler(OPQVideoView referencedObject) {
            super(referencedObject);
        }

        @Override // com.lanvezo.app.media.opqmedia.player.WeakHandler
        public void handleMessage(Message msg) {
            OPQVideoView videoView = get();
            if (videoView != null && OPQVideoView.this.context != null) {
                int what = msg.what;
            }
        }
    }

    /**
     * Arms a 1500 ms check. surfaceCreated is reset and timeoutTask is reposted, with any earlier
     * copy removed so only one is pending. If the holder does not report a new surface within that
     * time, the error listener gets (2020, 2021). Call it before expecting a fresh surface,
     * because a surface created earlier no longer counts.
     */
    @Override // com.lanvezo.app.view.IVideoView
    public void checkSurfaceCreat() {
        Logger.print("OPQVideoView | checkSurfaceCreat !");
        VideoViewHandler videoViewHandler = this.handler;
        if (videoViewHandler != null) {
            this.surfaceCreated = false;
            videoViewHandler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, 1500L);
        }
    }

    public OPQVideoView(Context context) {
        super(context);
        this.dataIndex = 0;
        this.surfaceValid = false;
        // Both constructors register the surface callback through init, so the holder reports
        // surface events from the start.
        init(context);
    }

    public OPQVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataIndex = 0;
        this.surfaceValid = false;
        init(context);
    }

    private void openVideo(long offsetMillis) {
        // Opens a fresh source: the player is stopped or created, and preparation starts from
        // offsetMillis.
        openVideo(offsetMillis, false);
    }

    /**
     * With switchdatasource true, an existing player is kept and handed the new URI through
     * switchdatasource without prepareAsync; with false, an existing player is stopped and reused,
     * or a new one is made. It returns silently when neither a file path nor a URI is set, and any
     * exception is reported to the error listener, after this call returns, as a player error.
     */
    private void openVideo(long offsetMillis, boolean switchdatasource) {
        if (this.videoFilePath == null && this.videoUri == null) {
            ProxyLog.debug("HGDY", "openVideo return");
            return;
        }
        ProxyLog.debug("HGDY", "openVideo start");
        // Ask music players to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        this.context.sendBroadcast(i);
        try {
            if (switchdatasource) {
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new OPQMediaPlayer(this.context.getApplicationContext());
                    this.mediaPlayer.setOnPreparedListener(this.preparedCallback);
                    this.mediaPlayer.setOnCompletionListener(this.completionCallback);
                    this.mediaPlayer.setOnErrorListener(this.errorCallback);
                    this.mediaPlayer.setOnInfoListener(this.infoCallback);
                }
            } else if (this.mediaPlayer != null) {
                // An existing player is stopped and reused rather than released, so the same
                // instance carries on with the new source.
                this.mediaPlayer.stop();
            } else {
                this.mediaPlayer = new OPQMediaPlayer(this.context.getApplicationContext());
                this.mediaPlayer.setOnPreparedListener(this.preparedCallback);
                this.mediaPlayer.setOnCompletionListener(this.completionCallback);
                this.mediaPlayer.setOnErrorListener(this.errorCallback);
                this.mediaPlayer.setOnInfoListener(this.infoCallback);
            }
            // This can only turn the spectrum on; with spectrumEnabled false the player is not
            // told anything.
            if (this.spectrumEnabled) {
                this.mediaPlayer.enableAudioSpectrum(true);
            }
            // A surface handed over by switchSurfaceView takes precedence over the view's own
            // surface and is consumed once.
            Surface surface = this.pendingSurface;
            if (surface != null) {
                this.mediaPlayer.setSurface(surface);
                this.pendingSurface = null;
            } else {
                Surface surface2 = this.surface;
                if (surface2 != null) {
                    ProxyLog.debug("HGDY", "setSurface !1");
                    this.mediaPlayer.setSurface(surface2);
                }
            }
            System.out.println("mediaplayer setdebug logfalse");
            // The two literals differ, so this always turns off the player's debug logging.
            if (!"selsarix".equals("hisense")) {
                OPQMediaPlayer.setDebugLogEnabled(false);
            }
            // Listeners are registered again on every open, which covers the paths above that
            // reuse an existing player without registering them.
            this.mediaPlayer.setOnPreparedListener(this.preparedCallback);
            this.mediaPlayer.setOnCompletionListener(this.completionCallback);
            this.mediaPlayer.setOnErrorListener(this.errorCallback);
            this.mediaPlayer.setOnInfoListener(this.infoCallback);
            this.mediaPlayer.setHisenseListener(this.hisenseListener);
            if (!switchdatasource) {
                // Uses videoUri even when only videoFilePath was set; a null URI throws and is
                // caught below, so nothing plays and an error is reported.
                this.mediaPlayer.setVideoSource(this.videoUri.toString());
            } else {
                this.mediaPlayer.switchdatasource(this.videoUri.toString());
            }
            // Null or empty strings are not passed on to the player.
            String dtk = this.videoDtk;
            if (dtk != null && dtk.length() > 0) {
                this.mediaPlayer.setVideoDtk(this.videoDtk);
            }
            String thd = this.videoThd;
            if (thd != null && thd.length() > 0) {
                this.mediaPlayer.setVideoThd(this.videoThd);
            }
            // Applied on every open from the stored flag, including a flag set before any player
            // existed.
            this.mediaPlayer.setAudioOnlyMode(this.audioOnlyMode);
            // A switch skips prepareAsync, so offsetMillis is used only when a fresh source is
            // opened.
            if (switchdatasource) {
                return;
            }
            this.mediaPlayer.prepareAsync(offsetMillis);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.handler.post(() -> this.errorCallback.onError(1, 0));
        }
    }

    /**
     * Scales the frame down to a fifth in each dimension (1920 by 1080 becomes 384 by 216) and
     * blurs that smaller copy with RenderScript's intrinsic Gaussian blur. The result is copied
     * back into the scaled bitmap, which is returned. The input bitmap is recycled, so the caller
     * must not use it afterwards. The intrinsic accepts radii above 0 up to 25.
     */
    private Bitmap blurBitmap(Context context, Bitmap image, int blurRadius) {
        Bitmap inputBmp = Bitmap.createScaledBitmap(image, image.getWidth() / 5, image.getHeight() / 5, false);
        RenderScript rs = RenderScript.create(context);
        ProxyLog.info("Gaosi", "scale size:" + inputBmp.getWidth() + "*" + inputBmp.getHeight());
        Allocation input = Allocation.createFromBitmap(rs, inputBmp);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurRadius);
        script.forEach(output);
        output.copyTo(inputBmp);
        // Destroyed only after copyTo, so the returned bitmap already holds the blurred pixels.
        rs.destroy();
        image.recycle();
        return inputBmp;
    }

    private void init(Context context) {
        this.context = context;
        this.holder = getHolder();
        this.holder.addCallback(this.surfaceCallback);
    }

    public static void setIsTV(boolean isTV) {
        isTv = isTV;
    }

    /**
     * deviceType is passed straight to the player, and getPictureFromBuffer uses 0; returns null
     * when there is no player.
     */
    public Bitmap captureFrame(int deviceType) {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getPictureFromBuffer(deviceType);
        }
        return null;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void clearPicture() {
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void enableAudioSpectrum(boolean enabled) {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            oPQMediaPlayer.enableAudioSpectrum(enabled);
        } else {
            // With no player, spectrumEnabled becomes true whatever value was passed, and
            // openVideo applies it to the next player.
            this.spectrumEnabled = true;
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public int[] getAudioSpectrum() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getAudioSpectrum();
        }
        return null;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public long getBufferPosition() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getLoadedPosition();
        }
        return 0L;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public long getCurrentPosition() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getCurrentPosition();
        }
        return 0L;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public long getDuration() {
        // The duration from onPrepared is cached; in playback state a cached value of 0 or less is
        // refreshed from the player. Outside playback the cache is returned as is, which is 0
        // after stopPlayback.
        if (isInPlaybackState()) {
            long cachedDuration = this.duration;
            if (cachedDuration > 0) {
                return cachedDuration;
            }
            this.duration = this.mediaPlayer.getDuration();
            return this.duration;
        }
        return this.duration;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public Bitmap getGaoSiImage() {
        Bitmap bitmap = getPictureFromBuffer();
        // A null frame, or one under 10 bytes, is treated as no picture.
        if (bitmap == null || bitmap.getByteCount() < 10) {
            return null;
        }
        // Radius 20 is applied to the fifth-size copy that blurBitmap makes.
        return blurBitmap(this.context, bitmap, 20);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public long getLoadingSpeed() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getDownloadSpeed();
        }
        return 0L;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public Bitmap getPictureFromBuffer() {
        return captureFrame(0);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public float getPlaybackSpeed() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getPlaybackSpeed();
        }
        // 1.0 stands for normal speed while no player exists.
        return 1.0f;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public int getVideoLayout() {
        return this.videoLayout;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public View getView() {
        return this;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public float getVolume() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            return oPQMediaPlayer.getVolume();
        }
        return 1.0f;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public boolean isInPlaybackState() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        return oPQMediaPlayer != null && oPQMediaPlayer.isInPlaybackState();
    }

    @Override // com.lanvezo.app.view.IVideoView
    public boolean isPaused() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        return oPQMediaPlayer != null && oPQMediaPlayer.isPaused();
    }

    @Override // com.lanvezo.app.view.IVideoView
    public boolean isPlaying() {
        // The playback-state check also guards against a null player.
        return isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override // com.lanvezo.app.view.IVideoView
    public boolean isRenderedVideo() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        return oPQMediaPlayer != null && oPQMediaPlayer.isRenderedVideo();
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void pause() {
        // Both branches do the same thing, so the player is paused whenever it exists, in playback
        // state or not, and the screen is no longer kept on.
        if (isInPlaybackState()) {
            this.mediaPlayer.pause();
            setKeepScreenOn(false);
        } else if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
            setKeepScreenOn(false);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void release() {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            oPQMediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.surface = null;
        this.context = null;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void releaseView() {
        // Only detaches output; the player and its source stay, so switchSurfaceView(null) can
        // reattach the view's own surface.
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            oPQMediaPlayer.setSurface((Surface) null);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void seekTo(long positionMillis) {
        Logger.print("seek test surfaceview " + positionMillis);
        // Seeks at once when the player is in playback state or has completed; otherwise the
        // position is stored for onPrepared to replay. An immediate seek zeroes the stored value
        // so it is not replayed later. For example, seekTo(30000) before preparation leaves
        // seekPosition at 30000.
        if (!isInPlaybackState()) {
            OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
            if (oPQMediaPlayer != null && oPQMediaPlayer.isCompletion()) {
                this.mediaPlayer.seek(positionMillis);
                positionMillis = 0;
            }
        } else {
            this.mediaPlayer.seek(positionMillis);
            positionMillis = 0;
        }
        this.seekPosition = positionMillis;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setAudioOnlyMode(boolean audioOnlyMode) {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            // Turning audio-only on detaches the surface; turning it off leaves output detached
            // until a surface is set again, for example through switchSurfaceView(null).
            oPQMediaPlayer.setAudioOnlyMode(audioOnlyMode);
            this.audioOnlyMode = audioOnlyMode;
            if (audioOnlyMode) {
                this.mediaPlayer.setSurface((Surface) null);
                return;
            }
            return;
        }
        // Stored in both cases; openVideo applies it to each new source.
        this.audioOnlyMode = audioOnlyMode;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setContainerSize(int width, int height) {
        // Read only by setVideoLayout, so a new size takes effect on the next setVideoLayout call.
        this.containerWidth = width;
        this.containerHeight = height;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setHisenseListener(IVideoViewHisenseListener listener) {
        this.hisenseListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setOnErrorListener(IVideoViewOnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setOnInfoListener(IVideoViewOnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setPlaybackSpeed(float speed) {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            oPQMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoDtk(String videoDtk) {
        this.videoDtk = videoDtk;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoFilePath(String filePath) {
        setVideoFilePath(filePath, 0L);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoFilePath(String filePath, long offsetMillis) {
        // Records the path only: nothing is opened here, and offsetMillis is not stored.
        this.videoFilePath = filePath;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoLayout(int layout) {
        setVideoLayout(layout, 0.0f);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoLayout(int layout, float aspectRatio) {
        int videoHeight;
        // Does nothing, not even record the layout, until onPrepared has set the video size;
        // stopPlayback zeroes that size again.
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Float division, so a container height of 0 gives infinity or NaN rather than an
            // exception; if the container size was never set, layout 1 comes out as 0 by 0.
            float windowRatio = (float) this.containerWidth / this.containerHeight;
            float videoRatio = (float) this.videoWidth / this.videoHeight;
            this.videoLayout = layout;
            // A ratio of 0.01 or less, including the 0 the one-argument overload passes, means the
            // video's own ratio is used, 1920/1080 ≈ 1.78.
            if (aspectRatio > 0.01f) {
                this.videoAspect = aspectRatio;
            } else {
                this.videoAspect = videoRatio;
            }
            if (layout != 1) {
                if (layout != 3) {
                    // Any other layout stretches the view to the container and ignores the aspect
                    // ratio.
                    lp.width = this.containerWidth;
                    videoHeight = this.containerHeight;
                } else {
                    // Layout 3 fills the container and lets one side overflow: with a 1920 by 1200
                    // container and aspect 1.78, width becomes 1.78 × 1200 = 2133 and height 1200.
                    lp.width = windowRatio > this.videoAspect ? this.containerWidth : (int) (this.videoAspect * this.containerHeight);
                    videoHeight = windowRatio < this.videoAspect ? this.containerHeight : (int) (this.containerWidth / this.videoAspect);
                }
            } else {
                // Layout 1 fits inside the container: with a 1920 by 1200 container (ratio 1.6)
                // and aspect 1.78, width is 1920 and height is 1920 / 1.78 = 1080.
                lp.width = windowRatio < this.videoAspect ? this.containerWidth : (int) (this.videoAspect * this.containerHeight);
                videoHeight = windowRatio > this.videoAspect ? this.containerHeight : (int) (this.containerWidth / this.videoAspect);
            }
            lp.height = videoHeight;
            setLayoutParams(lp);
            // The surface buffer stays at the stored video size while the view size comes from the
            // layout, so the system scales the buffer to the view.
            getHolder().setFixedSize(this.videoWidth, this.videoHeight);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoThd(String videoThd) {
        this.videoThd = videoThd;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0L);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVideoURI(Uri uri, Map<String, String> headers, long offsetMillis) {
        this.videoUri = uri;
        this.headers = headers;
        // Opens at once: any existing player is stopped and reused, and preparation starts from
        // offsetMillis.
        openVideo(offsetMillis);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setVolume(float volume) {
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            oPQMediaPlayer.setVolume(volume);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void setZOrderOnTop() {
        Logger.print("SurfaceView setZOrderOnTop " + this.dataIndex);
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void start() {
        // As in pause, both branches match: play is called whenever a player exists, and the
        // screen is kept on.
        if (isInPlaybackState()) {
            this.mediaPlayer.play();
            setKeepScreenOn(true);
        } else if (this.mediaPlayer != null) {
            this.mediaPlayer.play();
            setKeepScreenOn(true);
        }
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void stopPlayback() {
        Uri uri = this.videoUri;
        if (uri != null) {
            uri.toString();
        }
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer != null) {
            // Stops and releases the player, then resets source, size, duration and pending seek,
            // so a later getDuration or setVideoLayout sees no video. Listeners, the audio-only
            // flag, the spectrum flag, any pending surface and context are kept.
            oPQMediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        setKeepScreenOn(false);
        this.duration = 0L;
        this.videoHeight = 0;
        this.videoWidth = 0;
        this.videoUri = null;
        this.videoDtk = null;
        this.videoThd = null;
        this.headers = null;
        this.seekPosition = 0L;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void switchSurfaceView(Surface surface) {
        // null returns output to the view's own surface, which may itself be null, and drops any
        // pending surface. A non-null surface goes to the player directly, or is held as
        // pendingSurface for the next openVideo when no player exists.
        if (surface == null) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setSurface(this.surface);
            }
        } else {
            OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
            if (oPQMediaPlayer == null) {
                this.pendingSurface = surface;
                return;
            } else {
                Logger.print("JukanTouPingView opqvideoView switchSurfaceView !");
                oPQMediaPlayer.setSurface(surface);
            }
        }
        this.pendingSurface = null;
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void switchTextureView(SurfaceTexture texture) {
        // Unlike switchSurfaceView, nothing is kept pending: with no player the texture is
        // ignored. Each call wraps the texture in a new Surface.
        if (texture == null) {
            if (this.mediaPlayer == null) {
                return;
            }
            this.mediaPlayer.setSurface(this.surface);
            return;
        }
        OPQMediaPlayer oPQMediaPlayer = this.mediaPlayer;
        if (oPQMediaPlayer == null) {
            return;
        }
        oPQMediaPlayer.setSurface(new Surface(texture));
    }

    @Override // com.lanvezo.app.view.IVideoView
    public void switchdatasource(Uri uri, Map<String, String> headers, long offsetMillis) {
        // The new URI and headers replace the old ones before openVideo reads them; dtk and thd
        // strings and the audio-only flag from earlier calls are applied again.
        this.videoUri = uri;
        this.headers = headers;
        openVideo(offsetMillis, true);
    }
}
