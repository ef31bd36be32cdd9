/*
 * Callback through which the player core reports the buffering percentage while a video loads.
 */
package com.lanvezo.app.bestvinterface;

public interface BestvOnLoadingListener {
    /**
     * 视频加载进度回调
     *
     * @param bufferPercent 缓冲进度百分比
     */
    public void onVideoLoading(BestvIPlayerCore playerCore, int bufferPercent);
}
