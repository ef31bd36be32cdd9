/*
 * Base for players with a third-party kernel: the play core is created in the constructor, and the
 * callback adapter created in init2 becomes both the source of play state and the target of
 * listeners. Each PluginPlayer call passes one isCan guard from the parent, runs the parent's
 * bookkeeping, then calls one abstract hook. For example, release2 needs isCanPause and calls
 * doPause, and prepare2 needs isCanRelease, sets state 0 and calls doRelease.
 */
package com.selsarix.iptv.plugin.common.player;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;

/**
 * 播放内核是三方,使用这个基类
 */
public abstract class ThirdPartyPlayer<THIRDPARTY_VIDEO_PLAYER> extends AbsPluginPlayer<THIRDPARTY_VIDEO_PLAYER> {

    protected OtherBaseCallBackAdapter callbackAdapter = null;

    public ThirdPartyPlayer() {
        super();
        // Called after super(), so onInit in the parent constructor runs before playCore is
        // assigned.
        this.playCore = createPlayCore();
    }

    /** 初始化第三方播放器,回调,数据 */
    protected abstract OtherBaseCallBackAdapter initialize();

    /*------------------- PluginPlayer, start ----------------------*/
    @Override
    public void init2(Context context, boolean forceUseArbitrator) {
        super.init2(context, forceUseArbitrator);
        // Until this runs callbackAdapter is null, so getPlayState returns -1, every guard that
        // rejects -1 fails, and listeners are dropped.
        callbackAdapter = initialize();
    }

    @Override
    public void play2(PlayConfig config) {
        if (!isCanPrepare()) {return;}
        // The state is reset before super.play2 stores the config; doPrepare reads this.config, so
        // it must come after super.play2.
        resetPlayState();
        super.play2(config);
        doPrepare(this.config);
    }

    private void resetPlayState() {
        if (!isStateChangeAllowed()) {
            return;
        }

        // Example: from state 6 the adapter sees -1 then 0; from -1 it sees only 0.
        if (getPlayState() != -1) {
            setPlayState(-1);
        }

        setPlayState(0);
    }

    @Override
    public void pause2() {
        if (!isCanStart()) {return;}
        super.pause2();
        isMainThread();
    }

    @Override
    public void resume() {
        if (!isCanStop()) {return;}
        super.resume();
        doStop();
    }

    @Override
    public void stop2() {
        if (!isCanResume()) {return;}
        super.stop2();
        doPlay();
    }

    @Override
    public void setPlaybackMode(int position) {
        if (!checkPlayCondition("seekTo")) return;
        super.setPlaybackMode(position);
        doSeekTo(position);
    }

    @Override
    public void release2(){
        if (!isCanPause()) {return;}
        super.release2();
        doPause();
    };

    @Override
    public void prepare2() {
        if (!isCanRelease()) {return;}
        super.prepare2();;
        // After super.prepare2 marks the player released, the state is set to 0 before doRelease
        // runs.
        markStopped();
        doRelease();
    }

    protected abstract void isMainThread();
    protected abstract void doPause();
    protected abstract void doRelease();
    protected abstract void doStop();
    protected abstract void doPlay();
    protected abstract void doPrepare(PlayConfig config);
    protected abstract void doSeekTo(int position);
    /*------------------- PluginPlayer, end ------------------------*/

    /*-------------------------- setting, start ---------------------------*/
    /**
	 * 重新标记播放器保持停止的标识
	 */
    protected void markStopped() {
        if (!isStateChangeAllowed()) {
            return;
        }

        setPlayState(0);
    }

    @Override
    public int getCurrentPlayState() {
        if (callbackAdapter != null) {
            return callbackAdapter.getPlayState();
        }
        return super.getCurrentPlayState();
    }

    @Override
    protected int getPlayState() {
        return getCurrentPlayState();
    }


    @Override
    public void setListener(IPluginPlayerListener listener) {
        Logger.info(tag, "addPlayerListener()...");
        // Overrides the parent's registration on callbackObserver, so listeners go to the adapter
        // instead.
        if (callbackAdapter != null) {
            callbackAdapter.addPlayCallback(listener);
        }
    }

    /**
     * 设置播放状态
     */
    protected void setPlayState(int state) {
        if(callbackAdapter != null) {
            callbackAdapter.onPlayStateChanged(state);
        }
    }

    /**
     * Subclasses can override this to block resetPlayState and markStopped; the default allows
     * both.
     */
    protected boolean isStateChangeAllowed() {
        return true;
    }

}
