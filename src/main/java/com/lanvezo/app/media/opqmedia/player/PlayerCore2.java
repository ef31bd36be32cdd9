/*
 * Defines what a player core offers: surface and source setup, asynchronous preparation with a
 * start position, transport control, state queries and listener registration. It also covers
 * optional features such as subtitles, audio description, picture capture and an audio spectrum.
 * HiMediaPlayerCore implements it and leaves many of the optional features as no-ops.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.graphics.Bitmap;
import android.view.Surface;

import com.lanvezo.app.view.IVideoViewHisenseListener;

/** 媒体播放器Core接口 */
public interface PlayerCore2  {

    
    void setSurface(Surface surface);

    /**
     * In HiMediaPlayerCore, false means the position lies outside a known duration.
     */
    boolean seek(long position);
    
    void setOnPreparedListener(OPQMediaPlayer.OnPreparedListener listener);
    void setOnInfoListener(OPQMediaPlayer.OnInfoListener listener);
    void setOnCompletionListener(OPQMediaPlayer.OnCompletionListener listener);
    void setOnErrorListener(OPQMediaPlayer.OnErrorListener2 listener);
    void setOnAsyncPictureListener(OPQMediaPlayer.OnAsyncPictureListener listener);
    
    void setSrtTrack(int index, String srtFile);

    void cleanSrtTrack();

    /**
     * HiMediaPlayerCore frees its player on a background thread, so this can return before the
     * player is gone.
     */
    void release();
    void switchdatasource(String newDataSource);

    void pause();
    
    void play();

    boolean isInPlaybackState();
    
    void stop();
    
    boolean isSeeking();

    void setDebugInfoCallbackEnabled(boolean enabled);

    float getVolume();
    
    void setVolume(float volume);

    boolean isCompletion();
    
    float getPlaybackSpeed();
    void setPlaybackSpeed(float speed);

    int getVideoWidth();
    int getVideoHeight();

    void setAudioPassthroughEnabled(boolean enabled);
    
    void setVideoThd(String thdFile);
    void setVideoDtk(String dtkFile);
    
    void setAudioDescriptionSource(String sourceUrl);
    
    void setSoftwareVideoDecoderEnabled(boolean enabled);
    
    void setAudioDescriptionVolume(float volume);
    float getAudioDescriptionVolume();

    void setAudioDescriptionEnabled(boolean enabled);
    
    Bitmap getPictureFromBuffer();
    Bitmap getPictureFromBuffer(int deviation);
    void getPictureFromBufferAsync(int deviation, String imagePath);
    void getPictureFromBufferAsync(String imagePath);
    
    /**
     * HiMediaPlayerCore only stores the source here; prepareAsync opens it.
     */
    void setVideoSource(String videoAsset);
    /**
     * HiMediaPlayerCore applies initialPosition once preparation completes, and only when it is
     * non-zero and within the duration.
     */
    void prepareAsync(long initialPosition);
    
    long getLoadedPosition();
    long getCurrentPosition();
    long getDuration();
    
    boolean isRenderedVideo();
    boolean isPrepared();
    boolean isPaused();
    boolean isPlaying();
    boolean isBuffering();
    boolean isStartedPlaying();

    int getDownloadSpeed();
    
    boolean getAudioOnlyMode();
    void setAudioOnlyMode(boolean enabled);
    
    void enableAudioSpectrum(boolean enabled);
    int[] getAudioSpectrum();
    void setHisenseListener(IVideoViewHisenseListener listener);

    void enableFirstFramePicture(boolean enable);
}
