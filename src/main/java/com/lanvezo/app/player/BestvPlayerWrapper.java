/*
 * Adapts a VideoViewShell to the BestvIPlayerCore interface. Construction runs initialize, which
 * creates the view from the plugin context's host activity and installs one VideoViewListener;
 * that listener relays each view event to whichever listener field is set when the event arrives,
 * passing this wrapper as the source. Control methods forward to the view and, without a view, do
 * nothing or return 0, 0.0f or null. The volume field is shared by setVolume and setMute so that
 * unmuting restores the last chosen level.
 */
package com.lanvezo.app.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.HisenseMediaPlayerCore;
import com.lanvezo.app.VideoViewShell;
import com.lanvezo.app.bestvinterface.BestvIPlayerCore;
import com.lanvezo.app.bestvinterface.BestvIPluginContext;
import com.lanvezo.app.bestvinterface.BestvOnAuthorizeResultListener;
import com.lanvezo.app.bestvinterface.BestvOnBufferListener;
import com.lanvezo.app.bestvinterface.BestvOnCompleteListener;
import com.lanvezo.app.bestvinterface.BestvOnErrorListener;
import com.lanvezo.app.bestvinterface.BestvOnFirstFrameListener;
import com.lanvezo.app.bestvinterface.BestvOnInfoHisenseListener;
import com.lanvezo.app.bestvinterface.BestvOnLoadingListener;
import com.lanvezo.app.bestvinterface.BestvOnPreparedListener;
import com.lanvezo.app.bestvinterface.BestvOnStartPlayingListener;
import com.lanvezo.app.log.Logger;
import com.lanvezo.app.hinterface.HisenseHelper;
import com.lanvezo.app.model.AuthorizeResultModel;
import com.lanvezo.app.model.VideoInfo;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideorateInfo;

import java.util.List;

public class BestvPlayerWrapper implements BestvIPlayerCore {

    private Activity hostActivity;
    private BestvOnAuthorizeResultListener authorizeListener;
    private BestvOnStartPlayingListener startPlayingListener;
    private BestvOnFirstFrameListener firstFrameListener;
    private BestvOnCompleteListener completeListener;
    private BestvOnPreparedListener preparedListener;
    private BestvOnErrorListener errorListener;
    private BestvOnLoadingListener loadingListener;
    private BestvOnBufferListener bufferListener;
    private BestvOnInfoHisenseListener infoListener;
    /**
     * Set only in onPrepared, and only when a prepared listener is registered at that moment.
     */
    private long duration;
    private VideoViewShell playerView;
    /**
     * Last speed given to setPlaySpeed while a view existed; 0 until then, since nothing else
     * writes it.
     */
    private float playSpeed;
    /**
     * Level restored by setMute(false); seeded from the view in initPlayer and replaced by
     * setVolume, but never changed by muting.
     */
    private float volume;
    /**
     * Stays null unless initPlayer creates it, and prepareHisense does nothing while it is null.
     */
    private HisenseMediaPlayerCore hisenseCore;

    /**
     * A null context makes initialize return early, leaving playerView null, no view listener
     * bound, and every other method a no-op that returns its default.
     */
    public BestvPlayerWrapper(BestvIPluginContext bestvIPluginContext) {
        initialize(bestvIPluginContext);
    }

    /**
     * The anonymous listener reads the fields when each event fires, so setters called after
     * construction still take effect, and a listener set back to null simply stops receiving.
     */
    private void bindListeners() {
        playerView.setPlayerEventListner(new VideoViewListener() {

            @Override
            public void onAuthorizeResult(AuthorizeResultModel result) {
                if (authorizeListener != null) {
                    authorizeListener.onAuthorizeResult(BestvPlayerWrapper.this, result);
                }
            }

            @Override
            public void onBufferEnd() {
                if (bufferListener != null && !"vendor_one".equals("vendor_two")){
                    bufferListener.onVideoBufferEnd(BestvPlayerWrapper.this);
                }
            }

            @Override
            public void onBufferStart() {
                if (bufferListener != null && !"vendor_one".equals("vendor_two")){
                    bufferListener.onVideoBufferStart(BestvPlayerWrapper.this);
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                Logger.debug("BestvPlayer", "onBufferingUpdate.");
                // The percentage from the view is passed to the listener unchanged.
                if (bufferListener != null){
                    bufferListener.onVideoBufferUpdate(BestvPlayerWrapper.this, percent);
                }
            }

            @Override
            public void onCompletion() {
                Logger.debug("BestvPlayer", "onCompletion. mOnCompleteListener = " + completeListener);
                if (completeListener != null) {
                    completeListener.onVideoComplete(BestvPlayerWrapper.this);
                }
            }

            @Override
            public boolean onError(int what, int extra, String message) {
                Logger.debug("BestvPlayer", "onError what = " + what + " ,extra = " + extra);
                if (errorListener != null) {
                    // what, extra and the view's message are all forwarded as received.
                    errorListener.onError(BestvPlayerWrapper.this, what, extra, message);
                }
                // Always returns false, whether or not an error listener is set.
                return false;
            }

            @Override
            public void onInfoHisense(int what, int extra) {
                // The info listener sees every code first; 701 and 702 additionally drive the
                // buffer listener's start and end calls.
                if (infoListener != null){
                    infoListener.onInfo(BestvPlayerWrapper.this, what, extra);
                }
                if (what == 701){//BUFFERING_START
                    System.out.println("onInfoHisense onVideoBufferStart");
                    if (bufferListener != null) {
                        bufferListener.onVideoBufferStart(BestvPlayerWrapper.this);
                    }
                }

                if (what == 702){//BUFFERING_END
                    System.out.println("onInfoHisense onVideoBufferEnd");
                    if (bufferListener != null){
                        bufferListener.onVideoBufferEnd(BestvPlayerWrapper.this);
                    }
                }
            }

            @Override
            public boolean onNetStreamingReport(int result) {
                Logger.debug("BestvPlayer", "onNetStreamingReport.");
                if (loadingListener != null) {
                    loadingListener.onVideoLoading(BestvPlayerWrapper.this, result);
                }
                // Like onError, always returns false after the loading listener gets the result.
                return false;
            }

            // Pause, click, seek completion and onShiKanStart are only logged; no listener is
            // told.
            @Override
            public void onPaused() {
                Logger.debug("BestvPlayer", "onPaused.");
            }

            @Override
            public void onPlayerClick() {
                Logger.debug("BestvPlayer", "onPlayerClick.");
            }

            @Override
            public void onPrepared(long videoDuration, int videoWidth, int videoHeight) {
                Logger.debug("BestvPlayer", "onPrepared. videoDuration = " + videoDuration);
                if (preparedListener != null) {
                    // Stored inside the listener check, so with no prepared listener duration
                    // keeps its previous value.
                    duration = videoDuration;
                    preparedListener.onVideoPrepared(BestvPlayerWrapper.this, videoDuration, videoWidth, videoHeight);
                }
            }

            @Override
            public void onSeekComplete() {
                Logger.debug("BestvPlayer", "onSeekComplete.");
            }

            @Override
            public void onShiKanStart(String url, int time) {
                Logger.debug("BestvPlayer", "onShiKanStart.");
            }

            @Override
            public void onVideoBitRateChangeStart(VideorateInfo info) {
                if (bufferListener != null && !"vendor_one".equals("vendor_two")) {
                    bufferListener.onVideoBufferStart(BestvPlayerWrapper.this);
                }
            }

            @Override
            public void onVideoFirstFrame() {
                Logger.debug("BestvPlayer", "onVideoFirstFrame in.");
                if (firstFrameListener != null) {
                    firstFrameListener.onVideoFirstFrame(BestvPlayerWrapper.this);
                }
            }

            @Override
            public void onVideoRateOver() {
                Logger.debug("BestvPlayer", "onVideoRateOver.");
                if (bufferListener != null && !"vendor_one".equals("vendor_two")) {
                    bufferListener.onVideoBufferEnd(BestvPlayerWrapper.this);
                }
            }

            @Override
            public void onVideoStartPlaying() {
                Logger.debug("BestvPlayer", "onVideoStartPlaying in.");
                if (startPlayingListener != null) {
                    startPlayingListener.onVideoStartPlaying(BestvPlayerWrapper.this);
                }
            }
        });
    }

    /**
     * Creates the view only once; a second call leaves the existing view and its saved volume
     * alone. The host activity serves both as the view's context and as its activity.
     */
    private void initPlayer(BestvIPluginContext pluginContext) {
        if (playerView == null) {
            playerView = new VideoViewShell(pluginContext.getHostActivity());
            playerView.setActivity(pluginContext.getHostActivity());
            // Starting from the view's own level means an unmute before any setVolume restores
            // that level rather than 0.
            volume = playerView.getVolume();
            if ("vendor_one".equals("vendor_two")){
                hisenseCore = new HisenseMediaPlayerCore();
            }
        }
    }

    /**
     * Returns "success" or the early-exit string, though the constructor ignores it. Listeners are
     * bound only after initPlayer, because bindListeners calls into playerView.
     */
    private String initialize(BestvIPluginContext pluginContext) {
        if (pluginContext == null) {
            return "falied";
        }
        hostActivity = pluginContext.getHostActivity();
        initPlayer(pluginContext);
        bindListeners();
        return "success";
    }

    /**
     * null without a view, so callers must handle a missing list.
     */
    public List<VideorateInfo> getAvailableVideorates() {
        if (playerView != null) {
            return playerView.getAvailableVideorates();
        }
        return null;
    }

    public int getBufferPosition() {
        if (playerView != null) {
            // The view's buffer position is narrowed to int by the cast.
            return (int) playerView.getBufferPosition();
        }
        return 0;
    }

    /**
     * Returns the cached value rather than asking the view.
     */
    public float getCurrentPlaySpeed() {
        return playSpeed;
    }

    public int getCurrentPosition() {
        if (playerView != null) {
            return (int) playerView.getCurrentPosition();
        }
        return 0;
    }

    public VideoInfo getCurrentVideoInfo() {
        if (playerView != null) {
            return playerView.getCurrentVideoInfo();
        }
        return null;
    }

    public VideorateInfo getCurrentVideorate() {
        if (playerView != null) {
            return playerView.getCurrentVideorate();
        }
        return null;
    }

    /**
     * May return null when initialization got no context.
     */
    public View getDisplayView() {
        return playerView;
    }

    public long getLoadingSpeed() {
        if (playerView != null) {
            return playerView.getLoadingSpeed();
        }
        return 0;
    }

    /**
     * 0 without a view; the status values themselves come from the view.
     */
    public int getPlayerStatus() {
        if (playerView != null) {
            return playerView.getPlayerStatus();
        }
        return 0;
    }

    /**
     * Returns a fixed string and logs it on each call.
     */
    public String getVersion() {
        String version = "1.2305.0713";
        Logger.debug("BestvPlayer", "version = " + version);
        return version;
    }

    public float getVolume() {
        if (playerView != null) {
            return playerView.getVolume();
        }
        return 0.0f;
    }

    /**
     * Forwards the host pause to the view's onPause, not to pause().
     */
    public void onActivityPause() {
        if (playerView != null) {
            playerView.onPause();
        }

    }

    /**
     * flag chooses between resuming and pausing: true calls the view's onResume, false calls
     * pause() and does not resume.
     */
    public void onActivityResume(boolean flag) {
        if (playerView == null) {
            return;
        }
        if (!flag) {
            playerView.pause();
            return;
        } else {
            playerView.onResume();
            return;
        }
    }

    public void pause() {
        Logger.debug("BestvPlayer", "pause() in");
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void play() {
        Logger.debug("BestvPlayer", "play() in");
        if (playerView != null) {
            playerView.play();
        }
    }

    /**
     * The fourth argument is passed to setHisenseBitRate before StartPlay begins the url with an
     * empty second argument; InType and MediaType pass through unchanged.
     */
    public void prepare(String url, int InType, int MediaType, int isEncryption) {
        if (playerView != null){
            Logger.debug("BestvPlayer", "prepare type = " + InType);
            playerView.setHisenseBitRate(isEncryption);
            playerView.StartPlay(url, "", InType, MediaType);
        }
    }

    /**
     * Works only when the extra media core exists. The core gets a helper whose success callback
     * feeds data into prepare as the url, and whose error callback reaches the error listener with
     * extra set to 0.
     */
    public void prepareHisense(Context mContext, String mKey, int type, int MediaType, int trailerMinutes, String bitstreamId, int startTime) {
        if (hisenseCore != null){
            HisenseHelper mHisenseHelper = new HisenseHelper() {
                public void onInitSuccess(String data, int resultCode,int protocol, int drm) {
                    prepare(data, resultCode,protocol, drm);
                }

                @Override
                public void onBestvError(String result, int code, String msg) {
                    if (errorListener != null) {
                        errorListener.onError(BestvPlayerWrapper.this, code, 0, msg);
                    }
                }
            };
            hisenseCore.ready2GetPlayUrl(mContext, mKey, type, MediaType, trailerMinutes, bitstreamId, startTime, mHisenseHelper);
        }
    }

    /**
     * Releases the view but keeps the reference, so later calls still go to the released view.
     */
    public void release() {
        if (playerView != null) {
            playerView.release();
        }
    }

    public void seekTo(int time) {
        Logger.debug("BestvPlayer", "seekTo() in time = " + time);
        if (playerView != null) {
            playerView.seekTo(time);
        }
    }

    /**
     * Uses layout mode 1 with the given ratio; the int overload passes its mode with ratio 0. Both
     * return null.
     */
    public String setAspectRatio(float ratio) {
        if (playerView != null) {
            playerView.SetVideoLayout(1, ratio);
        }
        return null;
    }

    public String setAspectRatio(int mode) {
        if (playerView != null) {
            playerView.SetVideoLayout(mode, 0.0f);
        }
        return null;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (playerView != null) {
            playerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Muting sets the view to 0 but keeps the volume field, and unmuting writes that field back:
     * after setVolume(0.6f), setMute(true) gives 0 and setMute(false) gives 0.6 again. Returns
     * null either way.
     */
    public String setMute(boolean flag) {
        Logger.debug("BestvPlayer", "setMute in status = " + flag);
        if (playerView != null) {
            if (flag) {
                playerView.setVolume(0.0f);
                return null;
            } else {
                playerView.setVolume(volume);
                return null;
            }
        }
        Logger.debug("BestvPlayer", "setMute in player is null. ");
        return null;
    }

    /**
     * Setters only store the listener; the bound view listener reads it when events arrive.
     */
    public void setOnAuthorizeResultListener(BestvOnAuthorizeResultListener authorizeResultListener) {
        authorizeListener = authorizeResultListener;
    }

    public void setOnBufferListener(BestvOnBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setOnCompleteListener(BestvOnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnErrorListener(BestvOnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnFirstFrameListener(BestvOnFirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    public void setOnInfoHisense(BestvOnInfoHisenseListener hisenseListener) {
        this.infoListener = hisenseListener;
    }

    public void setOnLoadingListener(BestvOnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnPreparedListener(BestvOnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnStartPlayingListener(BestvOnStartPlayingListener startPlayingListener) {
        this.startPlayingListener = startPlayingListener;
    }

    /**
     * The speed is cached only when a view exists, so without one getCurrentPlaySpeed keeps its
     * old value.
     */
    public String setPlaySpeed(float speed) {
        Logger.debug("BestvPlayer", "setPlaySpeed in speed = " + speed);
        if (playerView != null) {
            playSpeed = speed;
            playerView.setPlaybackSpeed(speed);
        }
        return null;
    }

    /**
     * The rate goes straight to the view; nothing is cached here.
     */
    @Override
    public void setVideoBitrate(int rate) {
        if(playerView != null){
            playerView.setVideoBitrate(rate);
        }
    }

    /**
     * Stores the volume even without a view, so a later unmute uses it; returns "success" or
     * "player is null".
     */
    public String setVolume(float volume) {
        this.volume = volume;
        if (playerView != null) {
            playerView.setVolume(volume);
            return "success";
        } else {
            return "player is null";
        }
    }

    /**
     * Behaves the same as play(): both call the view's play().
     */
    public void start() {
        Logger.debug("BestvPlayer", "start in");
        if (playerView != null) {
            playerView.play();
        }
    }

    /**
     * Stops through the view; releasing it is the separate release() call.
     */
    public void stop() {
        if (playerView != null) {
            playerView.stop();
        }
    }
}
