package com.rentenia.live.listener;

/**
 * Callbacks for init4; only one of the two is called per init4 request.
 */
public interface InitListener {
    /**
     * 库初始化成功
     *
     */
    void onInitSuccess();

    /**
     * 库初始化失败
     *
     * @param errCode 错误码
     * @param errMsg  错误原因
     */
    void onInitError(String errCode, String errMsg);
}
