/*
 * Lists the ways playback can be blocked, numbered by position: NORMAL is 0 and BLOCK_AFTER_RESUME
 * is 4.
 */
package com.ixrerix.dvblive.player.protobuf.rule;

import com.ixrerix.dvblive.base.utils.IntValue;

/**
 * 控制视频播放时，阻断的类型
 */
public enum BlockType implements IntValue {
    NORMAL,                 //正常
    BLOCK_AFTER_STARTING,   //开始后阻断
    BLOCK_AFTER_PLAYING,    //播放中阻断
    BLOCK_AFTER_SEEKING,    //拖动后阻断
    BLOCK_AFTER_RESUME;     //播放暂停后点继续触发的阻断

    @Override
    public int intValue() {
        // Because the ordinal is the value, adding or reordering constants shifts every later
        // number.
        return ordinal();
    }
}
