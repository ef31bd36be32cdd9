/*
 * Turns server responses into either a value or an error inside an RxJava chain. entityTransformer
 * checks a BaseEntity's result state and re-emits the entity itself. aaaTransformer checks a
 * BaseAAAResponse's err code and status and emits only its msg payload. Both flatMap each item
 * into a one-item Observable on success, or into Observable.error with a ServiceException carrying
 * the server message and status. A warning is logged first, and the failed item ends the
 * downstream stream with that error.
 */
package com.rentenia.live.retrofit;

import com.obsavio.live.mvp.model.entity.BaseEntity;
import com.obsavio.live.retrofit.BaseAAAResponse;
import com.rentenia.live.retrofit.exception.ServiceException;
import com.rentenia.live.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformers {

    /**
     * 校验返回状态，成功时发射实体本身
     */
    public static <T extends BaseEntity> ObservableTransformer<BaseEntity, T> entityTransformer() {
        return new ObservableTransformer<BaseEntity, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseEntity> observable) {
                return observable.flatMap(new EntityMapper<T>());
            }
        };
    }

    /**
     * 处理返回的数据，剥去外层，只发射msg
     */
    public static <T> ObservableTransformer<BaseAAAResponse<T>, T> aaaTransformer() {
        return new ObservableTransformer<BaseAAAResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseAAAResponse<T>> observable) {
                return observable.flatMap(new AaaResponseMapper<T>());
            }
        };
    }

    private static class EntityMapper<T> implements Function<BaseEntity, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseEntity baseEntity) {
            return unwrapEntity(baseEntity);
        }

        @SuppressWarnings("unchecked")
        public ObservableSource<T> unwrapEntity(BaseEntity baseEntity) {
            BaseEntity.ResultBean resultBean = baseEntity.getResult();

            String state = resultBean.getState();
            String message = resultBean.getReason();

            // Only state "0" counts as success. Comparing from the literal side means a null state
            // is handled as a failure, not an exception.
            if ("0".equals(state)) {
                return Observable.just((T) baseEntity);
            }

            Logger.warn("ResponseTransformer", "Error status=" + state + "  message=" + message);
            return Observable.error(new ServiceException(message, state));
        }
    }

    private static class AaaResponseMapper<T> implements Function<BaseAAAResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseAAAResponse<T> aaaResponse) {
            return unwrapResponse(aaaResponse);
        }

        public ObservableSource<T> unwrapResponse(BaseAAAResponse<T> baseEntity) {
            int err = baseEntity.getErr();
            String status = baseEntity.getStatus();
            String message = baseEntity.getErr_msg();
            // Success needs both err == 0 and status "0000"; for example, err 0 with status "1001"
            // still yields a ServiceException with status "1001".
            if (err == 0 && "0000".equals(status)) {
                return Observable.just((T) baseEntity.getMsg());
            }
            Logger.warn("ResponseTransformer", "Error status=" + status + "  message=" + message);
            return Observable.error(new ServiceException(message, status));
        }
    }
}
