/*
 * Enumerates playback switch cases, each carrying a fixed int code returned by intValue.
 */
package com.ixrerix.dvblive.player.protobuf;

import com.ixrerix.dvblive.base.utils.IntValue;

/**
 * Desc   : 播放切换类型
 */
public enum PlayChangeType implements IntValue {
    ENTER_LIVE(0),
    LIVE_TO_LIVE(1),
    BACK_TO_BACK(2),
    LIVE_TO_BACK(3),
    SHIFT_TO_BACK(4),
    SHIFT_TO_LIVE(5),
    BACK_TO_LIVE(6),
    SHIFT_TO_SHIFT(7),
    LIVE_TO_SHIFT(8);

    /**
     * Codes are explicit, so reordering the constants changes ordinal() but not intValue().
     */
    private final int value;

    PlayChangeType(int value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        return value;
    }
}
