/*
 * Stand-in, not part of the product: the Hisense TV media player factory (a device SDK that can't
 * be had here). Every player type is the platform MediaPlayer behind IHiMediaPlayer.
 */
package com.hisense.himediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;

public class HiMediaPlayerFactory {

    public static IHiMediaPlayer create() {
        return new PlatformPlayer();
    }

    public static IHiMediaPlayer create(int type) {
        return new PlatformPlayer();
    }

    private static class PlatformPlayer implements IHiMediaPlayer {
        private final MediaPlayer player = new MediaPlayer();

        @Override
        public void setAudioStreamType(int streamType) {
            player.setAudioStreamType(streamType);
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
        }

        @Override
        public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
            player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(this, percent));
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what, extra));
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
        }

        @Override
        public void setSurface(Surface surface) {
            player.setSurface(surface);
        }

        @Override
        public void reset() {
            player.reset();
        }

        @Override
        public void setDataSource(String path) throws IOException {
            player.setDataSource(path);
        }

        @Override
        public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            player.setDataSource(fd, offset, length);
        }

        @Override
        public void switchDataSource(Context context, String path) throws IOException {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        }

        @Override
        public void prepareAsync() {
            player.prepareAsync();
        }

        @Override
        public void start() {
            player.start();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void stop() {
            player.stop();
        }

        @Override
        public void release() {
            player.release();
        }

        @Override
        public void setVolume(float left, float right) {
            player.setVolume(left, right);
        }

        @Override
        public int getVideoWidth() {
            return player.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return player.getVideoHeight();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void seekTo(int msec) {
            player.seekTo(msec);
        }
    }
}
