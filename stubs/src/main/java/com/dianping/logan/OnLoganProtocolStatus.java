package com.dianping.logan;

/**
 * Stand-in for the Logan library's status listener (see Logan): told of init and write results.
 */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
