/*
 * Two player choices; ordinal 0 is SYSTEM_PLAYER, 1 is EXO_PLAYER.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public enum PlayerType {
    SYSTEM_PLAYER,
    EXO_PLAYER;
}
