/*
 * Drives a chain of asynchronous requests that ends in a playback address for a live or catch-up
 * channel. init4 stores the app token, creates the subscription container and playback reporter,
 * and fetches EPG configuration. requestAppAuth then caches the user id and license, and
 * requestLiveAuth checks entitlement and, on "pass" or "half", calls requestPlayAddress. Results
 * and errors reach callers only through the init, app-auth and play-auth listeners, while request
 * data and results are shared through DeviceConfig's static caches. The single manager instance is
 * built lazily with double-checked locking.
 */
package com.rentenia.live;

import com.alibaba.fastjson.JSON;
import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.listener.AppAuthListener;
import com.rentenia.live.listener.InitListener;
import com.rentenia.live.listener.PlayAuthListener;
import com.rentenia.live.listener.PlayerEventListener;
import com.rentenia.live.model.EPGIndexModel;
import com.rentenia.live.model.LiveAAAModel;
import com.rentenia.live.model.PlayAddressModel;
import com.rentenia.live.model.StartAAAModel;
import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.rentenia.live.model.parameter.AAAParameter;
import com.rentenia.live.model.parameter.BaseAAADataParameter;
import com.rentenia.live.model.parameter.BaseEpgParameter;
import com.rentenia.live.model.parameter.LiveAAADataParameter;
import com.rentenia.live.model.parameter.PlayAddressParameter;
import com.rentenia.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.exception.ServiceException;
import com.rentenia.live.utils.DeviceUtils2;
import com.rentenia.live.utils.Logger;
import com.rentenia.live.utils.PlayerReporter;
import com.rentenia.live.utils.ReflectUtils2;
import com.rentenia.live.utils.SignUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 直播或回看播放调用流程
 * <p>
 * (1)requestAppAuth: APP鉴权
 * (2)requestLiveAuth: 播放鉴权
 * (3)鉴权通过后获取播放地址
 */

public class CatvLiveManager {
    private static final String TAG = "LiveSdk";

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built manager.
     */
    private static volatile CatvLiveManager instance;

    /**
     * Created in init4; stays null before that, which is why every use checks for null.
     */
    private PlayerReporter statistics;

    private AppAuthListener appAuthListener;
    private PlayAuthListener playAuthListener;

    /**
     * Holds every subscription started here; null until init4, and each init4 call replaces it
     * with a fresh container.
     */
    private CompositeDisposable disposables;

    @SuppressWarnings("WeakerAccess")
    private CatvLiveManager() {
        // Runs once, since the constructor is only reached through getInstance; logging is turned
        // on only for debug builds.
        RetrofitManager.getInstance().init();
        Logger.setEnabled(DeviceUtils2.isDebug());
    }

    public static CatvLiveManager getInstance() {
        if (instance == null) {
            synchronized (CatvLiveManager.class) {
                if (instance == null) {
                    instance = new CatvLiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before the auth requests so that their subscriptions are tracked and statistics
     * exist; a repeat call starts a new EPG fetch and replaces both objects.
     */
    public void init4(String appToken, final InitListener listener) {
        Logger.info(TAG, "init: 1.00.00.002; isTest: " + DeviceUtils2.isTest() + "; isDebug: " + DeviceUtils2.isDebug());

        // The token is kept only in DeviceConfig's static cache; this class does not hold its own
        // copy.
        DeviceConfig.tokenCache = appToken;

        disposables = new CompositeDisposable();
        statistics = new PlayerReporter();
        // A successful EPG response is applied to DeviceConfig before onInitSuccess fires, so
        // listeners see the configuration already in place.
        addDisposable(new EPGIndexModel().getEPGIndex(new BaseEpgParameter()).subscribe(new Consumer<EPGIndexEntity>() {
            @Override
            public void accept(EPGIndexEntity epgIndexEntity) throws Exception {
                handleEpgConfig(epgIndexEntity);
            }

            private void handleEpgConfig(EPGIndexEntity epgIndexEntity) {
                DeviceConfig.applyEpgConfig(epgIndexEntity);
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleEpgError(throwable);
            }

            private void handleEpgError(Throwable throwable) {
                Logger.warn(TAG, "requestApiConfig Error =" + throwable.getMessage(), throwable);

                // "0116" is the fallback code for any failure that is not a ServiceException, such
                // as a network error; a ServiceException supplies its own mCode instead.
                String errCode = "0116";
                String errMsg = throwable.getMessage();
                if (throwable instanceof ServiceException) {
                    errCode = ((ServiceException) throwable).mCode;
                }
                // The listener passed to init4 is used here, not a field, so passing null means
                // the result is only logged.
                if (listener != null) {
                    listener.onInitError(errCode, errMsg);
                }
            }
        }));
    }

    /**
     * Listener fields are read when each response arrives, not when the request is sent, so a
     * listener set or cleared in between affects that response.
     */
    public void setOnAppAuthListener(AppAuthListener listener) {
        appAuthListener = listener;
    }

    public void setOnPlayAuthListener(PlayAuthListener listener) {
        playAuthListener = listener;
    }

    /**
     * APP鉴权
     *
     * @param userIP 手动设置ip
     */
    public void requestAppAuth(String userIP) {
        Logger.debug(TAG, "requestAppAuth");
        // The supplied IP is cached and later handed back unchanged in onAppAuthSuccess.
        DeviceConfig.ipCache = userIP;

        StartAAAModel model = new StartAAAModel();
        AAAParameter parameter = new AAAParameter();
        // The data payload is set before signing so the parameter map passed to signParams already
        // contains it; signing first would compute the sign from a map taken before the data was
        // set.
        parameter.setData(JSON.toJSONString(new BaseAAADataParameter()));

        parameter.setSign(SignUtils.signParams(ReflectUtils2.toMap(parameter), SignUtils.secretKey));

        addDisposable(model.getAppAuth(parameter).subscribe(new Consumer<StartAAAEntity>() {
            @Override
            public void accept(StartAAAEntity startModel) throws Exception {
                handleAppAuthSuccess(startModel);
            }

            private void handleAppAuthSuccess(StartAAAEntity startModel) {
                //0.保存用户信息
                DeviceConfig.macCache = startModel.getUser_id();
                // The returned user id and license are cached in DeviceConfig before the listener
                // is told of success.
                DeviceConfig.channelCache = startModel.getLicense();

                //1.回调鉴权成功
                if (appAuthListener != null) {
                    appAuthListener.onAppAuthSuccess(DeviceConfig.ipCache);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleAppAuthError(throwable);
            }

            private void handleAppAuthError(Throwable throwable) {
                Logger.warn(TAG, "requestAppAuth Error =" + throwable.getMessage(), throwable);
                String errMsg = throwable.getMessage();
                // Same fallback as init: "0116" unless the error is a ServiceException carrying
                // its own code.
                String errCode = "0116";
                if (throwable instanceof ServiceException) {
                    errCode = ((ServiceException) throwable).mCode;
                }
                notifyAppAuthError(errCode, errMsg);
            }
        }));
    }

    /**
     * Logs and forwards app-auth errors; with no listener set, the error is only logged.
     */
    private void notifyAppAuthError(final String code, final String msg) {
        Logger.info(TAG, "onAppAuthListener Error = " + msg);

        if (appAuthListener != null) {
            appAuthListener.onAppAuthError(code, msg);
        }
    }

    /**
     * 鉴权的类型：直播或回看
     *
     * @param tvChannel 频道路径
     */
    public void requestLiveAuth(final String tvChannel, final String videoType, final String beginTime, final String endTime) {
        // Only the channel and video type go into the signed request; beginTime and endTime are
        // kept for the play-address step.
        Logger.debug(TAG, "requestAuthGetPlayUrl videoId:" + tvChannel);

        LiveAAAModel model = new LiveAAAModel();
        AAAParameter parameter = new AAAParameter();
        LiveAAADataParameter dataParameter = new LiveAAADataParameter();
        dataParameter.setTv_channel(tvChannel);
        dataParameter.setVideoType(videoType);

        parameter.setData(JSON.toJSONString(dataParameter));

        // As in requestAppAuth, the sign is taken after setData so it is computed over a map that
        // includes the data.
        parameter.setSign(SignUtils.signParams(ReflectUtils2.toMap(parameter), SignUtils.secretKey));

        addDisposable(model.getLiveAuth(parameter).subscribe(new Consumer<LiveAAAEntity>() {
            @Override
            public void accept(LiveAAAEntity liveAAAEntity) throws Exception {
                handleLiveAuth(liveAAAEntity);
            }

            private void handleLiveAuth(LiveAAAEntity liveAAAEntity) {
                // Only "pass" and "half" continue to the address request; any other type,
                // including null, fails with "0107". Example: "half" fetches the address and
                // records uvip "0", while "pass" records "1".
                if ("pass".equals(liveAAAEntity.getType()) || "half".equals(liveAAAEntity.getType())) {
                    requestPlayAddress(tvChannel, videoType, beginTime, endTime, liveAAAEntity.getType(), liveAAAEntity.getTryTimes(),
                            liveAAAEntity.getAuthTimestamp(), liveAAAEntity.getPlayAuthSign());
                    if (statistics != null) {
                        statistics.setUvip("pass".equals(liveAAAEntity.getType()) ? "1" : "0");
                    }
                } else {
                    notifyPlayAuthFailure(tvChannel, "0107", "没有权益");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleLiveAuthError(throwable);
            }

            private void handleLiveAuthError(Throwable throwable) {
                Logger.warn(TAG, "requestLiveAuth Error =" + throwable.getMessage(), throwable);
                String errMsg = throwable.getMessage();
                String errCode = "0116";
                if (throwable instanceof ServiceException) {
                    errCode = ((ServiceException) throwable).mCode;
                }
                // Failures are reported against the requested channel so the listener can tell
                // which request failed.
                notifyPlayAuthFailure(tvChannel, errCode, errMsg);
            }
        }));
    }

    /**
     * Called only after a passing live auth; type and tryTimes are not sent but echoed back in
     * onPlayAddress.
     */
    private void requestPlayAddress(final String tvChannel, final String videoType, final String beginTime, final String endTime,
                                    final String type, final int tryTimes, String authTimestamp, String playAuthSign) {
        Logger.debug(TAG, "requestPlayAddress");

        PlayAddressModel model = new PlayAddressModel();
        PlayAddressParameter parameter = new PlayAddressParameter();
        parameter.setVideoId(tvChannel);
        parameter.setVideoType(videoType);
        parameter.setBeginTime(beginTime);
        parameter.setEndTime(endTime);
        // The timestamp and signature issued by the live-auth response are forwarded here; this
        // request gets no sign of its own.
        parameter.setAuthTimestamp(authTimestamp);
        parameter.setPlayAuthSign(playAuthSign);
        addDisposable(model.getPlayAddress(parameter).subscribe(new Consumer<PlayAddressEntity>() {
            @Override
            public void accept(PlayAddressEntity playAddressEntity) throws Exception {
                handlePlayAddress(playAddressEntity);
            }

            private void handlePlayAddress(PlayAddressEntity playAddressEntity) {
                // The listener is notified before statistics are updated; both read the same
                // address from the response.
                if (playAuthListener != null) {
                    //回调鉴权类型、次数与播放地址
                    String playUrl = playAddressEntity.getPlayAddress();
                    playAuthListener.onPlayAddress(tvChannel, type, tryTimes, playUrl);
                }
                // The reporter keeps the latest play URL and video type; without init4 statistics
                // is null and this is skipped.
                if (statistics != null) {
                    statistics.setUrl(playAddressEntity.getPlayAddress());
                    statistics.setPlayType(videoType);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlePlayAddressError(throwable);
            }

            private void handlePlayAddressError(Throwable throwable) {
                Logger.warn(TAG, "requestPlayAddress Error =" + throwable.getMessage(), throwable);
                String errMsg = throwable.getMessage();
                String errCode = "0116";
                if (throwable instanceof ServiceException) {
                    errCode = ((ServiceException) throwable).mCode;
                }
                // An address failure goes through the same play-auth failure callback as an
                // entitlement failure, with the same "0116" fallback.
                notifyPlayAuthFailure(tvChannel, errCode, errMsg);
            }
        }));
    }

    /**
     * Shared by entitlement denial, live-auth errors and address errors, so onPlayAuthFailure is
     * the single failure path for playback.
     */
    private void notifyPlayAuthFailure(final String tvChannelName, final String code, final String msg) {
        Logger.warn(TAG, "onPlayAuthFailure Error = " + msg);

        if (playAuthListener != null) {
            playAuthListener.onPlayAuthFailure(tvChannelName, code, msg);
        }
    }


    /**
     * Before init4 the container is null, so the subscription still runs but is not tracked here.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Exposes the reporter as a PlayerEventListener; it is null until init4 has run.
     */
    public PlayerEventListener getStatistics() {
        return statistics;
    }

}
