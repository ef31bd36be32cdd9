package com.ixrerix.dvblive.sdk.dlna;

import java.util.List;

/**
 * 创建Dlna事件成功回调.
 */
public interface OnDlnaPreparedListener {

    /**
     * 通知创建成功，并将dlna信息传递到客户端
     */
    void onDlnaPrepared(IDlnaCore dlnaCore, List<DlnaInfo> dlnaInfo);

}
