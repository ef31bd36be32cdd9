/*
 * Fetches the time using an EPG parameter map; only the scheduler step is applied, so no EPG
 * result check runs on the reply.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.TimeEntity;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;
import com.obsavio.live.retrofit.utils.SchedulerUtils;

import io.reactivex.Single;

/**
 * 获取时间
 */
public class TimeModel extends BaseModel {
    public Single<TimeEntity> getTime(BaseEpgParameter parameter) {
        return getRequest().getTime(parameter.toMap()).compose(SchedulerUtils.ioToMain());
    }
}
