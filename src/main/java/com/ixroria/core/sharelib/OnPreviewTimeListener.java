package com.ixroria.core.sharelib;

/**
 * 试看时间回调
 */
public interface OnPreviewTimeListener {
    /**试看倒计时*/
    void onTimeCountdown(int currentTimeInSec);
}
