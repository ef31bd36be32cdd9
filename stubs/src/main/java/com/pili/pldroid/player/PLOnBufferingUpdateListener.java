package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): buffering progress in percent.
 */
public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
