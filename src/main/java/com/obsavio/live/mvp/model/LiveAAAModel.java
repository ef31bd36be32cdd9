/*
 * Requests live-stream playback authorization. Unlike the EPG models, it turns the parameter into
 * a map with AppUtils.getObjectToMap, and the reply goes through the AAA result check.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;
import com.obsavio.live.utils.AppUtils;

import io.reactivex.Single;

/**
 * 直播流播放鉴权
 */
public class LiveAAAModel extends BaseModel {
    public Single<LiveAAAEntity> getLiveAuth(AAAParameter parameter) {
        // Same shape as StartAAAModel.getAppAuth, but with a different endpoint.
        return getRequest().getLiveAuth(AppUtils.getObjectToMap(parameter)).compose(SchedulerUtils.ioToMain()).compose(ResponseTransformer.aaaHandleResult());
    }

}
