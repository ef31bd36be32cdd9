/*
 * Record of one log file: its path, name, compression flag, modification time, retry count and
 * tag.
 */
package com.dianping.logan;

import android.text.TextUtils;

class LogFileInfo {

    String path;
    String name;
    boolean compressed;
    long lastModified;
    int retryCount;
    String tag = "";

    boolean hasPath() {
        return !TextUtils.isEmpty(path);
    }
}
