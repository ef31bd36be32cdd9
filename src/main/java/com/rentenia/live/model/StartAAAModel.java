package com.rentenia.live.model;

import com.obsavio.live.mvp.model.entity.StartAAAEntity;
import com.obsavio.live.retrofit.BaseAAAResponse;
import com.rentenia.live.model.parameter.AAAParameter;
import com.rentenia.live.retrofit.ResponseTransformers;
import com.rentenia.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.transform.RxSchedulers;
import com.rentenia.live.utils.ReflectUtils2;

import io.reactivex.Observable;

/**
 * APP鉴权(license)
 */
public class StartAAAModel {

    public Observable<StartAAAEntity> getAppAuth(AAAParameter parameter) {
        return RetrofitManager.getInstance().getRequest().getLicense(ReflectUtils2.toMap(parameter))
                .compose(RxSchedulers.<BaseAAAResponse<StartAAAEntity>>ioToMain()).compose(ResponseTransformers.<StartAAAEntity>aaaTransformer());
    }
}
