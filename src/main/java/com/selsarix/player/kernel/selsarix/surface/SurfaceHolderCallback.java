/*
 * Notifies a listener when a SurfaceHolder's surface is created or destroyed, passing that holder
 * along.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.view.SurfaceHolder;

/**
 * Video-level callbacks for surface holder.
 */

public  interface SurfaceHolderCallback {
    public void surfaceCreated(SurfaceHolder holder);

    public void surfaceDestroyed(SurfaceHolder holder);
}
