/*
 * Adapts the PLMediaPlayer library to the Player contract. create builds the library player and
 * attaches six callback objects, which forward each library event to the listener inherited from
 * Player. Control calls are passed straight through, and failures are reported as onError with
 * code 3 instead of being thrown. The state field holds the last buffering percent, written by the
 * buffering callback and read by getBufferPercentage. create must run first, and a listener must
 * be set before preparing, since neither player nor listener is null-checked.
 */
package com.selsarix.player.kernel.pili;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.core.PlayerListener;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PiliMediaPlayer extends Player {
    private PLMediaPlayer player;
    private int state;
    private Context context;

    public PiliMediaPlayer(Context context){
        this.context = context;
    }

    /**
     * Notifies the listener first and then starts playback at once, so the owner never calls start
     * itself; if start fails, the failure arrives as onError after onPrepared.
     */
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared() {
            PiliMediaPlayer.this.listener.onPrepared();
            start();
        }
    };

    /**
     * The library supplies only a code, so every error is forwarded with the same fixed message.
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            PiliMediaPlayer.this.listener.onError(errorCode, "PL -- onError");
            return true;
        }
    };

    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            PiliMediaPlayer.this.listener.onCompletion();
        }
    };

    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            PiliMediaPlayer.this.listener.onInfo(what, extra);
        }
    };

    /**
     * The sample aspect ratio arguments are dropped, so listeners get only the pixel width and
     * height.
     */
    private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            PiliMediaPlayer.this.listener.onVideoSizeChanged(width, height);
        }
    };
    /**
     * Stores the percent for getBufferPercentage and also forwards it as an info event with what
     * 701; for example, 40 percent gives onInfo(701, 40).
     */
    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            PiliMediaPlayer.this.state = percent;
            PiliMediaPlayer.this.listener.onInfo(701, PiliMediaPlayer.this.state);
        }
    };

    /**
     * Every other method uses player without a null check, so this must be called before any of
     * them.
     */
    @Override
    public void create() {
        player = new PLMediaPlayer(context);
        initListeners();
    }

    private void initListeners() {
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
    }

    /**
     * 播放地址
     */
    @Override
    public void setDataSource(String path) {
        // Any exception, checked or unchecked, is turned into onError with code 3 and its message
        // instead of reaching the caller.
        try{
            player.setDataSource(path);
        }catch(Exception ex){
            listener.onError(3,ex.getMessage());
        }

    }

    /**
     * 显示面板
     */
    @Override
    public void setSurface(Surface surface) {
        // A null surface is skipped without any report, and no call reaches the library.
        if(surface != null){
            try{
                player.setSurface(surface);
            }catch(Exception ex){
                listener.onError(3,ex.getMessage());
            }
        }
    }

    /**
     * 播放前缓冲
     */
    @Override
    public void prepareAsync() {
        // Only IllegalStateException is caught and reported as code 3, here and in start, pause
        // and stop; any other exception reaches the caller.
        try{
            player.prepareAsync();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }

    }

    @Override
    public void start() {
        try{
            player.start();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public void pause() {
        try{
            player.pause();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public void stop() {
        try{
            player.stop();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long seek) {
        // Unlike the control methods, seekTo and the getters have no try block, so library
        // exceptions propagate.
        player.seekTo(seek);
    }

    @Override
    public void release() {
        // All six callbacks are detached before release, so nothing is forwarded to the listener
        // during teardown; any failure is only printed.
        try{
            player.setOnErrorListener(null);
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnPreparedListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.release();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Returns the last buffering percent, which is 0 until the first update arrives.
     */
    @Override
    public int getBufferPercentage() {
        return state;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left,right);
    }

    @Override
    public void setListener(PlayerListener listener) {
        super.setListener(listener);
    }
}
