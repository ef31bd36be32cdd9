/*
 * Turns a program into a local proxy play address and reports it through the caller's
 * PlayUrlCallback. It asks LivingController for play info, picks an H.265 or H.264 stream, signs
 * the stream's label and wraps the result in an HttpProxy url. For live programs PreviewCenter
 * decides whether a non-VIP user may still preview. The PlayInfo2 passed to PreviewCenter carries
 * the signed channel name, so the timer can later match the playing url. Every kind of failure
 * reaches the callback as an onFalse code rather than an exception.
 */
package app.living.business;

import app.http2.SdkLog;
import app.living.business.callback.PlayUrlListener;
import app.model.PlayInfo2;
import app.proxy.HttpProxy;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.model.ProgramInfo;
import com.ixrevan.living.sdk.peersless.business.security.LiveSdkTool;

public class PlayInfoHelper {

    public static final String TAG = "PlayInfoHelper";

    /**
     * 请求播放地址, 成功后返回代理地址
     * @param programInfo
     * @param playUrlCallback
     */
    public static void requestPlayUrl(final ProgramInfo programInfo, final PlayUrlCallback playUrlCallback){

        SdkLog.debug(TAG, "requestPlayUrl  " + programInfo);
        // Non-live programs are only for VIP users; other users get 408 before any network request
        // is made.
        if(!programInfo.isLive() && !LivingSdkImpl.ins().sdkParams.userVip) {
            playUrlCallback.onFalse(408);
            return;
        }
        PlayUrlListener playUrlListener = new PlayUrlListener() {
            @Override
            public void onFailure(String code, String errorMessage) {
                SdkLog.info(TAG, "get playUrl false : " + errorMessage + " " + code);
                playUrlCallback.onFalse(408);
            }

            @Override
            public void onPlayInfo(final PlayInfo2 playInfo2, String message) {
                SdkLog.info(TAG, "get playUrl: " + playInfo2);
                // An empty source list is reported as 408, the same code as a failed request.
                if (playInfo2.sources.isEmpty()) {
                    playUrlCallback.onFalse(408);
                    return;
                }
                PlayInfo2.StreamVariant source = null;
                if (LivingController.getInstance().isH265Switch()) {
                    source = playInfo2.getH265Source();
                } else {
                    source = playInfo2.getH264Source();
                }
                LivingController.getInstance().setLastCDN(source.url);
                LivingController.getInstance().setLastIp(playInfo2.programCode);
                // The signed label becomes channelName, and PreviewCenter.notifyCurPlayUrl later
                // finds the current channel by comparing the playing url with this value.
                String channelName = LiveSdkTool.get().getSignUrl(source.label);
                final String agentUrl = HttpProxy.getInstance().getProxyUrl(channelName, null, null);
                SdkLog.debug(TAG, "agentUrl: " + agentUrl);
                playInfo2.channelName = channelName;
                playInfo2.programInfo = programInfo;
                if(programInfo.isLive()) {
                    // The queue entry is added even when access is refused. onSuccess runs before
                    // the timer is resumed; with 100 seconds already counted on this channel, the
                    // callback receives 260.
                    if(PreviewCenter.getInstance().checkCanGetUrl(playInfo2)) {
                        long aRemain = PreviewCenter.getInstance().getRemainingPreview(playInfo2);
                        playUrlCallback.onSuccess(agentUrl, programInfo, aRemain);
                        PreviewCenter.getInstance().resumePreviewTime();
                    }
                    else {
                        // isVipOnly returns a constant false, so a refused live request reports
                        // 407.
                        if(PreviewCenter.getInstance().isVipOnly()) {
                            playUrlCallback.onFalse(406);
                        }
                        else {
                            playUrlCallback.onFalse(407);
                        }
                    }
                }
                else {
                    playUrlCallback.onSuccess(agentUrl, programInfo, -1L);
                }
            }
        };

        LivingController.getInstance()
                .requestPlayUrl(programInfo.getPlayKey(), playUrlListener);
    }
}
