package com.selsarix.player.kernel.pili;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.core.PlayerListener;
import com.pili.pldroid.player.c_2;
import com.pili.pldroid.player.e;
import com.pili.pldroid.player.f;
import com.pili.pldroid.player.g;
import com.pili.pldroid.player.i;
import com.pili.pldroid.player.j;
import com.pili.pldroid.player.m;

/**
 * Adapts the Pili player to the common Player API, forwarding its callbacks to the listener held
 * by Player and turning its exceptions into onError calls with code 3.
 */
public class PiliMediaPlayer extends Player {
    private c_2 player;
    /**
     * Holds the last buffering percent reported by the player, not a playback state;
     * getBufferPercentage returns it and it stays 0 until the first buffering update.
     */
    private int state;
    private Context context;

    public PiliMediaPlayer(Context context){
        this.context = context;
    }

    /**
     * Playback starts by itself once preparation completes, so callers need not call start after
     * prepareAsync.
     */
    private j preparedListener = new j() {
        @Override
        public void a() {
            PiliMediaPlayer.this.listener.onPrepared();
            start();
        }
    };

    private g errorListener = new g() {
        @Override
        public boolean a(int errorCode) {
            PiliMediaPlayer.this.listener.onError(errorCode, "PL -- onError");
            // Returning true tells the player the error was handled here.
            return true;
        }
    };

    private f completionListener = new f() {
        @Override
        public void a() {
            PiliMediaPlayer.this.listener.onCompletion();
        }
    };

    private i infoListener = new i() {
        @Override
        public void a(int what, int extra) {
            PiliMediaPlayer.this.listener.onInfo(what, extra);
        }
    };

    private m videoSizeListener = new m() {
        @Override
        public void a(int width, int height, int sarNum, int sarDen) {
            // The sample aspect ratio values are dropped; only width and height are forwarded.
            PiliMediaPlayer.this.listener.onVideoSizeChanged(width, height);
        }
    };
    private e bufferingListener = new e() {
        @Override
        public void a(int percent) {
            PiliMediaPlayer.this.state = percent;
            // Every buffering update is reported as info 701 with the percent as extra, so
            // listeners see it even while playback is running.
            PiliMediaPlayer.this.listener.onInfo(701, PiliMediaPlayer.this.state);
        }
    };

    @Override
    public void create() {
        // All other methods use player, so create must run before any of them or they throw
        // NullPointerException.
        player = new c_2(context);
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
        try{
            player.a(path);
        }catch(Exception ex){
            listener.onError(3,ex.getMessage());
        }

    }

    /**
     * 显示面板
     */
    @Override
    public void setSurface(Surface surface) {
        // A null surface is ignored rather than passed on, so the previous surface stays attached.
        if(surface != null){
            try{
                player.a(surface);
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
        // Only IllegalStateException is turned into onError; any other exception reaches the
        // caller.
        try{
            player.f();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }

    }

    @Override
    public void start() {
        try{
            player.g();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public void pause() {
        try{
            player.h();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public void stop() {
        try{
            player.i();
        }catch(IllegalStateException ex){
            listener.onError(3,ex.getMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        return player.l();
    }

    @Override
    public void seekTo(long seek) {
        // Unlike the other controls, seekTo, isPlaying, the position getters, setDisplay and
        // setVolume have no try block, so their exceptions reach the caller.
        player.b(seek);
    }

    @Override
    public void release() {
        // The listeners are cleared before the player is released so that no callback reaches the
        // listener once release has begun.
        try{
            player.setOnErrorListener(null);
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnPreparedListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.a();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public long getCurrentPosition() {
        return player.m();
    }

    @Override
    public long getDuration() {
        return player.n();
    }

    @Override
    public int getBufferPercentage() {
        return state;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player.a(surfaceHolder);
    }

    @Override
    public void setVolume(float left, float right) {
        player.a(left,right);
    }

    @Override
    public void setListener(PlayerListener listener) {
        super.setListener(listener);
    }
}
