/*
 * Shows a single bitmap through a RenderImageView while acting as a player with numeric statuses
 * and events. setDataSource stores the source and bitmap, and displays the bitmap only once a
 * RenderImageView has been supplied through setDisplay. If the view arrives later, setDisplay
 * replays the stored pair. start, pause and stop change status only from certain current statuses,
 * read with getState. Each change updates the status and submits a player event. Duration comes
 * from the data source, while video size, position and audio session are always 0.
 */
package com.kk.taurus.playerbase.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.render.RenderImageView;

public class ImagePlayer extends BaseInternalPlayer {

    /**
     * Decoder id under which addDecoderPlan registers this class by its class name.
     */
    public static final int PLAYER_IMAGE = 0x01;

    /**
     * Set only by setDisplay, and only when the render is a RenderImageView; null before that.
     */
    private RenderImageView renderImageView;
    /**
     * Bitmap waiting for a RenderImageView; cleared as soon as it is handed to the view.
     */
    private Bitmap bitmap;


    public static void addDecoderPlan(Context context) {
        PlayerConfig.addDecoderPlan(new DecoderPlan(PLAYER_IMAGE, ImagePlayer.class.getName(), "ImagePlayer", 2, false));
    }

    @Override
    public void destroy() {
        // Teardown is the same as release.
        release();
    }

    @Override
    public void attachContainer(FrameLayout frameLayout) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }


    @Override
    public void setDisplay(IRender renderView) {
        PLog.d("ImagePlayer", "setDisplay: render=" + renderView);
        // Other render types are ignored. A pending bitmap is replayed with the stored dataSource
        // so it appears now.
        if (renderView instanceof RenderImageView) {
            renderImageView = (RenderImageView) renderView;
            if (null != bitmap) {
                setDataSource(dataSource, bitmap);
            }
        }
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setVolume(float left, float right) {

    }

    @Override
    public boolean isPlaying() {
        // True whenever a source is held, even after pause; only stop and release clear it.
        return dataSource != null;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        if (dataSource != null) {
            return dataSource.getDuration();
        }
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {

    }

    @Override
    public void setSpeed(float v) {

    }

    @Override
    public void resume() {
        // resume and start(int) both reduce to start(), so the time argument is ignored.
        start();
    }

    @Override
    public void start() {
        PLog.d("ImagePlayer", "start: ");
        try {
            // Only statuses 2, 4 or 7 move to status 3 and submit event -99004; calling again from
            // 3 does nothing.
            if (getState() == 2 || getState() == 4 || getState() == 7) {
                PLog.d("ImagePlayer", "start: ------");
                updateStatus(3);
                submitPlayerEvent(-99004, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void start(int time) {
        start();
    }

    @Override
    public void pause() {
        PLog.d("ImagePlayer", "pause");
        try {
            // Pausing is refused from the listed statuses. Status 3 moves to 4 and submits -99005,
            // while a second pause from 4 does nothing.
            if (getState() != -2 && getState() != -1 && getState() != 0 && getState() != 1
                    && getState() != 4 && getState() != 5 && getState() != 6) {
                updateStatus(4);
                submitPlayerEvent(-99005, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void stop() {
        PLog.d("ImagePlayer", "stop");
        // Allowed from 2, 3, 4 or 7. INVISIBLE hides the image but keeps its layout space, unlike
        // release.
        if (getState() == 2 || getState() == 3 || getState() == 4 || getState() == 7) {
            PLog.d("ImagePlayer", "stop---");
            bitmap = null;
            dataSource = null;
            if (null != renderImageView) {
                renderImageView.setVisibility(View.INVISIBLE);
            }
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        PLog.d("ImagePlayer", "destroy: ");
        // Runs from any status, so repeated calls submit -99009 again each time.
        updateStatus(-2);
        if (null != renderImageView) {
            renderImageView.setVisibility(View.GONE);
        }
        bitmap = null;
        dataSource = null;
        submitPlayerEvent(-99009, null);
    }


    @Override
    public void seekTo(int ms) {

    }

    @Override
    public void setDataSource(DataSource dataSource) {

    }

    @Override
    public void setDataSource(DataSource dataSource, Bitmap bitmap) {
        // Both values are kept before the check, so setDisplay can replay them if the view is not
        // there yet.
        this.dataSource = dataSource;
        this.bitmap = bitmap;
        PLog.d("ImagePlayer", "setDataSource: bitmap=" + bitmap + ", renderImageView=" + renderImageView);
        if (null != bitmap && null != renderImageView) {
            // Order is status 1, show the image, event -99001, status 2, then event -99018, with
            // the same bundle for both events.
            updateStatus(1);
            ProxyLog.debug("ImagePlayer", "setDataSource: imageView.getVisibility()=" + renderImageView.getVisibility());
            renderImageView.setVisibility(View.VISIBLE);
            renderImageView.setImageBitmap(bitmap);
            // Clearing here stops a later setDisplay call from showing the image again.
            this.bitmap = null;
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", this.dataSource);
            submitPlayerEvent(-99001, bundle);
            updateStatus(2);
            submitPlayerEvent(-99018, bundle);
        }
    }

}
