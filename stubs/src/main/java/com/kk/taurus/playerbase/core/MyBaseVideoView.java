package com.kk.taurus.playerbase.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.BaseDataProvider;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;

/**
 * Stand-in for the kk taurus playerbase video view (library not served): a SurfaceView render
 * and the system MediaPlayer, with the playerbase states (-1 error, 0 idle, 1 initialized,
 * 2 prepared, 3 started, 4 paused, 5 stopped, 6 completed, 7 released) and events.
 */
public class MyBaseVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;
    public static final int STATE_END = 7;

    private MediaPlayer player;
    private int state = STATE_IDLE;
    private boolean buffering;
    private boolean startRequested;
    private int startPosition;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private IRender.IRenderCallback renderCallback;
    private RenderView render;
    private DataSource dataSource;
    private BaseDataProvider provider;

    public MyBaseVideoView(Context context) {
        super(context);
    }

    private final class RenderView extends SurfaceView implements IRender, IRender.IRenderHolder,
            SurfaceHolder.Callback {
        private boolean released;

        RenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public boolean isReleased() {
            return released;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return getHolder();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player != null) {
                player.setDisplay(holder);
            }
            if (renderCallback != null) {
                renderCallback.onSurfaceCreated(this, getWidth(), getHeight());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (renderCallback != null) {
                renderCallback.onSurfaceChanged(this, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (renderCallback != null) {
                renderCallback.onSurfaceDestroy(this);
            }
        }

        void release() {
            released = true;
            getHolder().removeCallback(this);
        }
    }

    public void setRenderType(int renderType) {
        if (render == null || render.isReleased()) {
            releaseRender();
            render = new RenderView(getContext());
            addView(render, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public IRender getRender() {
        return render;
    }

    public void setRenderCallback(IRender.IRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    private void event(int code, int arg1, int arg2) {
        if (playerEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", arg1);
            bundle.putInt("int_arg2", arg2);
            playerEventListener.onPlayerEvent(code, bundle);
        }
    }

    private void error(int code, Bundle bundle) {
        state = STATE_ERROR;
        if (errorEventListener != null) {
            errorEventListener.onErrorEvent(code, bundle);
        }
    }

    /**
     * The provider turns the data source into a playable one first; its result is played or its
     * error reported.
     */
    public void setDataSource(DataSource dataSource, BaseDataProvider provider) {
        if (this.provider != null && this.provider != provider) {
            this.provider.destroy();
        }
        this.provider = provider;
        provider.setOnProviderListener(new BaseDataProvider.OnProviderListener() {
            @Override
            public void onProviderDataStart() {
            }

            @Override
            public void onProviderDataSuccess(DataSource source) {
                setDataSource(source);
            }

            @Override
            public void onProviderError(int code, Bundle bundle) {
                error(code, bundle);
            }
        });
        provider.handleSourceData(dataSource);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (player == null) {
            player = new MediaPlayer();
            attachListeners();
        } else {
            player.reset();
        }
        if (render != null && !render.isReleased() && render.getHolder().getSurface() != null
                && render.getHolder().getSurface().isValid()) {
            player.setDisplay(render.getHolder());
        }
        player.setVolume(leftVolume, rightVolume);
        try {
            player.setDataSource(getContext(), Uri.parse(dataSource.getData()));
            state = STATE_INITIALIZED;
            player.prepareAsync();
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("error_message", String.valueOf(e.getMessage()));
            error(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        }
    }

    private void attachListeners() {
        player.setOnPreparedListener(mp -> {
            state = STATE_PREPARED;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, 0, 0);
            if (startRequested) {
                startRequested = false;
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, what, extra);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
                event(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, what, extra);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
                event(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, what, extra);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) ->
                event(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFER_PERCENT, 0, percent));
        player.setOnVideoSizeChangedListener((mp, width, height) ->
                event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, width, height));
        player.setOnSeekCompleteListener(mp -> event(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, 0, 0));
        player.setOnCompletionListener(mp -> {
            state = STATE_PLAYBACK_COMPLETE;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, 0, 0);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Bundle bundle = new Bundle();
            bundle.putString("error_message", "MediaPlayer error what=" + what + ", extra=" + extra);
            error(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            return true;
        });
    }

    public int getState() {
        return state;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE;
    }

    public boolean isPlaying() {
        return player != null && state == STATE_STARTED && player.isPlaying();
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (isInPlaybackState()) {
            player.start();
            state = STATE_STARTED;
            if (render == null || render.isReleased()) {
                event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, 0, 0);
            }
        } else {
            startRequested = true;
        }
    }

    public void start(int msc) {
        if (isInPlaybackState()) {
            player.seekTo(msc);
            start();
        } else {
            startPosition = msc;
            startRequested = true;
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            player.seekTo(msc);
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? player.getDuration() : -1;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void stop() {
        startRequested = false;
        if (player != null && state != STATE_IDLE && state != STATE_END) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            state = STATE_STOPPED;
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
            state = STATE_IDLE;
        }
    }

    /**
     * Drops the render view; the next setRenderType makes a new one.
     */
    public void releaseRender() {
        if (render != null) {
            render.release();
            removeView(render);
            render = null;
        }
    }

    /**
     * Replaces the render view with a fresh one.
     */
    public void resetRender() {
        releaseRender();
        setRenderType(0);
    }

    public void stopPlayback() {
        stop();
        if (provider != null) {
            provider.destroy();
            provider = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_END;
        releaseRender();
    }
}
