/*
 * Callback with no arguments, signalling that a player state changed.
 */
package com.kk.taurus.playerbase.player;

public interface PlayerStateListener {
    void onStateChanged();
}
