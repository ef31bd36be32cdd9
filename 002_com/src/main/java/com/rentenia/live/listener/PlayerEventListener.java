package com.rentenia.live.listener;

/**
 * 播放事件，由播放器在各状态变化时调用，用于播放统计上报
 */
public interface PlayerEventListener {

    void onSwitch();

    void onPlayStart();

    void onRetry();

    void onBuffer(int bufferValue);

    void onProgress(int progress);

    void onCancel();

    void onPlayEnd();

    void onStop();

    void onError2(int errorCode, int what, int extra);

    void onClose();

    void onSeek();
}
