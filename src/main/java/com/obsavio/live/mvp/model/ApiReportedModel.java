/*
 * Posts a monitoring report to a URL taken from the shared parameter map and returns the raw HTTP
 * response.
 */
package com.obsavio.live.mvp.model;

import retrofit2.Response;

import com.obsavio.live.Constant;
import com.obsavio.live.mvp.model.parameter.ApiReportedParameter;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Single;

/**
 * 监控上报
 */
public class ApiReportedModel extends BaseModel {
    public Single<Response<Void>> apiReported(ApiReportedParameter parameter) {
        // Read when this method runs, not on subscription; a missing key gives null.
        String reportUrl = Constant.getParameterMap().get("iptv_if1_report_url");
        return getRequest().apiReported(reportUrl, parameter.toMap()).compose(SchedulerUtils.ioToMain());
    }
}
