/*
 * Supplies a reusable RxJava transformer, applied with compose, that runs an Observable's
 * subscription work on the io scheduler and delivers its emissions on the Android main thread.
 */
package com.rentenia.live.retrofit.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 自定义线程调度的封装方法
 */
public class RxSchedulers {

    /**
     * 统一的线程调度转换，结果在主线程接收
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the source runs wherever it sits in the chain, while
                // observeOn switches only the downstream callbacks to the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
