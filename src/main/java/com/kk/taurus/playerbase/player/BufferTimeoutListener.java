/*
 * Callback with no arguments for reporting that buffering timed out.
 */
package com.kk.taurus.playerbase.player;

public interface BufferTimeoutListener {
    void onBufferTimeout();
}
