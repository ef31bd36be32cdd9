package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): the video size changed.
 */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
