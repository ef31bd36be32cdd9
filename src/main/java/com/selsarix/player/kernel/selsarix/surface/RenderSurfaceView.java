package com.selsarix.player.kernel.selsarix.surface;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selsarix.player.kernel.core.Player;

/**
 * Renders the bound player into a SurfaceView, sized by MeasureHelper.
 */
public class RenderSurfaceView extends SurfaceView implements RenderSurface, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private Player player;
    private SurfaceHolderCallback interSurfaceCallback;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInterSurfaceCallback(SurfaceHolderCallback interSurfaceCallback) {
        this.interSurfaceCallback = interSurfaceCallback;
    }

    @Override
    public void setPlayerListener(Player player) {
        this.player = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measureHelper.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setScaleType(int scaleType) {
        measureHelper.setScaleType(scaleType);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void release() {
        getHolder().removeCallback(this);
        player = null;
        interSurfaceCallback = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
        if (interSurfaceCallback != null) {
            interSurfaceCallback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (interSurfaceCallback != null) {
            interSurfaceCallback.surfaceDestroyed(holder);
        }
    }
}
