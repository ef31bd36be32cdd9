package com.obsavio.live.interfaces;

/**
 * Separate from IPlayerObserver; here auth results use errCode and msg strings.
 */
public interface OnAuthListener {
    /**
     * 鉴权成功
     */
    void onAuthSuccess();

    /**
     * 鉴权失败
     *
     * @param errCode 失败码
     * @param msg 失败信息
     */
    void onAuthFailure(String errCode, String msg);
}
