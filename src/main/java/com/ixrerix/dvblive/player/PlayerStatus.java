package com.ixrerix.dvblive.player;

/**
 * 播放器接口
 */

public interface PlayerStatus {
    /**
     * Reports whether this player is currently active.
     */
    boolean isActive();

    /**
     * Get current status
     * @return status
     */
    int getStatus();
}
