/*
 * Turns player lifecycle callbacks into fire-and-forget HTTP reports of two kinds: an API report
 * on play end or error, and a player-state report on buffering, errors, cancel, close and a
 * five-minute timer. setUrl, setPlayType and setUvip fill the host, path, type and uvip that both
 * reports copy, so they should be called before playback events arrive. onPlayStart records
 * startTime, and onPlayEnd turns it into duration, sends a success API report and starts a
 * repeating timer. onStop, onCancel, onClose and onError2 cancel the timer and zero duration and
 * eventCount. Each request is sent on a new thread, and its outcome is only logged.
 */
package com.rentenia.live.utils;

import android.net.Uri;

import retrofit2.Response;

import com.selsarix.common.log.logger.ProxyLog;
import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.listener.PlayerEventListener;
import com.rentenia.live.model.ApiReportedModel;
import com.rentenia.live.model.PlayerReportedModel;
import com.rentenia.live.model.parameter.ApiReportedParameter;
import com.rentenia.live.model.parameter.PlayerReportedParameter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 播放上报工具类
 */
public class PlayerReporter implements PlayerEventListener {

    private static final String TAG = "PlayerReportedUtils";
    // 播放地址的域名
    private String host;
    private String playPath;
    // 播放类型 "1"、"2"、"3"
    private String playType = "";
    // 当前周期内的缓冲次数
    private int eventCount;
    /**
     * Holds the running five-minute interval; it is disposed before a new one starts and in
     * resetState, so at most one timer is active.
     */
    private Disposable timerDisposable;
    // 用户 uvip
    private String uvip;
    // 播放开始时间
    private long startTime;
    // 播放持续时长(单位：ms)
    private long duration;
    //网络类型
    private String netType;

    /**
     * Reads the network type once at construction, so later network changes are not reflected in
     * reports; types without a case below leave netType null.
     */
    public PlayerReporter() {
        //-1::无网络;1::WiFi;2::3G;3::4G;4::2G;6::以太;7::5G
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_NO:
                netType = "-1";
                break;
            case NETWORK_WIFI:
                netType = "1";
                break;
            case NETWORK_3G:
                netType = "2";
                break;
            case NETWORK_4G:
                netType = "3";
                break;
            case NETWORK_2G:
                netType = "4";
                break;
            case NETWORK_ETHERNET:
                netType = "6";
                break;
            case NETWORK_5G:
                netType = "7";
                break;
        }

    }

    @Override
    public void onSwitch() {

    }

    /**
     * The host comes from Uri parsing, but the path comes from extractPath's plain string split,
     * so the two are derived independently.
     */
    public void setUrl(String videoURL) {
        Uri uri = Uri.parse(videoURL);
        host = uri.getHost();
        playPath = extractPath(videoURL);
    }

    /**
     * 设置播放类型
     **/
    public void setPlayType(String type) {
        playType = type;
    }

    /**
     * 设置uvip
     **/
    public void setUvip(String uvip) {
        this.uvip = uvip;
    }

    /**
     * 上报api
     *
     * @param playResult 是否播放成功标志位 0:成功 -1 失败
     * @param errorCode  错误码
     **/
    private void reportApi(final String playResult, final String errorCode) {
        // Snapshots duration on the calling thread before the work moves to a new thread, because
        // onError2 calls resetState right after and would otherwise zero it first.
        final long reportedDuration = duration;
        // The emitter body runs on a new thread, so the host lookup and the reads of host,
        // playPath, playType and uvip happen there, after the caller has returned.
        Observable.create(new ObservableOnSubscribe<ApiReportedParameter>() {
            @Override
            public void subscribe(ObservableEmitter<ApiReportedParameter> emitter) {
                ApiReportedParameter parameter = new ApiReportedParameter();
                parameter.setZ("1");
                parameter.setS("3");
                parameter.setH(host);
                parameter.setL(playPath);

                String dnsIp = NetworkUtils.getIpByHost(host);
                parameter.setIp(dnsIp);

                ProxyLog.info(TAG, "mac:" + DeviceConfig.deviceId + " playPath:" + playPath + " dnsIp:" + dnsIp);
                parameter.setA("0");

                // playType must not be null here, since switching on a null String throws; values
                // other than "1", "2" and "3" leave T unset.
                switch (playType) {
                    case "1":
                        parameter.setT("8");
                        break;
                    case "2":
                        parameter.setT("9");
                        break;
                    case "3":
                        parameter.setT("1");
                        break;
                }

                parameter.setUvip(uvip);
                parameter.setTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
                parameter.setF(playResult);// 播放成功与否的标识
                parameter.setNet(netType);
                parameter.setE(errorCode);
                parameter.setRt(reportedDuration);// 播放持续时长(单位：ms)

                emitter.onNext(parameter);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // 异步请求后台服务接口
                sendReport((ApiReportedParameter) o);
            }

            // Second hop: the built parameter is posted through ApiReportedModel on yet another
            // new thread; the response is logged at debug level and failures at info level, both
            // only when Logger is enabled.
            public void sendReport(ApiReportedParameter reportedParameter) {
                new ApiReportedModel().apiReported(reportedParameter).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<Void>) o);
                    }

                    public void handleResponse(Response<Void> o) {
                        Logger.debug(TAG, o.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Logger.info(TAG, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * 上报播放器
     *
     * @param status    播放状态
     * @param detail    状态对应的信息，状态为 0 或 2 时上报
     * @param errorCode 错误码
     **/
    private void reportPlayer(int status, String detail, String errorCode) {
        // Everything up to the subscribe call runs synchronously, so eventCount and duration are
        // read before any resetState that follows the call.
        PlayerReportedParameter parameter = new PlayerReportedParameter();

        parameter.setF(eventCount);// 缓冲次数
        // Status values used in this class: 0 for the first buffer in a period, 1 for a timer
        // tick, 2 for a player error, 3 for cancel or close.
        parameter.setR(status);// 播放状态
        parameter.setLvl(duration);// 播放连续时长
        parameter.setH(host);// 播放域名
        parameter.setL(playPath);
        parameter.setE(errorCode);
        parameter.setUvip(uvip);

        switch (playType) {
            case "1":
                parameter.setT("8");
                // Only types "1" and "2" send detail, and only for status 0 (the buffer value) or
                // 2 (the error code); type "3" and other statuses never set O.
                if (0 == status || 2 == status) {
                    parameter.setO(detail);
                }
                break;
            case "2":
                parameter.setT("9");
                if (0 == status || 2 == status) {
                    parameter.setO(detail);
                }
                break;
            case "3":
                parameter.setT("1");
                break;
        }
        parameter.setNet(netType);

        // Each report creates a new model instance and a new thread, and the subscription is not
        // kept, so it cannot be cancelled.
        new PlayerReportedModel().playerReported(parameter).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response<Void>) o);
            }

            public void handleResponse(Response<Void> o) {
                Logger.debug(TAG, o.toString());
            }

            @Override
            public void onError(Throwable e) {
                Logger.info(TAG, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 截取 url 中主机之后的路径部分
     **/
    public static String extractPath(String url) {
        StringBuilder playPathBuilder = new StringBuilder();
        if (url.contains("//")) {
            String[] temps = url.split("//");
            playPathBuilder = new StringBuilder();
            if (temps[1].contains("/")) {
                String[] playPathTemps = temps[1].split("/");
                if (playPathTemps.length > 1) {
                    for (int i = 1; i < playPathTemps.length; i++) {
                        playPathBuilder.append("/");
                        playPathBuilder.append(playPathTemps[i]);
                    }
                }
            }
        }

        return playPathBuilder.toString();
    }


    /**
     * 开启5分钟定时器，到时上报播放状态并清零缓冲次数
     **/
    private void startTimer() {
        // Cancelling the old interval first keeps repeated onPlayEnd calls from stacking timers.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // interval waits a full five minutes before the first tick, then ticks every five minutes
        // until disposed.
        timerDisposable = Observable.interval(5, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long along) {
                onTimer(along);
            }

            // Each tick reports status 1 with the current buffer count, then clears it, so the
            // next onBuffer counts as the first of a new period and is reported again.
            public void onTimer(Long along) {
                reportPlayer(1, "", null);
                eventCount = 0;
            }
        });
    }

    /**
     * 初始化状态数据
     **/
    private void resetState() {
        // Leaves host, playPath, playType, uvip and startTime untouched, so a reused instance
        // keeps its URL and type settings.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        duration = 0;
        eventCount = 0;
    }

    @Override
    public void onPlayStart() {// 播放开始
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBuffer(int bufferValue) {// 缓冲，只在周期内第一次缓冲时上报
        // With three buffers in a period, for example, only the first sends a status-0 report
        // carrying bufferValue; the count of 3 goes out with the next timer tick.
        eventCount += 1;
        if (eventCount == 1) {
            reportPlayer(0, Integer.toString(bufferValue), null);
        }
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onCancel() {
        reportPlayer(3, "", null);
        // reset
        resetState();
    }

    @Override
    public void onPlayEnd() {
        // If onPlayStart was never called, startTime is 0 and duration becomes the full current
        // epoch time in milliseconds.
        duration = System.currentTimeMillis() - startTime;
        // A result of "0" marks success, and errorCode stays null.
        reportApi("0", null);
        // start timer
        startTimer();
    }

    @Override
    public void onStop() {

        // Unlike onCancel and onClose, stopping sends no report; it only clears the timer and
        // counters.
        resetState();
    }

    @Override
    public void onError2(int errorCode, int what, int extra) {

        // Builds the error text as 9.what.extra, so what 1 and extra -1004 give "9.1.-1004"; it is
        // passed as the error code of both reports.
        String e = "9." + what + "." + extra;
        // Both reports run before resetState: reportPlayer reads its values immediately and
        // reportApi snapshots duration, so neither sees the zeroed state.
        reportPlayer(2, Integer.toString(errorCode), e);
        reportApi("-1", e);
        // reset
        resetState();

    }

    @Override
    public void onClose() {

        reportPlayer(3, "", null);
        // reset
        resetState();
    }

    @Override
    public void onSeek() {
    }

}
