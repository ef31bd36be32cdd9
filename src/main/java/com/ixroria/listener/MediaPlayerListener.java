package com.ixroria.listener;

import android.media.MediaPlayer;

/**
 * All the MediaPlayer callbacks the SDK's player takes, in one listener; a seek completing needs
 * no handling by default.
 */
public abstract class MediaPlayerListener implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }
}
