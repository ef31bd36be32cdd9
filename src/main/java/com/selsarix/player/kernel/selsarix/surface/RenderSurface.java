/*
 * Contract for a view that shows video: it exposes its View, reports surface lifecycle to a
 * callback, binds to a Player, and takes video size, scale type and rotation.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.view.View;

import com.selsarix.player.kernel.core.Player;

public interface RenderSurface {
    View getView();

    void setInterSurfaceCallback(SurfaceHolderCallback interSurfaceCallback);


    /**
     * Bind the render to the player.
     */
    public void setPlayerListener(Player player);

    public void setVideoSize(int videoWidth, int videoHeight);

    public void setScaleType(int scaleType);

    public void setVideoRotation(int degree);

    public void release();
}
