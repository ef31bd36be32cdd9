package com.lanvezo.app.media.opqmedia.player;

/** 播放状态事件监听器 */
public interface PlayerEventListener {
    /**
     * 通知发生指定的播放器事件
     * @param event 事件ID
     * @param listener 事件的监听器
     * @param player 媒体播放器
     * @param code1 针对每种事件有意义的附加数据
     * @param code2 针对每种事件有意义的附加数据
     * @param msg 针对每种事件有意义的消息
     */
    public void onEvent(int event, long listener, OPQMediaPlayerCore player, int code1, int code2, String msg);
}
