package com.rentenia.live.listener;

/**
 * Callbacks for the result of requestAppAuth.
 */
public interface AppAuthListener {
    /**
     * 开机鉴权成功
     *
     * @param userIp 鉴权请求时设置的ip
     */
    void onAppAuthSuccess(String userIp);

    /**
     * 开机鉴权失败
     *
     * @param errCode 错误码
     * @param errMsg  错误原因
     */
    void onAppAuthError(String errCode, String errMsg);
}
