package com.ixrerix.dvblive.player.protobuf.rule;

import com.ixrerix.dvblive.base.utils.IntValue;

/**
 * 播放类型
 */
public enum PlayType implements IntValue {
    START,  //开始
    STOP,   //停止
    COMPLETION,   //播放完成
    PAUSE,  //暂停
    RESUME, //恢复播放
    HEARTBEAT,  //心跳
    RESUME_AFTER_BLOCK,//播放阻断后，点击继续，触发播放阻断处理
    START_BLOCK,    //视频播放时，阻断点到触发拦截处理
    FORWARD,    //快进
    REWIND, //快退
    SKIP,   //跳转
    FULLSCREEN, //全屏
    MINISCREEN; //小屏

    /**
     * Ordinal based, so START is 0 and MINISCREEN is 12. New constants must go at the end to keep
     * existing codes.
     */
    @Override
    public int intValue() {
        return ordinal();
    }
}
