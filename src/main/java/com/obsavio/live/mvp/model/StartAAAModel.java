/*
 * Requests app start-up authorization with the parameter mapped by AppUtils.getObjectToMap; as in
 * LiveAAAModel, the reply passes the scheduler step and then the AAA result check.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.retrofit.ResponseTransformer;
import com.obsavio.live.retrofit.utils.SchedulerUtils;
import com.obsavio.live.utils.AppUtils;

import io.reactivex.Single;

/**
 * APP启动播放鉴权
 */
public class StartAAAModel extends BaseModel {

    public Single<StartAAAEntity> getAppAuth(AAAParameter parameter) {
        return getRequest().getAppAuth(AppUtils.getObjectToMap(parameter)).compose(SchedulerUtils.ioToMain()).compose(ResponseTransformer.aaaHandleResult());
    }

}
