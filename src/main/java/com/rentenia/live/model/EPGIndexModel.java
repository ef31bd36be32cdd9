package com.rentenia.live.model;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.rentenia.live.model.parameter.BaseEpgParameter;
import com.rentenia.live.retrofit.ResponseTransformers;
import com.rentenia.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.transform.RxSchedulers;

import io.reactivex.Observable;

/**
 * EPG首页(各接口地址)
 */
public class EPGIndexModel {

    public Observable<EPGIndexEntity> getEPGIndex(BaseEpgParameter parameter) {
        return RetrofitManager.getInstance().getRequest().getEpgIndex(parameter.toMap())
                .compose(RxSchedulers.<EPGIndexEntity>ioToMain()).compose(ResponseTransformers.<EPGIndexEntity>entityTransformer());
    }
}
