package com.dianping.logan;

/**
 * Stand-in for the Logan library's send callback (see Logan): gets a day's log file.
 */
public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
