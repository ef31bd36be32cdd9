/*
 * Plays JiangXi channels through a CCVideoPlayer once the vendor CATV SDK has authorised them.
 * play2 initialises the SDK, and the SDK's success callback requests app auth for config.openId.
 * App-auth success then requests live auth with the PlayParams built from the config. The
 * play-address callback hands the resulting URL to the player. A failure at any step goes to
 * callbackObserver.onAuthorizeFailed with a code prefixed by getCityKey(), and playback lifecycle
 * and state changes are forwarded to the SDK statistics object whenever catvSdk is set.
 */
package com.selsarix.iptv.plugin_jiangxi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin_jiangxi.data.JiangXiMediaInfo;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;
import com.rentenia.live.CatvLiveManager;
import com.rentenia.live.listener.AppAuthListener;
import com.rentenia.live.listener.InitListener;
import com.rentenia.live.listener.PlayAuthListener;

import java.util.concurrent.Callable;

public class JiangXiPlayerCore extends CCPlayer {

    /**
     * Set only in init2, so the statistics-reporting methods null-check it before use.
     */
    private CatvLiveManager catvSdk;

    static {
        // Adds labels for the keys "3", "2" and "1" to the static properties map inherited from
        // CCPlayer. Because this block is static, it runs once per class load and is shared by
        // every instance.
        properties.put("3", "live");
        properties.put("2", "shift");
        properties.put("1", "recode");
    }

    public JiangXiPlayerCore() {

    }

    @Override
    protected Object createPlayCore() {
        // The play core is always a fresh CCVideoPlayer bound to the base class context.
        return initialize();
    }

    @Override
    protected void onInit() {
        tag = "JiangXiPluginPlayCore";
    }

    @Override
    public void init2(Context mContext, boolean useSocPlayer) {
        super.init2(mContext, useSocPlayer);
        // play2 uses catvSdk without a null check, so init2 must run before play2.
        catvSdk = CatvLiveManager.getInstance();
    }

    protected CCVideoPlayer initialize() {

        return new CCVideoPlayer<>(context);
    }

    @Override
    public void play2(PlayConfig pConfig) {
        super.play2(pConfig);
        // App auth is requested only from the success callback. An init error is only logged, so
        // no failure reaches callbackObserver in that case.
        catvSdk.init4("902", new InitListener() {
            @Override
            public void onInitSuccess() {
                Logger.debug(tag,"sdk initSuccess");
                catvSdk.requestAppAuth(config.openId);

            }

            @Override
            public void onInitError(String code, String msg) {
                Logger.debug(tag,"onInitFailure,code="+code+",msg="+msg);
            }
        });
        // These listeners are registered after init4 is called, and they drive the remaining auth
        // steps.
        catvSdk.setOnAppAuthListener(authListener);
        catvSdk.setOnPlayAuthListener(playUrlListener);

        // Built synchronously from config. If contentInfo is missing or empty this is null, and
        // app-auth success then reports code 1001.
        playParams = createPlayParams(isMainThread());
    }

    /**
     * Parses config.contentInfo JSON into a JiangXiMediaInfo. Returns null when config is null or
     * when contentInfo is null or empty.
     */
    private JiangXiMediaInfo isMainThread() {
        if (config == null) {
            Logger.error(tag,"JiangXiPluginPlayCore,creatMediaInfo,curPlayConfig == null");
            return null;
        }

        JiangXiMediaInfo mediaInfo = null;
        if (config.contentInfo == null || config.contentInfo.isEmpty()) {
            Logger.error(tag,"JiangXiPluginPlayCore,curPlayConfig.contentInfo == null");
        }else{
            Logger.debug(tag,"playConfig.contentInfo == " + config.contentInfo);
            mediaInfo = JsonUtils.fromJson(config.contentInfo, JiangXiMediaInfo.class);
        }
        return mediaInfo;
    }

    @Override
    protected Callable<Pair<Integer, String>> loadSocConfig() {
        return null;
    }

    /**
     * Read by authListener. It is null until play2 runs, or when media info could not be built.
     */
    PlayParams playParams;
    /**
     * Holds the arguments for requestLiveAuth, passed in field order: channelId, playType,
     * startTime, endTime.
     */
    private static class PlayParams {

        // 频道ID
        private String channelId = "";

        // 播放类型
        private String playType = "";

        // 开始时间
        private String startTime = "";

        // 结束时间
        private String endTime = "";
    }
    /**
     * Takes the channel id from the media info and the play type and time range from config. For
     * example, contentInfo {"channel_id":"12"} gives channelId "12". Returns null for null media
     * info.
     */
    private PlayParams createPlayParams(JiangXiMediaInfo mediaInfo) {

        if (mediaInfo == null) {
            return null;
        }

        PlayParams params = new PlayParams();

        String channelId = mediaInfo.channel_id;
        String playType = config.playType;
        String startTime = config.startTime;
        String endTime = config.endTime;

        // 参数赋值
        params.channelId = channelId;
        params.playType = playType;
        params.startTime = startTime;
        params.endTime = endTime;


        return params;
    }

    @Override
    public void pause2() {
        super.pause2();
        if(catvSdk != null) {
            catvSdk.getStatistics().onStart();
        }else{
            Logger.debug(tag,"start,obsaVio is null");
        }
    }

    @Override
    public void resume() {
        super.resume();
        if(catvSdk != null) {
            catvSdk.getStatistics().onStop();
        }else{
            Logger.debug(tag,"stop,obsaVio is null");
        }
    }

    @Override
    public void stop2() {
        super.stop2();
        if(catvSdk != null) {
            catvSdk.getStatistics().onStart();
        }else{
            Logger.debug(tag,"play,obsaVio is null");
        }
    }


    @Override
    public void setPlaybackMode(int pMode) {
        super.setPlaybackMode(pMode);
        if(catvSdk != null) {
            catvSdk.getStatistics().onSeekTo(pMode);
        }else{
            Logger.debug(tag,"seekTo,obsaVio is null");
        }
    }

    /**
     * Only states 2, 3, 4, 5, 9 and 11 are forwarded to SDK statistics; any other state goes to
     * the base class alone.
     */
    @Override
    public void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        switch (state){
            case 2:
                if(catvSdk != null) {
                    catvSdk.getStatistics().onPreparing();
                }else{
                    Logger.debug(tag,"onPreparing,obsaVio is null");
                }
                break;
            case 3:
                if(catvSdk != null) {
                    catvSdk.getStatistics().onPrepareComplete();
                }else{
                    Logger.debug(tag,"onPrepareComplete,obsaVio is null");
                }
                break;
            case 4:
                if(catvSdk != null) {
                    // The long position is narrowed to int for the statistics call.
                    catvSdk.getStatistics().onBufferingStart((int)getCurrentPosition2());
                }else{
                    Logger.debug(tag,"onBufferingStart,obsaVio is null");
                }
                break;
            case 5:
                if(catvSdk != null) {
                    catvSdk.getStatistics().onBufferingEnd();
                }else{
                    Logger.debug(tag,"onBufferingEnd,obsaVio is null");
                }
                break;
            case 9:
                if(catvSdk != null) {
                    catvSdk.getStatistics().onComplete();
                }else{
                    Logger.debug(tag,"onComplete,obsaVio is null");
                }
                break;
            case 11:
                if(catvSdk != null) {
                    catvSdk.getStatistics().onSeekComplete();
                }else{
                    Logger.debug(tag,"onSeekComplete,obsaVio is null");
                }
                break;
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        // For province code 36, this exact listener message is dropped entirely for non-VIP users,
        // so neither the base handler nor statistics see it.
        if("36".equals(LocalData.getInstance().getProvinceCode())&&"监听异常1, extra: 0".equals(msg)){
            if(!config.isCCVip){
              return;
            }
        }
        super.onError(what, extra, msg);
        if(catvSdk != null) {
            // The third statistics argument is always 0.
            catvSdk.getStatistics().onError((int)getCurrentPosition2(),extra,0);
        }else{
            Logger.debug(tag,"onError,obsaVio is null");
        }
    }


    AppAuthListener authListener = new AppAuthListener() {
        @Override
        public void onAppAuthSuccess(String msg) {
            // playParams is null when media info was missing, so live auth cannot be requested.
            if(playParams == null){
                callbackObserver.onAuthorizeFailed(getCityKey()+"1001","initParam is null");
                Logger.debug(tag, "onAuthFailure ，initParam is null");
                return;
            }
            catvSdk.requestLiveAuth(playParams.channelId,playParams.playType,playParams.startTime,playParams.endTime);
            Logger.debug(tag, "onAuthSuccess");
        }

        @Override
        public void onAppAuthError(String code, String msg) {
            Logger.debug(tag, "onAuthFailure,code="+code+",msg="+msg);
            callbackObserver.onAuthorizeFailed(getCityKey()+code,msg);
            // After the failure is reported, resume() runs, which also goes through the base
            // resume and the statistics call.
            resume();
        }
    };
    PlayAuthListener playUrlListener = new PlayAuthListener() {
        @Override
        public void onPlayAddress(String contentId, String streamType, int definition, String playUrl) {
            Logger.debug(tag, "onPlayUrlSuccess,contentId="+contentId+",type="+streamType+",tryTimes="+definition+",playUrl="+playUrl);

            // An empty or null URL counts as an auth failure with code 1002, and nothing is set on
            // the player.
            if(TextUtils.isEmpty(playUrl)){
                callbackObserver.onAuthorizeFailed(getCityKey()+"1002","playUrl is empty");
                return;
            }
            // Success is reported before the data source is set and statistics are told to
            // prepare.
            callbackObserver.onAuthorizeSucceed();
            ((CCVideoPlayer) playCore).setDataSource(playUrl,"");
            if(catvSdk != null) {
                catvSdk.getStatistics().onPrepare();
            }else{
                Logger.debug(tag,"prepare,obsaVio is null");
            }
            Logger.debug(tag, "to prepare--end");
        }

        @Override
        public void onPlayAuthFailure(String contentId,String code, String msg) {
            Logger.debug(tag, "onPlayUrlFailure,contentId="+contentId+",code="+code+",msg="+msg);
            // The observer is null-checked only here, and resume() runs either way. The message is
            // contentId joined directly to msg, so "c1" and "denied" give "c1denied".
            if(callbackObserver != null)
            callbackObserver.onAuthorizeFailed(getCityKey()+code,contentId+msg);
            resume();
        }
    };
}
