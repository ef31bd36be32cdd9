package com.selsarix.player.kernel.selsarix.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.selsarix.player.kernel.core.Player;

/**
 * Renders the bound player into a TextureView, sized by MeasureHelper; a TextureView has no
 * SurfaceHolder, so the callbacks get null.
 */
public class RenderTextureView extends TextureView implements RenderSurface, TextureView.SurfaceTextureListener {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private Player player;
    private SurfaceHolderCallback interSurfaceCallback;
    private Surface surface;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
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
        setSurfaceTextureListener(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        player = null;
        interSurfaceCallback = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
        if (interSurfaceCallback != null) {
            interSurfaceCallback.surfaceCreated(null);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (interSurfaceCallback != null) {
            interSurfaceCallback.surfaceDestroyed(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
