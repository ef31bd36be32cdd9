package com.rentenia.live.model;

import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.model.parameter.ApiReportedParameter;
import com.rentenia.live.retrofit.RetrofitManager;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * 监控上报
 */
public class ApiReportedModel {

    public Observable<Response<Void>> apiReported(ApiReportedParameter parameter) {
        return RetrofitManager.getInstance().getRequest().getUrl(DeviceConfig.apiReportUrl, parameter.toMap());
    }
}
