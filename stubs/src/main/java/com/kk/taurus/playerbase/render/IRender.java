package com.kk.taurus.playerbase.render;

import android.view.SurfaceHolder;

/**
 * Stand-in for the kk taurus playerbase render view (library not served): its surface's life
 * reaches the render callback with a holder of that surface.
 */
public interface IRender {

    boolean isReleased();

    interface IRenderHolder {
        SurfaceHolder getSurfaceHolder();
    }

    interface IRenderCallback {
        void onSurfaceCreated(IRenderHolder renderHolder, int width, int height);

        void onSurfaceChanged(IRenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder renderHolder);
    }
}
