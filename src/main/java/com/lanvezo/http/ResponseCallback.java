package com.lanvezo.http;

import java.util.List;
import java.util.Map;

/***
 * 网络请求回调接口
 */
public interface ResponseCallback {
    /**
     *
     * @param code http状态码
     * @param resp 请求内容
     * @param headers 回复的头信息
     */
    void onResponse(int code, String resp, Map<String, List<String>> headers);

    /**
     * On an error, onResponse is not called for the same request.
     */
    void onError(ErrorType type);
}
