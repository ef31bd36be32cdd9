package com.selsarix.iptv.baishitong;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.BestvPlayerFactory;
import com.lanvezo.app.bestvinterface.BestvIPlayerCore;
import com.lanvezo.app.bestvinterface.BestvIPluginContext;
import com.lanvezo.app.live.ChannelRequester;
import com.lanvezo.app.live.listener.LiveResultListener;
import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.VideorateInfo;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.player.ThirdPartyPlayer;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.List;

/**
 * Fujian live through the bestTv player SDK: the SDK is initialised once, the channel's live URL
 * is asked from the SDK's channel service, and the SDK's player plays it.
 */
public class FuJianPlayCore extends ThirdPartyPlayer {

    private BestvIPlayerCore player() {
        return (BestvIPlayerCore) playCore;
    }

    /** The SDK's video view needs the host activity: made in initialize(), once init2 set the context. */
    @Override
    protected Object createPlayCore() {
        return context == null ? null : BestvPlayerFactory.CreatPlayerCore(new BestvIPluginContext() {
            @Override
            public Activity getHostActivity() {
                return context instanceof Activity ? (Activity) context : null;
            }
        });
    }

    @Override
    protected void onInit() {
        tag = "FuJianPluginPlayCore";
    }

    @Override
    public void init2(Context context, boolean isTest) {
        super.init2(context, isTest);
        if (!BestvPlayerFactory.IsInitializedComplete()) {
            BestvPlayerFactory.init(context, new InitShellApplicationContextListener() {
                @Override
                public void onInitComplete() {
                    Logger.info(tag, "sdk init complete");
                }

                @Override
                public void onInitFailed(String errorDescription) {
                    Logger.error(tag, "sdk init failed: " + errorDescription);
                }
            });
        }
    }

    @Override
    public View getView() {
        return player() == null ? null : player().getDisplayView();
    }

    @Override
    protected OtherBaseCallBackAdapter initialize() {
        playCore = createPlayCore();
        return new FuJianCallbackAdapter(player(), callbackObserver);
    }

    @Override
    protected void doPrepare(PlayConfig playConfig) {
        FuJianMediaInfo mediaInfo = playConfig == null ? null : JsonUtils.fromJson(playConfig.contentInfo, FuJianMediaInfo.class);
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.channel_id)) {
            Logger.error(tag, "prepare, mediaInfo is null");
            callbackAdapter.onAuthorizeFailed(getCityKey() + "1000", "PlayConfig error,create param==null");
            return;
        }
        ChannelRequester.getInstance().requestLiveNow(mediaInfo.channel_id, mediaInfo.channel_id, 0, new LiveResultListener() {
            @Override
            public void onUrl(String channelName, String definition, String url, String liveName) {
                Logger.info(tag, "onUrl, channel = " + channelName);
                if (player() != null) {
                    player().prepare(url, BestvIPlayerCore.TYPE_LIVE, 0, 0);
                }
            }

            @Override
            public void onError(String channelName, int errorCode, String errorMsg, String definition) {
                Logger.error(tag, "onError, channel = " + channelName + ", code = " + errorCode + ", msg = " + errorMsg);
                callbackAdapter.onAuthorizeFailed(getCityKey() + errorCode, errorMsg);
            }

            @Override
            public void onRates(String channelName, String definition, List<VideorateInfo> rates) {
            }

            @Override
            public void onPlayInfo(String channelName, String definition, int validSeconds, boolean needResetTime) {
            }
        });
    }

    @Override
    protected void isMainThread() {
        player().start();
    }

    @Override
    protected void doStop() {
        callbackAdapter.onPlayStateChanged(8);
        player().stop();
        callbackAdapter.onPlayStateChanged(0);
    }

    @Override
    protected void doPause() {
        player().pause();
    }

    @Override
    protected void doPlay() {
        player().play();
    }

    @Override
    protected void doSeekTo(int position) {
        player().seekTo(position);
    }

    @Override
    protected void doRelease() {
        player().release();
        callbackAdapter.onPlayStateChanged(-1);
    }

    @Override
    public long getCurrentPosition2() {
        return player() == null ? -1 : player().getCurrentPosition();
    }

    /** The channel id mapped from the play config's content JSON. */
    public static class FuJianMediaInfo {
        public String channel_id;
    }
}
