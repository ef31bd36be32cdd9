package com.rentenia.live.model;

import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.rentenia.live.model.parameter.PlayAddressParameter;
import com.rentenia.live.retrofit.ResponseTransformers;
import com.rentenia.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.transform.RxSchedulers;

import io.reactivex.Observable;

/**
 * 获取播放地址
 */
public class PlayAddressModel {

    public Observable<PlayAddressEntity> getPlayAddress(PlayAddressParameter parameter) {
        return RetrofitManager.getInstance().getRequest().getPlayAddress(parameter.toMap())
                .compose(RxSchedulers.<PlayAddressEntity>ioToMain()).compose(ResponseTransformers.<PlayAddressEntity>entityTransformer());
    }
}
