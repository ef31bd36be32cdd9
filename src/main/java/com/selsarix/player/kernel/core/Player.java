package com.selsarix.player.kernel.core;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A player kernel as CCVideoPlayer drives it: create() first, then data source, surface and
 * prepareAsync; its callbacks go to the listener set with setListener.
 */
public abstract class Player {

    protected PlayerListener listener;

    public abstract void create();

    public abstract void setDataSource(String path);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long seek);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferPercentage();

    public abstract void setVolume(float left, float right);

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
