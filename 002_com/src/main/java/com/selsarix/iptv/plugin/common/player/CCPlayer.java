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
    public void init(Context context, boolean forceUseArbitrator) {
        super.init(context, forceUseArbitrator);
        // The play core is created in init, so a CCPlayer subclass has no core before init and
        // every call below is a no-op.
        playCore = createPlayCore();
        if (null != playCore) {
            playCore.addPlayerListener(this);
        }
    }

    /** 获取播放地址的任务,结果为(动作码,参数) */
    protected abstract Callable<Pair<Integer,String>> getPlayUrlCallable();

    @Override
    public void prepare(PlayConfig config) {
        super.prepare(config);
        Callable<Pair<Integer, String>> callable = getPlayUrlCallable();
        // A null callable leaves the player prepared but with no data source set.
        if (null == callable) return;
        // The URL is fetched in the background and the result is handled on the continuation
        // executor Task.c.
        Task.c(callable).a(new Continuation<Pair<Integer, String>, Object>() {
            @Override
            public Object then(Task<Pair<Integer, String>> task) {
                return onPrepareResult(task);
            }
        }, Task.c);
    }

    /**
     * Result codes: 102 sets the URL as data source, 103 seeks to the position parsed from the
     * string, 101 stops, 104 does nothing. A non-numeric seek value throws and is only logged.
     */
    private Object onPrepareResult(Task<Pair<Integer, String>> task) {
        try {
            if (null == task) {
                Logger.warn(TAG, "AbsPluginPlayer --- prepare fail--- task is null ,return");
                return null;
            }
            Pair<Integer, String> result = task.getResult();
            if (null == result) {
                Logger.warn(TAG, "AbsPluginPlayer --- prepare fail--- result is null ,return");
                return null;
            }
            if (null == playCore) return null;
            switch (result.first) {
                case 102:
                    playCore.setDataSource(result.second, "");
                    Logger.warn(TAG, "AbsPluginPlayer --- prepare ok--- PlayUrlCallable.CODE_ACTION_PREPARE , prepare player");
                    break;
                case 103:
                    playCore.seekTo(Long.parseLong(result.second));
                    Logger.warn(TAG, "AbsPluginPlayer --- prepare ok--- PlayUrlCallable.CODE_ACTION_SEEK , seekto palyer");
                    break;
                case 101:
                    playCore.stop();
                    Logger.warn(TAG, "AbsPluginPlayer --- prepare fail--- PlayUrlCallable.CODE_ACTION_STOP ,stop player");
                    break;
                case 104:
                    Logger.warn(TAG, "AbsPluginPlayer --- prepare fail--- PlayUrlCallable.CODE_ACTION_UNKNOW , do nothing");
                    break;
                default:
                    Logger.warn(TAG, "AbsPluginPlayer --- prepare error--- no match code ,please check!!!");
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
            return playCore.getDisplayView();
        } else {
            Logger.error(TAG, "getDisplayView is null , please check!!!");
        }
        return null;
    }

    @Override
    public void start() {
        super.start();
        if (null != playCore) {
            playCore.start();
            Logger.info(TAG, "AbsPluginPlayer start()...");
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (null != playCore) {
            playCore.stop();
            // Reset after stop so the core can take a new data source on the next prepare.
            playCore.reset();
            Logger.info(TAG, "AbsPluginPlayer stop()...");
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (null != playCore) {
            playCore.resume();
            Logger.info(TAG, "AbsPluginPlayer play()...");
        }
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        if (null != playCore) {
            playCore.seekTo(position);
            Logger.info(TAG, "AbsPluginPlayer seekTo()...");
        }
    }

    @Override
    public void pause(){
        super.pause();
        if (null != playCore) {
            playCore.pause();
            Logger.info(TAG, "AbsPluginPlayer pause()...");
        }
    };

    @Override
    public void release() {
        super.release();
        if (null != playCore) {
            playCore.release();
            Logger.info(TAG, "AbsPluginPlayer release()...mCCVideoPlayer = " + playCore);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (null != playCore) {
            return playCore.getCurrentPosition();
        }
        return super.getCurrentPosition();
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
        return getCurrentPlayState();
    }
}
