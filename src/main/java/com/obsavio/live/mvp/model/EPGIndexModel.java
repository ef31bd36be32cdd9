/*
 * Requests the EPG index with the parameter's own map, applies the ioToMain scheduler step, and
 * then passes the reply through the EPG result check.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Single;

/**
 * EPG索引请求
 */
public class EPGIndexModel extends BaseModel {
    public Single<EPGIndexEntity> getEPGIndex(BaseEpgParameter parameter) {
        // The result check runs after the scheduler step.
        return getRequest().getEPGIndex(parameter.toMap()).compose(SchedulerUtils.ioToMain()).compose(ResponseTransformer.epgHandleResult());
    }
}
