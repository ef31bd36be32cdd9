package com.selsarix.player.kernel.impl.standard;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selsarix.player.kernel.core.Player;

/**
 * Player kernel over android.media.MediaPlayer; failures reach the listener as onError(3, message)
 * like the other kernels'.
 */
public class AndroidMediaPlayer extends Player {
    private final Context context;
    private MediaPlayer player;
    private int bufferPercentage;

    public AndroidMediaPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void create() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what, "MediaPlayer -- onError extra=" + extra);
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onInfo(what, extra);
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
    }

    private void fail(Exception ex) {
        if (listener != null) {
            listener.onError(3, ex.getMessage());
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            player.setDataSource(context, android.net.Uri.parse(path));
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            player.setSurface(surface);
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            player.setDisplay(surfaceHolder);
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            player.prepareAsync();
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void start() {
        try {
            player.start();
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void pause() {
        try {
            player.pause();
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void stop() {
        try {
            player.stop();
            if (listener != null) {
                listener.onStopped();
            }
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public void reset() {
        bufferPercentage = 0;
        player.reset();
    }

    @Override
    public void release() {
        player.setOnPreparedListener(null);
        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
        player.setOnInfoListener(null);
        player.setOnVideoSizeChangedListener(null);
        player.setOnBufferingUpdateListener(null);
        player.release();
    }

    @Override
    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException ex) {
            return false;
        }
    }

    @Override
    public void seekTo(long seek) {
        try {
            player.seekTo((int) seek);
        } catch (Exception ex) {
            fail(ex);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
