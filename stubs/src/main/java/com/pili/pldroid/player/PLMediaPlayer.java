package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the Qiniu pldroid player (library not served on Maven Central): the members the
 * app calls, handed on to android.media.MediaPlayer.
 */
public class PLMediaPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();

    public PLMediaPlayer(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared());
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(what));
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion());
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        player.setOnInfoListener(l == null ? null : (mp, what, extra) -> {
            l.onInfo(what, extra);
            return true;
        });
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l == null ? null
                : (mp, width, height) -> l.onVideoSizeChanged(width, height, 1, 1));
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(percent));
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(context, Uri.parse(path));
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long ms) {
        player.seekTo((int) ms);
    }

    public void release() {
        player.release();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
