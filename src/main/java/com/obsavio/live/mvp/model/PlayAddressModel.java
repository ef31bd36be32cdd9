/*
 * Fetches the playback address with a query built by PlayAddressParameter.toMap, and reuses the
 * EPG result check, so it shares error handling with the EPG index request.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.parameter.PlayAddressParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Single;

/**
 * 获取播放地址
 */
public class PlayAddressModel extends BaseModel {
    public Single<PlayAddressEntity> getPlayAddress(PlayAddressParameter parameter) {
        return getRequest().getPlayAddress(parameter.toMap()).compose(SchedulerUtils.ioToMain()).compose(ResponseTransformer.epgHandleResult());
    }
}
