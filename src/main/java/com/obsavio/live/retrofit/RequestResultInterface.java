package com.obsavio.live.retrofit;

/**
 * Callback pair for delivering either a request result or its error.
 */
public interface RequestResultInterface {
    /**
     * 获取结果数据
     * @param result 数据
     */
    void onResult(Object result);

    /**
     * 获取异常信息
     * @param throwable 异常
     */
    void onError(Throwable throwable);
}
