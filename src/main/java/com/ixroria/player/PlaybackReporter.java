package com.ixroria.player;

/**
 * The player manager the SDK core holds; its callers cast it to the VideoPlayer that does the
 * work.
 */
public interface PlaybackReporter {
}
