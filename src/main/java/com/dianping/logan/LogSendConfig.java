package com.dianping.logan;

/**
 * Where LogSendTask uploads a log file from and to.
 */
public class LogSendConfig {
    public String url;
    public String filePath;
}
