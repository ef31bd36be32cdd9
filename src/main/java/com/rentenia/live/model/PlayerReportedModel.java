package com.rentenia.live.model;

import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.model.parameter.PlayerReportedParameter;
import com.rentenia.live.retrofit.RetrofitManager;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * 播放器性能上报
 */
public class PlayerReportedModel {

    public Observable<Response<Void>> playerReported(PlayerReportedParameter parameter) {
        return RetrofitManager.getInstance().getRequest().fetchUrl(DeviceConfig.playerReportUrl, parameter.toMap());
    }
}
