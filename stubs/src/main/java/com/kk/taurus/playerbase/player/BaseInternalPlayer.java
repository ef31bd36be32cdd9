package com.kk.taurus.playerbase.player;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;

/**
 * Stand-in for the kk taurus playerbase decoder base class (library not served): the player
 * operations a decoder implements, the data source it holds, and its state and event helpers.
 */
public abstract class BaseInternalPlayer implements IPlayer {

    protected DataSource dataSource;
    private int state;

    public abstract void destroy();

    public abstract void attachContainer(FrameLayout frameLayout);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setDisplay(IRender renderView);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setVolume(float left, float right);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getAudioSessionId();

    public abstract void setAspectRatio(AspectRatio aspectRatio);

    public abstract void setSpeed(float speed);

    public abstract void resume();

    public abstract void start();

    public abstract void start(int msc);

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int msc);

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDataSource(DataSource dataSource, Bitmap bitmap);

    public final int getState() {
        return state;
    }

    protected final void updateStatus(int status) {
        this.state = status;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        PLog.d("BaseInternalPlayer", "player event " + eventCode + ", state=" + state);
    }
}
