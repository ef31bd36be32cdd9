package com.rentenia.live.listener;

/**
 * 播放事件，由播放器在各状态变化时调用，用于播放统计上报。
 * The player states the plugin reports (onPrepare, onPrepareComplete, onBufferingStart, onComplete,
 * onError...) are the same events under the names the reporter implements.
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

    default void onPrepare() {
        onPlayStart();
    }

    default void onPreparing() {
    }

    default void onPrepareComplete() {
        onPlayEnd();
    }

    default void onStart() {
    }

    default void onSeekTo(int position) {
        onSeek();
    }

    default void onSeekComplete() {
    }

    default void onBufferingStart(int position) {
        onBuffer(position);
    }

    default void onBufferingEnd() {
    }

    default void onComplete() {
        onClose();
    }

    default void onError(int errorCode, int what, int extra) {
        onError2(errorCode, what, extra);
    }
}
