/*
 * Stand-in, not part of the product: the Hisense TV media player interface (a device SDK that
 * can't be had here), with the members the lanvezo player calls. HiMediaPlayerFactory hands out an
 * implementation over android.media.MediaPlayer.
 */
package com.hisense.himediaplayer;

import android.content.Context;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;

public interface IHiMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IHiMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IHiMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IHiMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IHiMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IHiMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IHiMediaPlayer mp, int what, int extra);
    }

    void setAudioStreamType(int streamType);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setSurface(Surface surface);

    void reset();

    void setDataSource(String path) throws IOException;

    void setDataSource(FileDescriptor fd, long offset, long length) throws IOException;

    void switchDataSource(Context context, String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void setVolume(float left, float right);

    int getVideoWidth();

    int getVideoHeight();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void seekTo(int msec);
}
