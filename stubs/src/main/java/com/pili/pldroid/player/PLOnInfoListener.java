package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): an info event.
 */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
