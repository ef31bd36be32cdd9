package com.ixrerix.dvblive.player.protobuf.rule;

import com.ixrerix.dvblive.base.utils.IntValue;

/**
 * Where a live play's data comes from.
 */
public enum DvbLiveSource implements IntValue {
    DVB_LIVE;

    @Override
    public int intValue() {
        return ordinal();
    }
}
