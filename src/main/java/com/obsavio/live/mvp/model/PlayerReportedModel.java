/*
 * Posts a player performance report to the URL stored under "iptv_if2_report_url" and returns the
 * raw response without any result handling.
 */
package com.obsavio.live.mvp.model;

import retrofit2.Response;

import com.obsavio.live.Constant;
import com.obsavio.live.mvp.model.parameter.PlayerReportedParameter;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Single;

/**
 * 播放器性能上报
 */
public class PlayerReportedModel extends BaseModel {
    public Single<Response<Void>> playerReported(PlayerReportedParameter parameter) {
        String reportUrl = Constant.getParameterMap().get("iptv_if2_report_url");
        // There is no ResponseTransformer step here, so the caller sees the HTTP status itself.
        return getRequest().playerReported(reportUrl, parameter.toMap()).compose(SchedulerUtils.ioToMain());
    }
}
