package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu pldroid player's listener (library not served): playback failed with an error code.
 */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
