/*
 * PlaybackReporter that wraps an Android MediaPlayer created in the constructor; start, pause and
 * reset forward to it and do nothing once mediaPlayer is null.
 */
package com.ixroria.video;

import android.media.MediaPlayer;

import com.ixroria.player.PlaybackReporter;

public class VideoPlayer implements PlaybackReporter {

    public MediaPlayer mediaPlayer;

    public VideoPlayer(){
        mediaPlayer = new MediaPlayer();
    }

    public void start() {
        if(mediaPlayer!=null){
            mediaPlayer.start();
        }
    }

    public void pause() {
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }

    public void reset() {
        if(mediaPlayer!=null){
            mediaPlayer.reset();
        }
    }
}
