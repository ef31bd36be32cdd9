package com.rentenia.live.model;

import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.retrofit.BaseAAAResponse;
import com.rentenia.live.model.parameter.AAAParameter;
import com.rentenia.live.retrofit.ResponseTransformers;
import com.rentenia.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.transform.RxSchedulers;
import com.rentenia.live.utils.ReflectUtils2;

import io.reactivex.Observable;

/**
 * 直播播放鉴权
 */
public class LiveAAAModel {

    public Observable<LiveAAAEntity> getLiveAuth(AAAParameter parameter) {
        return RetrofitManager.getInstance().getRequest().getLiveDetailAuth(ReflectUtils2.toMap(parameter))
                .compose(RxSchedulers.<BaseAAAResponse<LiveAAAEntity>>ioToMain()).compose(ResponseTransformers.<LiveAAAEntity>aaaTransformer());
    }
}
