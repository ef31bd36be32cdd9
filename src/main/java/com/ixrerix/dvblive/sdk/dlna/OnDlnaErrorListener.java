package com.ixrerix.dvblive.sdk.dlna;

/**
 * 创建Dlna事件错误回调.
 */
public interface OnDlnaErrorListener {

    /**
     * Dlna异常返回回调
     */
    void onDlnaError(IDlnaCore dlnaCore,String errorMsg);

}
