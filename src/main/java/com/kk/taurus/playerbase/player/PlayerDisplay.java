/*
 * Three ways a player can be given output: a Surface, a SurfaceHolder, or an IRender view.
 */
package com.kk.taurus.playerbase.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.render.IRender;

/**
 * 播放器显示
 *
 */
public interface PlayerDisplay {

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setDisplay(IRender renderView);
}
