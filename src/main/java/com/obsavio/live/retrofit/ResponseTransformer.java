/*
 * Turns server replies into either their payload or an error inside an RxJava Single, for two
 * reply shapes. aaaHandleResult and epgHandleResult return transformers that flatMap each emitted
 * reply through a function checking its status fields. A good status emits a value downstream; any
 * other status is logged and becomes a ServiceException carrying the server's message and status,
 * which reaches the subscriber's error path instead of its success path.
 */
package com.obsavio.live.retrofit;

import com.obsavio.live.mvp.model.entity.BaseEntity;
import com.rentenia.live.retrofit.exception.ServiceException;
import com.obsavio.live.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

/**
 * 对结果进行预处理
 * 1. 通过判断结果状态，因为所有的结果都有一个相同的基类，所以可以统一判断
 * 2. 从基类中获取实际的数据实体类
 */
public class ResponseTransformer {

    private static final String TAG = "ResponseTransformer";

    /**
     * 处理业务故障
     */
    private static class EpgResponseFunction<T> implements Function<BaseEntity, SingleSource<T>> {

        @Override
        public SingleSource<T> apply(BaseEntity entity) {
            BaseEntity.ResultBean result = entity.getResult();
            String state = result.getState();
            // 0：有效  非0：无效
            boolean effective = "0".equals(state);
            String message = result.getReason();
            if (effective) {
                // The whole entity is emitted, not an inner field; the cast is unchecked, so the
                // type is only checked where the subscriber uses the value.
                return Single.just((T)entity);
            } else {
                LogUtils.e(TAG, "Error state=" + state + "  message=" + message);
                // The message comes first and the state code second in the exception.
                return Single.error(new ServiceException(message, state));
            }
        }
    }

    /**
     * 处理业务故障
     */
    private static class AaaResponseFunction<T> implements Function<BaseAAAResponse<T>, SingleSource<T>> {

        @Override
        public SingleSource<T> apply(BaseAAAResponse<T> aaaObjBaseAAbean) {
            int err = aaaObjBaseAAbean.getErr();
            String status = aaaObjBaseAAbean.getStatus();
            String err_msg = aaaObjBaseAAbean.getErr_msg();
            // err为0且status为"0000"时为正常返回
            boolean effective = "0000".equals(status) && (err == 0);
            if (effective) {
                // Only the msg payload is emitted, so subscribers never see the wrapper.
                return Single.just(aaaObjBaseAAbean.getMsg());
            } else {
                LogUtils.e(TAG, "Error status=" + status + "  message=" + err_msg);
                return Single.error(new ServiceException(err_msg, status));
            }
        }
    }

    public static <T> SingleTransformer<BaseAAAResponse<T>, T> aaaHandleResult() {
        return response -> response.flatMap(new AaaResponseFunction<>());
    }

    public static <T extends BaseEntity> SingleTransformer<BaseEntity, T> epgHandleResult() {
        return response -> response.flatMap(new EpgResponseFunction<>());
    }
}
