/*
 * Wraps Android's MediaPlayer behind the PlayerCore2 interface, keeping its own state flags that
 * the query methods read back. setVideoSource only stores a path, and prepareAsync waits until a
 * surface exists. prepareInner2 resets the player, wires the internal listeners, sets the data
 * source and starts asynchronous preparation plus a one-second polling loop. onPrepared applies
 * the stored start position and pause request, then forwards to the outer listener. The polling
 * loop infers buffering from a stalled playback position and reports it through the info listener.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.Surface;

import com.lanvezo.app.view.IVideoViewHisenseListener;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;

public class AndroidMediaPlayerCore implements PlayerCore2 {
  private String videoSource;
  MediaPlayer mediaPlayer = null;
  private Context context = null;
  private static String TAG = "AndroidMediaPlayerCore";
  private OPQMediaPlayer.OnPreparedListener outerPreparedListener = null;
  private OPQMediaPlayer.OnInfoListener outerInfoListener = null;
  private OPQMediaPlayer.OnCompletionListener outerCompletionListener = null;
  private OPQMediaPlayer.OnErrorListener2 outerErrorListener = null;
  private OPQMediaPlayer.OnAsyncPictureListener outerPictureListener = null;
  private final int STATE_IDLE = 0;
  private final int STATE_PREPARING = 1;
  private final int STATE_PREPARED = 2;
  /**
   * Moves from IDLE to PREPARING in prepareInner2, to PREPARED in onPrepared, and back to IDLE in
   * stop; play and pause only touch MediaPlayer in PREPARED.
   */
  private int playbackState = STATE_IDLE;
  private long lastErrorTime = 0;
  /**
   * Records the requested pause state even before preparation, so onPrepared can pause instead of
   * start.
   */
  private boolean paused = false;
  private boolean enabled = true;
  private boolean completed = false;
  /**
   * Set when prepareAsync runs without a surface; setSurface consumes it by calling prepareInner2.
   */
  private boolean pendingPrepare = false;
  /**
   * Start position stored by prepareAsync and applied in onPrepared, then cleared to 0.
   */
  private long pendingSeekPosition;
  Surface surface = null;

  private boolean buffering = false;
  private boolean seeking = false;
  private boolean progressTimerRunning = false;
  private long lastProgressTime = 0;
  private long lastPosition = 0;
  private long duration;

  private float volume = 1;

  public AndroidMediaPlayerCore(Context cxt) {
    super();
    log("new AndroidMediaPlayerCore");

    this.context = cxt;
    handler = new ProgressHandler(this);
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
  }

  private void prepareInner2(){
    log("prepareInner()");
    // Cleared first so a later setSurface only attaches the surface instead of preparing again.
    pendingPrepare = false;
    if(videoSource != null){
      // reset returns MediaPlayer to its idle state, so setDataSource can be called again after an
      // earlier source.
      mediaPlayer.reset();
      try {
        // Without a valid surface, preparation still goes ahead with no video output; setSurface
        // can attach one later.
        if(surface != null && surface.isValid()){
          mediaPlayer.setSurface(surface);
        } else {
          log("surface NOT valid!!!");
        }
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);

        // Only a leading "/assets/" counts: "/assets/intro.mp4" opens "intro.mp4" from the app
        // assets, passing offset and length because an asset descriptor points into a larger
        // packaged file.
        if (videoSource.toString().indexOf("/assets/") == 0) {
          String fileName = videoSource.toString().substring("/assets/".length());
          AssetFileDescriptor afd = context.getAssets().openFd(fileName);
          mediaPlayer.setDataSource(
              afd.getFileDescriptor(),
              afd.getStartOffset(),
              afd.getLength());
        } else {
          mediaPlayer.setDataSource(videoSource);
        }

      } catch (IllegalArgumentException e) {
        e.printStackTrace();
        return;
      } catch (IllegalStateException e) {
        e.printStackTrace();
        return;
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
    }
    mediaPlayer.prepareAsync();
    completed = false;
    seeking = false;
    playbackState = STATE_PREPARING;
    // Stays true until the polling loop sees the position move, which reports buffering end (701).
    buffering = true;

    startProgressTimer();
  }

  MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(MediaPlayer mp) {
      // Cached for the range check in seek; stop resets it to 0.
      duration = mp.getDuration();
      playbackState = STATE_PREPARED;
      long pos = pendingSeekPosition;
      // With pending 30000 and duration 120000 this seeks to 30000; a zero position or a duration
      // of 0 or less skips the seek.
      boolean doSeek = (duration>0 && pos != 0);
      if(doSeek){
        seek(pos);
      }
      pendingSeekPosition = 0;
      log("onPrepared, duration=:" + mp.getDuration() + ", width=" + mp.getVideoWidth() + ", height=" + mp.getVideoHeight());
      // A pause() issued while preparing takes effect here, so playback never starts.
      if(paused){
        mp.pause();
      } else {
        mp.start();
      }
      if(outerPreparedListener != null){
        outerPreparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
      }
    }
  };

  MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
    @Override
    public void onSeekComplete(MediaPlayer mp) {
      // Clearing the flag lets the next seek call reach MediaPlayer again.
      seeking = false;
      log("onSeekComplete");
      if(outerInfoListener != null){
        outerInfoListener.onInfo(703, 0);
      }

    }
  };

  MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      // Stays true until prepareInner2 resets it.
      completed = true;
      log("onSeekComplete");
      if(outerCompletionListener != null) {
        outerCompletionListener.onCompletion();
      }
    }
  };

  MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      log("onError(" + what + "," + extra +")");
      // report errors at most once every 5 seconds
      if(System.currentTimeMillis() - lastErrorTime > 5000 ){
        if(outerErrorListener != null){
          outerErrorListener.onError(what, extra);
        }
        lastErrorTime = System.currentTimeMillis();
      }
      // Returning false makes MediaPlayer also call the completion listener, so completed becomes
      // true after an error.
      return false;
    }
  };


  /**
   * <功能描述> 检测是否正在缓冲
   * @返回值： void
   **/
  private void updateBufferingState() {
    long currTs = System.currentTimeMillis();
    // lastProgressTime is above 0 only while the polling loop runs, because stopProgressTimer
    // zeroes it.
    if(0 < lastProgressTime && isInPlaybackState()) {
        long position = getCurrentPosition();
        // lastProgressTime is set only when the timer starts, so this gives a 2 s grace period:
        // started at T, an unchanged position at the T+3000 tick reports 700, but not at T+2000.
        if (!buffering && position == lastPosition && currTs - lastProgressTime > 2 * 1000) {
            buffering = true;
            if (outerInfoListener != null) {
                log("buffering start");
                outerInfoListener.onInfo(700, 0);
            }
        } else if (buffering && position != lastPosition) {
            buffering = false;
            if (outerInfoListener != null) {
                log("buffering end");
                outerInfoListener.onInfo(701, 0);
            }
        }

        lastPosition = position;
    }
  }

  @Override
  public void cleanSrtTrack() {

  }

  @Override
  public void enableAudioSpectrum(boolean enable) {

  }

  @Override
  public void enableFirstFramePicture(boolean enable) {

  }

  @Override
  public float getAudioDescriptionVolume() {
    return 0;
  }

  @Override
  public boolean getAudioOnlyMode() {
    return false;
  }

  @Override
  public int[] getAudioSpectrum() {
    return null;
  }

  @Override
  public long getCurrentPosition() {
    // Reads MediaPlayer directly, unlike the duration field cached in onPrepared.
    return mediaPlayer.getCurrentPosition();
  }

  @Override
  public int getDownloadSpeed() {
    return 0;
  }

  @Override
  public long getDuration() {
   return mediaPlayer.getDuration();
  }

  @Override
  public long getLoadedPosition() {
    // No buffered-range information is read, so the playback position is reported.
    return getCurrentPosition();
  }

  @Override
  public Bitmap getPictureFromBuffer() {
    return null;
  }

  @Override
  public Bitmap getPictureFromBuffer(int type) {
    return null;
  }

  @Override
  public void getPictureFromBufferAsync(String path) {

  }

  @Override
  public void getPictureFromBufferAsync(int type, String path) {

  }

  @Override
  public float getPlaybackSpeed() {
    return 1.0f;
  }

  @Override
  public int getVideoHeight() {
    return mediaPlayer.getVideoHeight();
  }

  @Override
  public int getVideoWidth() {
    return mediaPlayer.getVideoWidth();
  }

  @Override
  public float getVolume() {
    return volume;
  }

  @Override
  public boolean isBuffering() {
    return buffering;
  }

  @Override
  public boolean isCompletion() {
    return completed;
  }

  @Override
  public boolean isInPlaybackState() {
    return isPrepared();
  }

  @Override
  public boolean isPaused() {
    return paused;
  }

  @Override
  public boolean isPlaying() {
    // Ignores completed, so this stays true after playback ends until pause or stop.
    return (isPrepared() && !paused);
  }

  @Override
  public boolean isPrepared() {
    return playbackState == STATE_PREPARED;
  }

  @Override
  public boolean isRenderedVideo() {
    return playbackState == STATE_PREPARED;
  }

  @Override
  public boolean isSeeking() {
    return seeking;
  }

  @Override
  public boolean isStartedPlaying() {
    return playbackState == STATE_PREPARED && !isPaused();
  }

  @Override
  public void pause() {
    log("pause()");
    // Before preparation only the flag is recorded; onPrepared applies it.
    if(playbackState == STATE_PREPARED) {
      mediaPlayer.pause();
    }
    paused = true;
    stopProgressTimer();
  }

  @Override
  public void play() {
    log("play()");
    // Before preparation this only clears the pause request, and onPrepared then starts playback.
    if(playbackState == STATE_PREPARED){
      mediaPlayer.start();
    }
    paused = false;
    startProgressTimer();
  }

  @Override
  public void prepareAsync(long startPosition) {
    log("prepareAsync(" + startPosition + ")");
    pendingSeekPosition = startPosition;
    // With no surface yet, preparation is deferred to setSurface.
    if(surface != null) {

      prepareInner2();
    } else {
      // prepare once a surface is set
      pendingPrepare = true;
    }

  }

  @Override
  public void release() {
    log("release()");
      // Stopped before handler is cleared because stopProgressTimer uses handler to remove
      // messages.
      stopProgressTimer();
      surface = null;
      context = null;
      outerPreparedListener = null;
      outerInfoListener = null;
      outerCompletionListener = null;
      outerErrorListener = null;
      outerPictureListener = null;
      handler = null;

      // MediaPlayer.release runs on a separate thread, so this method returns without waiting for
      // it.
      new Thread(new Runnable() {
        @Override
        public void run() {
          log("before MediaPlayer.release()");
          mediaPlayer.release();
          log("after MediaPlayer.release()");
          mediaPlayer = null;
        }
      }).start();
  }

  @Override
  public boolean seek(long seekTime) {
    log("seek(" + seekTime +")");
    boolean result = false;
    // A duration of 0 or less accepts any time; otherwise 0..duration inclusive, so with duration
    // 60000 a seek to 70000 returns false.
    if(duration<=0 || (seekTime>=0 && seekTime<=duration)) {
      result = true;
      // While a seek is in flight, a new one returns true but is dropped.
      if ( !seeking ) {
        mediaPlayer.seekTo((int)seekTime);
        seeking = true;
      }
    }
    return result;
  }

  @Override
  public void setAudioDescriptionEnabled(boolean enable) {

  }

  @Override
  public void setAudioDescriptionSource(String source) {

  }

  @Override
  public void setAudioDescriptionVolume(float descriptionVolume) {

  }

  @Override
  public void setAudioOnlyMode(boolean enable) {

  }

  @Override
  public void setAudioPassthroughEnabled(boolean enable) {

  }

  @Override
  public void setDebugInfoCallbackEnabled(boolean enable) {

  }

  @Override
  public void setHisenseListener(IVideoViewHisenseListener listener) {

  }

  @Override
  public void setOnAsyncPictureListener(OPQMediaPlayer.OnAsyncPictureListener listener) {

  }

  @Override
  public void setOnCompletionListener(OPQMediaPlayer.OnCompletionListener listener) {
    this.outerCompletionListener = listener;

  }

  @Override
  public void setOnErrorListener(OPQMediaPlayer.OnErrorListener2 listener) {
    this.outerErrorListener = listener;
  }

  @Override
  public void setOnInfoListener(OPQMediaPlayer.OnInfoListener listener) {
    this.outerInfoListener = listener;
  }

  @Override
  public void setOnPreparedListener(OPQMediaPlayer.OnPreparedListener listener) {
    this.outerPreparedListener = listener;
  }

  @Override
  public void setPlaybackSpeed(float speed) {

  }

  @Override
  public void setSoftwareVideoDecoderEnabled(boolean enable) {

  }

  @Override
  public void setSrtTrack(int track, String path) {

  }

  @Override
  public void setSurface(Surface surface) {
    // Logs "null" for a null surface and an empty string otherwise.
    log("setSurface(" + (surface == null? "null":"") +")");
    this.surface = surface;
    if(surface != null){
      // prepareInner2 attaches the stored surface itself, so it is not set here as well.
      if(pendingPrepare){
        prepareInner2();
      } else {
        mediaPlayer.setSurface(surface);
      }
    } else {
      // Detaches video output from MediaPlayer.
      mediaPlayer.setSurface(null);
    }
  }

  @Override
  public void setVideoDtk(String dtk) {

  }

  @Override
  public void setVideoSource(String videoSrc) {
    log("setVideoSource(" + videoSrc +")");
    videoSource = videoSrc;
  }

  @Override
  public void setVideoThd(String thd) {

  }

  @Override
  public void setVolume(float vol) {
    // Same level on both channels; stored so getVolume returns it without querying MediaPlayer.
    mediaPlayer.setVolume(vol, vol);
    volume = vol;
  }

  @Override
  public void stop() {
    log("stop()");
    mediaPlayer.stop();
    stopProgressTimer();
    // With duration 0, seek accepts any position until the next onPrepared.
    duration = 0;
    // Clears the source, so a new setVideoSource is needed before preparing again; paused and
    // completed are left as they are.
    videoSource = null;
    playbackState = STATE_IDLE;
  }

  @Override
  public void switchdatasource(String source) {

  }

  private static boolean debugEnabled = true;
  private static void log(final String msg){
    if(debugEnabled){
      ProxyLog.debug(TAG, msg);
    }
  }

  private ProgressHandler handler = null;
  /**
   * handleMessage returns when get() yields null; otherwise it polls buffering and reschedules
   * message 30001 after 1000 ms, repeating until stopProgressTimer removes it.
   */
  private class ProgressHandler extends WeakHandler<AndroidMediaPlayerCore> {


    public ProgressHandler(AndroidMediaPlayerCore owner) {
      super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
      AndroidMediaPlayerCore p = get();
      if(p == null){
        return;
      }

      if (msg.what == 30001) {
        p.updateBufferingState();
        handler.sendEmptyMessageDelayed(30001, 1000);
      }
    }
  }
  private void startProgressTimer(){
    // The flag keeps repeated calls from starting a second message chain, while the timestamp is
    // refreshed on each call so the 2 s grace period restarts.
    if(!progressTimerRunning) {
      progressTimerRunning = true;
      handler.sendEmptyMessageDelayed(30001, 1000);
    }
    lastProgressTime = System.currentTimeMillis();
    lastPosition = 0;
  }

  private void stopProgressTimer(){
    if(progressTimerRunning){
      progressTimerRunning = false;
      handler.removeMessages(30001);
    }
    // Zeroing the timestamp disables buffering checks in updateBufferingState even if a message
    // still arrives.
    lastProgressTime = 0;
    lastPosition = 0;
  }
}
