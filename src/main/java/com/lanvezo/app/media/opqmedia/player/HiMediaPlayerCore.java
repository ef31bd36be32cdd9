/*
 * Adapts a player created by HiMediaPlayerFactory to the PlayerCore2 interface, turning its
 * callbacks into OPQMediaPlayer listener calls and IVideoViewHisenseListener calls. A caller
 * stores a source with setVideoSource and then calls prepareAsync; if no surface is attached yet,
 * preparation waits until setSurface supplies one. prepareInner3 resets the player, installs the
 * callbacks, opens the source and starts asynchronous preparation, after which hiPreparedListener
 * applies any pending seek and starts or pauses according to the paused flag. playerState, paused,
 * seeking, buffering and completed are shared between the public methods and these callbacks, and
 * pause and play only reach the player once it is prepared. release drops every outside reference
 * and frees the player on a separate thread.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Message;
import android.view.Surface;

import com.lanvezo.app.VideoViewShell;
import com.lanvezo.app.log.Logger;
import com.lanvezo.app.view.IVideoViewHisenseListener;
import com.selsarix.common.log.logger.ProxyLog;
import com.hisense.himediaplayer.HiMediaPlayerFactory;
import com.hisense.himediaplayer.IHiMediaPlayer;

import java.io.IOException;

public class HiMediaPlayerCore  implements PlayerCore2 {
    /** 日志标签 */
    private static String logTag = "AndroidMediaPlayerCore";
    private static boolean logEnabled = true;

    /**
     * Needed to open sources under /assets/ and by switchdatasource; release sets it to null.
     */
    private Context context = null;
    /**
     * Cached in onPrepared and reset to 0 by stop; only seek reads it, to bound targets, while
     * getDuration asks the player each time.
     */
    private long duration;
    private String videoSource;
    IHiMediaPlayer mediaPlayer = null;
    Surface surface = null;

    /**
     * Holds one of the three STATE_ constants: prepareInner3 sets PREPARING (or IDLE when the
     * source fails to open), onPrepared sets PREPARED, and stop sets IDLE; pause, play and
     * isPrepared act only on PREPARED.
     */
    private int playerState;
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;

    /**
     * Time of the last error passed to errorListener; it starts at 0, so the first error is always
     * forwarded.
     */
    private long lastErrorTime = 0;

    /**
     * Set by pause and cleared by play even before preparation, so onPrepared knows whether to
     * start or pause the new stream.
     */
    private boolean paused = false;
    private boolean startOnPrepare = true;

    private boolean completed = false;
    /**
     * True when prepareAsync ran without a surface; the next non-null setSurface then performs the
     * deferred prepare.
     */
    private boolean prepareOnSurface = false;

    /**
     * Set when preparation starts and toggled afterwards by updateBuffering; seeking is read
     * through isSeeking and cleared on seek completion.
     */
    private boolean buffering = false;
    private boolean seeking = false;

    /**
     * Marks that a 30001 polling message may be queued; resetProgress removes queued messages only
     * while this is true.
     */
    private boolean progressPolling = false;
    /**
     * Together with lastPosition, this is the baseline for stall detection in updateBuffering,
     * which does nothing while it is 0.
     */
    private long lastProgressTime = 0;
    private long lastPosition = 0;

    /**
     * Start position handed to prepareAsync, applied once in onPrepared and then cleared.
     */
    private long pendingSeekPosition;
    /**
     * Last value given to setVolume, returned by getVolume without asking the player.
     */
    private float volume = 1.0f;

    /** 事件回调，通知播放状态变化 */
    private OPQMediaPlayer.OnPreparedListener preparedListener = null;
    private OPQMediaPlayer.OnInfoListener infoListener = null;
    private OPQMediaPlayer.OnCompletionListener completionListener = null;
    private OPQMediaPlayer.OnErrorListener2 errorListener = null;
    private OPQMediaPlayer.OnAsyncPictureListener asyncPictureListener = null;
    private IVideoViewHisenseListener hisenseListener;

    /**
     * Drives updateBuffering once per second: each 30001 message re-posts itself 1000 ms later
     * until resetProgress removes it or get() returns null.
     */
    private class PositionHandler extends WeakHandler<HiMediaPlayerCore>
    {
        public PositionHandler(HiMediaPlayerCore r)
        {
            super(r);
        }

        @Override
        public void handleMessage(Message msg)
        {
            HiMediaPlayerCore player = this.get();
            // Returning here without re-posting ends the polling loop.
            if (player == null)
                return;

            if (msg.what == 30001)
            {
                player.updateBuffering();
                handler.sendEmptyMessageDelayed(30001, 1000);
            }
        }
    }

    PositionHandler handler = null;
    
    /**
     * The factory variant comes from VideoViewShell.HISENCE_TYPE: 1 and 0 are passed through, and
     * any other value uses the no-argument create(). The music audio stream is set once here,
     * before any source is opened.
     */
    public HiMediaPlayerCore(Context context) {
        log("new HiMediaPlayerCore");
        
        this.context = context;
        this.handler = new PositionHandler(this);

        if(VideoViewShell.HISENCE_TYPE == 1){
            mediaPlayer  = HiMediaPlayerFactory.create(1);
        }else if(VideoViewShell.HISENCE_TYPE == 0){
            mediaPlayer = HiMediaPlayerFactory.create(0);
        }else{
            mediaPlayer = HiMediaPlayerFactory.create();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Registered by prepareInner3; runs when the player's asynchronous prepare finishes.
     */
    IHiMediaPlayer.OnPreparedListener hiPreparedListener = new IHiMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IHiMediaPlayer mp) {
            duration = mp.getDuration();
            playerState = STATE_PREPARED;

            // The pending seek is applied only with a positive duration and a non-zero start. For
            // example, prepareAsync(30000) on a 120000 ms stream seeks to 30000 before playback
            // starts. The value is cleared either way, so a later prepare does not reuse it.
            long seekTo = pendingSeekPosition;
            if(duration>0 && seekTo!=0) {
                HiMediaPlayerCore.this.seek(seekTo);
            }
            pendingSeekPosition = 0;

            log("onPrepared, duration=:"+mp.getDuration()+", width="+mp.getVideoWidth()+", height="+mp.getVideoHeight());
            // paused reflects pause or play calls made during preparation, so a pause issued while
            // preparing keeps the new stream paused.
            if(paused) {
                mp.pause();
            } else {
                mp.start();
            }

            if(preparedListener != null){
                preparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
            }
        }

    };
    
    IHiMediaPlayer.OnSeekCompleteListener hiSeekCompleteListener = new IHiMediaPlayer.OnSeekCompleteListener() {
        
        @Override
        public void onSeekComplete(IHiMediaPlayer mp) {
            seeking = false;
            
            log("onSeekComplete");
            if(infoListener != null){
                infoListener.onInfo(703, 0);
            }
        }
    };

    IHiMediaPlayer.OnCompletionListener hiCompletionListener = new IHiMediaPlayer.OnCompletionListener() {
        
        @Override
        public void onCompletion(IHiMediaPlayer mp) {
            completed = true;
            
            log("onSeekComplete");
            if(completionListener != null){
                completionListener.onCompletion();
            }
        }
    };

    /**
     * Throttles errors: errors at 0, 3000 and 6000 ms forward the first and the third, because
     * lastErrorTime moves only when an error is forwarded. Suppressed errors are still logged.
     */
    IHiMediaPlayer.OnErrorListener hiErrorListener = new IHiMediaPlayer.OnErrorListener() {
        
        @Override
        public boolean onError(IHiMediaPlayer mp, int what, int extra) {
            log("onError("+what+","+extra+")");
            // 5秒内的重复错误不再通知
            if(System.currentTimeMillis()-lastErrorTime>5000){
                
                if(errorListener != null){
                    errorListener.onError(what, extra);
                }
                // The time is read after the listener returns, so the quiet window starts when
                // delivery ends.
                lastErrorTime = System.currentTimeMillis();
            }
            
            return false;
        }
    };
    
    @Override
    public void setSurface(Surface surface) {
        log("setSurface("+(surface==null?"null":"")+")");
        this.surface = surface;
        // A null surface detaches output right away. A non-null one starts a prepare if one was
        // deferred, and is otherwise attached to the player.
        if(surface != null){
            if(prepareOnSurface){
                prepareOnSurface = false;
                prepareInner3();
            } else {
                mediaPlayer.setSurface(surface);
            }
        } else {
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * Called by prepareAsync when a surface exists, or by setSurface when a prepare was deferred,
     * so surface is non-null here. It resets the player and installs every callback again on each
     * call before opening the source.
     */
    private void prepareInner3() {
        log("prepareInner()");
        if (videoSource != null) {
            mediaPlayer.reset();

            boolean opened = false;
            try {
                // An invalid surface is only logged, and preparation continues without output
                // attached.
                if(surface.isValid()){
                    mediaPlayer.setSurface(surface);
                } else {
                    log("surface NOT valid!!!");
                }

                mediaPlayer.setOnPreparedListener(hiPreparedListener);

                mediaPlayer.setOnCompletionListener(hiCompletionListener);
                mediaPlayer.setOnErrorListener(hiErrorListener);
                // Seek, buffering and info callbacks go only to hisenseListener, which is read at
                // callback time, so a listener set later still receives them.
                mediaPlayer.setOnSeekCompleteListener(new IHiMediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(IHiMediaPlayer mp) {
                        if(hisenseListener != null)
                            hisenseListener.onSeekComplete(mp);
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new IHiMediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IHiMediaPlayer mp, int percent) {
                        if(hisenseListener != null)
                            hisenseListener.onBufferingUpdate(mp,percent);
                    }
                });
                mediaPlayer.setOnInfoListener(new IHiMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IHiMediaPlayer mp, int what, int extra) {
                        System.out.println("Hisense onInfo "+ what + " | " + extra);
                        // what == 3 also triggers onFirstFramListener before the general onInfo
                        // forward.
                        if(3 == what){
                            if(hisenseListener != null)
                                hisenseListener.onFirstFramListener();
                        }
                        if(hisenseListener != null)
                            hisenseListener.onInfo(mp,what,extra);

                        return false;
                    }
                });

                // A path beginning with /assets/ is read from the packaged assets: for example,
                // /assets/intro.mp4 opens asset intro.mp4 through its file descriptor, offset and
                // length. Any other string goes to setDataSource as given.
                if (videoSource.toString().indexOf("/assets/") == 0) {
                    String assetName = videoSource.toString().substring("/assets/".length());
                    AssetFileDescriptor fd = context.getAssets().openFd(assetName);
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } else {
                    mediaPlayer.setDataSource(videoSource);
                }
                opened = true;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A source that cannot be opened is not prepared; it is reported as a player error.
            if (!opened) {
                playerState = STATE_IDLE;
                // The error is posted to the handler, so it reaches hiErrorListener (what 1, extra
                // 0) after this method returns and passes through the same 5000 ms throttle.
                handler.post(() -> hiErrorListener.onError(mediaPlayer, 1, 0));
                return;
            }
        }

        // Preparation completes later in hiPreparedListener; until then the fields below make
        // isPrepared false and isBuffering true.
        mediaPlayer.prepareAsync();

        completed = false;

        playerState = STATE_PREPARING;
        buffering = true;
    }
    
    /**
     * Detects stalls from position changes. With lastProgressTime at 10000, a call at 12500 that
     * sees the same position as before sets buffering and sends 700; the first call that sees the
     * position move clears it and sends 701. The flag changes even when no infoListener is set.
     */
    private void updateBuffering() {
        long now = System.currentTimeMillis();
        
        // check if buffering
        if(lastProgressTime>0 && isInPlaybackState()) {
            long pos = getCurrentPosition();
            if(!buffering && pos==lastPosition && now-lastProgressTime>2000) {
                buffering = true;
                if(infoListener!=null) {
                    log("buffering start");
                    infoListener.onInfo(700, 0);
                }
            } else if(buffering && pos!=lastPosition) {
                buffering = false;
                if(infoListener!=null) {
                    log("buffering end");
                    infoListener.onInfo(701, 0);
                }
            }
            // The position is stored on every checked call, so each comparison is against the
            // previous call.
            lastPosition = pos;
        }
    }
    
    
    /**
     * Every message goes out at error level through ProxyLog under the one shared tag, and only
     * while logEnabled is true.
     */
    private static void log(String msg) {
        if(logEnabled) {
            ProxyLog.error(logTag, msg);
        }
    }



    /**
     * Used by pause and stop: removes any queued polling message and zeroes the progress baseline,
     * so updateBuffering stays idle until tracking restarts.
     */
    private void resetProgress()
    {
        if(progressPolling) {
            progressPolling = false;
            handler.removeMessages(30001);
        }

        lastProgressTime = 0;
        lastPosition = 0;
    }


    @Override
    public void setOnPreparedListener(OPQMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OPQMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnCompletionListener(OPQMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OPQMediaPlayer.OnErrorListener2 listener) {
        errorListener = listener;
    }

    /**
     * The listener is discarded: this core sends no async picture events.
     */
    @Override
    public void setOnAsyncPictureListener(OPQMediaPlayer.OnAsyncPictureListener listener) {

    }

    @Override
    public void setSrtTrack(int i, String s) {

    }

    @Override
    public void cleanSrtTrack() {

    }

    /**
     * Outside listeners and the context are cleared first, so callbacks arriving while the player
     * shuts down reach no outside code. The player itself is released on a new thread that then
     * sets mediaPlayer to null, so this method returns before the player is gone.
     */
    @Override
    public void release() {
        log("release()");
        this.surface = null;
        this.context = null;
        this.preparedListener = null;
        this.infoListener = null;
        this.completionListener = null;
        this.errorListener = null;
        this.asyncPictureListener = null;
        this.handler = null;

        Thread releaseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                log("before MediaPlayer.release()");
                mediaPlayer.release();
                log("after MediaPlayer.release()");
                mediaPlayer = null;
            }
        });
        releaseThread.start();
    }

    /**
     * Before preparation only the flag is recorded, and onPrepared then pauses instead of
     * starting. Progress tracking is reset in either case.
     */
    @Override
    public void pause() {
        log("pause()");
        if(playerState==STATE_PREPARED) {
            mediaPlayer.pause();
        }
        paused = true;
        resetProgress();
    }

    /**
     * Mirror of pause: clearing the flag before preparation makes onPrepared start playback.
     */
    @Override
    public void play() {
        log("play()");
        if(playerState==STATE_PREPARED) {
            mediaPlayer.start();
        }
        paused = false;
    }


    @Override
    public boolean isInPlaybackState() {
        return isPrepared();
    }

    /**
     * Returns to IDLE and drops the source and cached duration, so setVideoSource is needed again
     * before a later prepareAsync opens anything.
     */
    @Override
    public void stop() {
        log("stop()");
        mediaPlayer.stop();
        resetProgress();

        duration = 0;
        videoSource = null;

        playerState = STATE_IDLE;
    }

    @Override
    public boolean isSeeking() {
        return this.seeking;
    }

    @Override
    public void setDebugInfoCallbackEnabled(boolean enabled) {

    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    /**
     * Applies the same gain to both channels and caches the value for getVolume.
     */
    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
        this.volume = volume;
    }

    @Override
    public boolean isCompletion() {
        return this.completed;
    }

    /**
     * Speed is fixed at 1, and setPlaybackSpeed ignores its argument.
     */
    @Override
    public float getPlaybackSpeed() {
        return 1;
    }

    @Override
    public void setPlaybackSpeed(float speed) {

    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public void setAudioPassthroughEnabled(boolean enabled) {

    }

    @Override
    public void setVideoThd(String s) {

    }

    @Override
    public void setVideoDtk(String s) {

    }

    @Override
    public void setAudioDescriptionSource(String s) {

    }

    @Override
    public void setSoftwareVideoDecoderEnabled(boolean enabled) {

    }

    @Override
    public void setAudioDescriptionVolume(float volume) {

    }

    @Override
    public float getAudioDescriptionVolume() {
        return 0;
    }

    @Override
    public void setAudioDescriptionEnabled(boolean enabled) {

    }

    @Override
    public Bitmap getPictureFromBuffer() {
        return null;
    }

    @Override
    public Bitmap getPictureFromBuffer(int pictureScale) {
        return null;
    }

    @Override
    public void getPictureFromBufferAsync(int pictureScale, String imagePath) {

    }

    @Override
    public void getPictureFromBufferAsync(String pictureType) {

    }

    /**
     * Only stores the path or URL; the next prepare opens it.
     */
    @Override
    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * Without a surface the work is deferred: prepareOnSurface is set, and the next non-null
     * setSurface runs prepareInner3. seekPosition waits in pendingSeekPosition until onPrepared.
     */
    @Override
    public void prepareAsync(long seekPosition) {
        log("prepareAsync("+seekPosition+")");
        pendingSeekPosition = seekPosition;
        
        if(this.surface != null){
            prepareInner3();
        } else {
            prepareOnSurface = true;
        }
    }

    /**
     * No separate buffered position is tracked, so the playback position is returned.
     */
    @Override
    public long getLoadedPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Asks the player each time rather than returning the cached duration.
     */
    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Same test as isPrepared, which isInPlaybackState also delegates to.
     */
    @Override
    public boolean isRenderedVideo() {
        return playerState==STATE_PREPARED;
    }

    @Override
    public boolean isPrepared() {
        return playerState==STATE_PREPARED;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isStartedPlaying() {
        return false;
    }

    @Override
    public int getDownloadSpeed() {
        return 0;
    }

    /**
     * Queries the player directly. mediaPlayer becomes null once the release thread has run, and
     * this then yields false.
     */
    @Override
    public boolean isPlaying() {
        if(mediaPlayer != null){
            boolean playing = mediaPlayer.isPlaying();
            System.out.println("isPlaying hisense "+playing);
            return playing;
        }
        return false;
    }

    @Override
    public boolean getAudioOnlyMode() {
        return false;
    }

    @Override
    public void setAudioOnlyMode(boolean audioOnly) {

    }

    @Override
    public void enableAudioSpectrum(boolean b) {
        
    }

    @Override
    public int[] getAudioSpectrum() {
        return null;
    }
    
    @Override
    public void setHisenseListener(IVideoViewHisenseListener listener) {
        hisenseListener = listener;
    }

    @Override
    public void enableFirstFramePicture(boolean enable) {
    }

    /**
     * A target is accepted when the duration is unknown (0 or less) or lies in 0..duration: with a
     * duration of 60000, seek(70000) returns false and nothing is sent. The player is asked to
     * seek, and info 703 is sent, only when no seek is in progress, but the range result is
     * returned either way.
     */
    @Override
    public boolean seek(long position) {
        log("seek("+position+")");
        boolean result = (duration<=0 || (position>=0 && position<=duration));
        if(result && !seeking) {
            mediaPlayer.seekTo((int) position);
            seeking = false;
            
            if(infoListener!=null) {
                infoListener.onInfo(703, 0);
            }
        }
        return result;
    }

    /**
     * Hands the new source and the context to the player without changing playerState, duration or
     * the pending seek; an IOException is only printed.
     */
    @Override
    public void switchdatasource(String newDataSource) {
        if(mediaPlayer != null){
            try {
                Logger.print("do switchdatasource");
                mediaPlayer.switchDataSource(this.context,newDataSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
