/*
 * Binds the plugin player flow in AbsPluginPlayer to a CCVideoPlayer kernel. init2 creates the
 * core and registers this object as its listener, so kernel events pass through the base callbacks
 * to the shared callbackObserver. play2 runs the base preparation, then runs a subclass-supplied
 * task off the main thread and hands its (code, value) result to onPrepareResult on the UI
 * executor, which acts on the core. Every core call is guarded by a null check, so init2 must come
 * first for any of them to take effect; state and position queries fall back to the base value of
 * -1.
 */
package com.selsarix.iptv.plugin.common.player;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;

import java.util.concurrent.Callable;

/**
 * 播放内核是CCPlayer使用这个基类
 */
public abstract class CCPlayer<CC_VIDEO_PLAYER extends CCVideoPlayer> extends AbsPluginPlayer<CC_VIDEO_PLAYER> {

    @Override
    public void init2(Context context, boolean forceUseArbitrator) {
        super.init2(context, forceUseArbitrator);
        // The play core is created in init, so a CCPlayer subclass has no core before init and
        // every call below is a no-op.
        playCore = createPlayCore();
        if (null != playCore) {
            // Registering here means onPlayStateChanged, onError, onInfo and the other kernel
            // events reach AbsPluginPlayer, which forwards them to callbackObserver and its added
            // listeners.
            playCore.addPlayerListener(this);
        }
    }

    /** 获取播放地址的任务,结果为(动作码,参数) */
    protected abstract Callable<Pair<Integer,String>> loadSocConfig();

    @Override
    public void play2(PlayConfig config) {
        // The base call clears released, stores this.config and applies the SoC property before
        // the task below is built, so the config is already set when the subclass creates its
        // callable.
        super.play2(config);
        // This is the subclass's abstract loadSocConfig, separate from the private method of the
        // same name in AbsPluginPlayer that super.play2 has already run.
        Callable<Pair<Integer, String>> callable = loadSocConfig();
        // A null callable leaves the player prepared but with no data source set.
        if (null == callable) return;
        // The URL is fetched in the background and the result is handled on the continuation
        // executor Task.UI_THREAD_EXECUTOR.
        Task.callInBackground(callable).continueWith(new Continuation<Pair<Integer, String>, Object>() {
            @Override
            public Object then(Task<Pair<Integer, String>> task) {
                // The continuation runs whether the callable returned or threw; a faulted bolts
                // task gives a null result, which is logged and ignored below.
                return onPrepareResult(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Result codes: 102 sets the URL as data source, 103 seeks to the position parsed from the
     * string, 101 stops, 104 does nothing. A non-numeric seek value throws and is only logged.
     */
    private Object onPrepareResult(Task<Pair<Integer, String>> task) {
        try {
            if (null == task) {
                Logger.warn(tag, "AbsPluginPlayer --- prepare fail--- task is null ,return");
                return null;
            }
            Pair<Integer, String> result = task.getResult();
            if (null == result) {
                Logger.warn(tag, "AbsPluginPlayer --- prepare fail--- result is null ,return");
                return null;
            }
            // Checked after the result so that, with no core, the result is dropped silently
            // without a log line.
            if (null == playCore) return null;
            // result.first is unboxed for the switch, so a null code throws a
            // NullPointerException, which the catch below prints. For example, (103, "15000")
            // seeks to 15000.
            switch (result.first) {
                case 102:
                    // The second argument is always passed as an empty string.
                    playCore.setDataSource(result.second, "");
                    Logger.warn(tag, "AbsPluginPlayer --- prepare ok--- PlayUrlCallable.CODE_ACTION_PREPARE , prepare player");
                    break;
                case 103:
                    playCore.seekTo(Long.parseLong(result.second));
                    Logger.warn(tag, "AbsPluginPlayer --- prepare ok--- PlayUrlCallable.CODE_ACTION_SEEK , seekto palyer");
                    break;
                case 101:
                    playCore.stop();
                    Logger.warn(tag, "AbsPluginPlayer --- prepare fail--- PlayUrlCallable.CODE_ACTION_STOP ,stop player");
                    break;
                case 104:
                    Logger.warn(tag, "AbsPluginPlayer --- prepare fail--- PlayUrlCallable.CODE_ACTION_UNKNOW , do nothing");
                    break;
                default:
                    Logger.warn(tag, "AbsPluginPlayer --- prepare error--- no match code ,please check!!!");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    /** 获取播放器View */
    public View getView() {
        if (null != playCore) {
            // Returns null until init2 has created the core.
            return playCore.getDisplayView();
        } else {
            Logger.error(tag, "getDisplayView is null , please check!!!");
        }
        return null;
    }

    @Override
    public void pause2() {
        super.pause2();
        if (null != playCore) {
            playCore.start();
            Logger.info(tag, "AbsPluginPlayer start()...");
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (null != playCore) {
            playCore.stop();
            // Reset after stop so the core can take a new data source on the next prepare.
            playCore.reset();
            Logger.info(tag, "AbsPluginPlayer stop()...");
        }
    }

    @Override
    public void stop2() {
        super.stop2();
        if (null != playCore) {
            playCore.resume();
            Logger.info(tag, "AbsPluginPlayer play()...");
        }
    }

    @Override
    public void setPlaybackMode(int position) {
        super.setPlaybackMode(position);
        if (null != playCore) {
            playCore.seekTo(position);
            Logger.info(tag, "AbsPluginPlayer seekTo()...");
        }
    }

    @Override
    public void release2(){
        super.release2();
        if (null != playCore) {
            playCore.pause();
            Logger.info(tag, "AbsPluginPlayer pause()...");
        }
    };

    @Override
    public void prepare2() {
        super.prepare2();
        if (null != playCore) {
            playCore.release();
            Logger.info(tag, "AbsPluginPlayer release()...mCCVideoPlayer = " + playCore);
        }
    }

    @Override
    public long getCurrentPosition2() {
        if (null != playCore) {
            // Before init2 there is no core, so the base value of -1 is returned.
            return playCore.getCurrentPosition();
        }
        return super.getCurrentPosition2();
    }

    @Override
    public int getCurrentPlayState() {
        if (null != playCore) {
            return  playCore.getCurrentPlayState();
        }
        return super.getCurrentPlayState();
    }

    @Override
    protected int getPlayState() {
        // The isCan gate checks read state from here, so with no core the state is -1, which
        // isCanStart, isCanStop, isCanRelease and checkPlayCondition all reject.
        return getCurrentPlayState();
    }
}
