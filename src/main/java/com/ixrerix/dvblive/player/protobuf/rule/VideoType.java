/*
 * Lists video kinds with fixed numeric codes rather than ordinals. intValue returns the code
 * passed to the constructor, so PLAYBACK gives 5 and VOD_PAY gives 13, whatever their order.
 */
package com.ixrerix.dvblive.player.protobuf.rule;

import com.ixrerix.dvblive.base.utils.IntValue;

/**
 * 视频类型
 */
public enum VideoType implements IntValue {

    LIVE(3),             //直播
    TIME_SHIFT(4),       //时移
    PLAYBACK(5),         //回看
    LIVE_TRY_SEE(11),    //直播试看
    LIVE_PAY(12),        //付费直播
    VOD_PAY(13);          //付费点播

    private final int value;

    VideoType(int value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        return value;
    }
}
