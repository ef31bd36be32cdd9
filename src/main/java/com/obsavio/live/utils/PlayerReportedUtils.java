package com.obsavio.live.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.obsavio.live.interfaces.IPlayerObserver;
import com.obsavio.live.mvp.model.ApiReportedModel;
import com.obsavio.live.mvp.model.PlayerReportedModel;
import com.obsavio.live.mvp.model.parameter.ApiReportedParameter;
import com.obsavio.live.mvp.model.parameter.PlayerReportedParameter;
import com.obsavio.live.player.PlayerCore;
import com.obsavio.live.player.info.PlayerVideoInfo;
import com.rentenia.live.utils.NetworkUtils;
import com.rentenia.live.utils.PlayerReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 播放上报：起播成功/失败上报监控接口(if1)，缓冲、错误、结束与每5分钟的缓冲次数上报播放器接口(if2)
 */
public class PlayerReportedUtils implements IPlayerObserver {

    private static final String TAG = "PlayerReportedUtils";
    private final PlayerCore playerCore;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable timerDisposable;
    private String host;
    private String playPath;
    private String playType = "";
    private String uvip;
    private int eventCount;
    private long startTime;
    private long duration;
    private String netType;

    public PlayerReportedUtils(Context context, PlayerCore playerCore) {
        this.playerCore = playerCore;
        //-1::无网络;1::WiFi;2::3G;3::4G;4::2G;6::以太;7::5G
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_NO: netType = "-1"; break;
            case NETWORK_WIFI: netType = "1"; break;
            case NETWORK_3G: netType = "2"; break;
            case NETWORK_4G: netType = "3"; break;
            case NETWORK_2G: netType = "4"; break;
            case NETWORK_ETHERNET: netType = "6"; break;
            case NETWORK_5G: netType = "7"; break;
        }
    }

    private String type(String playType) {
        return "1".equals(playType) ? "8" : "2".equals(playType) ? "9" : "3".equals(playType) ? "1" : null;
    }

    private void reportApi(String playResult, String errorCode) {
        ApiReportedParameter parameter = new ApiReportedParameter();
        parameter.setZ("1");
        parameter.setS("3");
        parameter.setH(host);
        parameter.setL(playPath);
        parameter.setA("0");
        parameter.setT(type(playType));
        parameter.setUvip(uvip);
        parameter.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        parameter.setF(playResult);
        parameter.setNet(netType);
        parameter.setE(errorCode);
        parameter.setRt(duration);
        disposables.add(Single.fromCallable(() -> {
            parameter.setIp(NetworkUtils.getIpByHost(host));
            return parameter;
        }).subscribeOn(Schedulers.io())
                .flatMap(p -> new ApiReportedModel().apiReported(p))
                .subscribe(response -> LogUtils.d(TAG, "apiReported " + response.code()),
                        e -> LogUtils.i(TAG, "apiReported " + e.getMessage())));
    }

    private void reportPlayer(int status, String detail, String errorCode) {
        PlayerReportedParameter parameter = new PlayerReportedParameter();
        parameter.setF(eventCount);
        parameter.setR(status);
        parameter.setLvl(duration);
        parameter.setH(host);
        parameter.setL(playPath);
        parameter.setE(errorCode);
        parameter.setUvip(uvip);
        parameter.setT(type(playType));
        if (!"3".equals(playType) && (0 == status || 2 == status)) {
            parameter.setO(detail);
        }
        parameter.setNet(netType);
        disposables.add(new PlayerReportedModel().playerReported(parameter)
                .subscribe(response -> LogUtils.d(TAG, "playerReported " + response.code()),
                        e -> LogUtils.i(TAG, "playerReported " + e.getMessage())));
    }

    private void startTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(5, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).subscribe(along -> {
            reportPlayer(1, "", null);
            eventCount = 0;
        });
    }

    private void resetState() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        duration = 0;
        eventCount = 0;
    }

    public void release() {
        resetState();
        disposables.clear();
    }

    @Override
    public void onPrepared() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPrepareComplete() {
        PlayerVideoInfo info = playerCore.getCurrentVideoInfo();
        if (info != null && info.playUrl != null) {
            host = Uri.parse(info.playUrl).getHost();
            playPath = PlayerReporter.extractPath(info.playUrl);
            playType = info.playType == null ? "" : info.playType;
            uvip = info.isPreview ? "0" : "1";
        }
        duration = System.currentTimeMillis() - startTime;
        reportApi("0", null);
        startTimer();
    }

    @Override
    public void onInfo(int infoType, int infoExtra) {
        if (infoType == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            eventCount += 1;
            if (eventCount == 1) {
                reportPlayer(0, Integer.toString(infoExtra), null);
            }
        }
    }

    @Override
    public void onError(int errorType, int errorCode) {
        String e = "9." + errorType + "." + errorCode;
        reportPlayer(2, Integer.toString(errorCode), e);
        reportApi("-1", e);
        resetState();
    }

    @Override
    public void onComplete() {
        reportPlayer(3, "", null);
        resetState();
    }

    @Override
    public void onStopPlaying() {
        reportPlayer(3, "", null);
        resetState();
    }

    @Override
    public void onStartPlaying() {
    }

    @Override
    public void onPausePlaying() {
    }

    @Override
    public void onResumePlaying() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onSeeking() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPreviewComplete() {
    }

    @Override
    public void onAuthorizeSucceed() {
    }

    @Override
    public void onAuthorizeFailed(String code, String message) {
    }
}
