package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): playback reached the end.
 */
public interface PLOnCompletionListener {
    void onCompletion();
}
