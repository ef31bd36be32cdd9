package com.selsarix.toolkit.net;

/**
 * onFail is the failure path; the body it receives may be null.
 */
public interface HttpCallback {
    /**
     * Http请求结果的回调
     *
     * @param httpResponse
     */
    public void onResponse(HttpResponse httpResponse);

    /**
     * Http请求失败的回调
     *
     * @param httpResponse
     */
    public void onFail(HttpResponse httpResponse);

}
