package com.elraro.framework.player.kernel.parameter;

/**
 * 图片播放器的状态
 */

public class SkyPicturePlayerParam {
    /**
     * Picture player lifecycle from creation to exit; autoplay may start and stop in between.
     */
    public enum SkyPicturePlayerState {
        STATE_CREATE,// 创建
        STATE_PREPARED, // 准备完成
        STATE_AUTOPLAY_START, // 播放开始
        STATE_AUTOPLAY_STOP, // 播放停止
        STATE_EXITED// 退出
    }
}
