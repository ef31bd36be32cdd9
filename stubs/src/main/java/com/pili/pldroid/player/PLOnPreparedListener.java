package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): playback is prepared.
 */
public interface PLOnPreparedListener {
    void onPrepared();
}
