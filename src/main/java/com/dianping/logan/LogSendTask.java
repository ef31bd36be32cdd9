/*
 * Runnable base for sending a log file. run checks the settings passed to setInfo, then hands the
 * file to the subclass's processFile or reports error code 10002 through an optional callback.
 */
package com.dianping.logan;

import android.text.TextUtils;

import java.io.File;

public abstract class LogSendTask implements Runnable {

    private LogSendConfig info;
    private ErrorCallback callback;

    void setInfo(LogSendConfig info) {
        this.info = info;
    }

    @Override
    public void run() {
        // A null config, as when setInfo was never called, is treated the same as an empty URL.
        if (info == null || TextUtils.isEmpty(info.url)) {
            reportError();
        } else if (TextUtils.isEmpty(info.filePath)) {
            reportError();
        } else {
            File zipFile = new File(info.filePath);
            processFile(zipFile);
        }
    }

    public abstract void processFile(File file);

    void setCallBackListener(ErrorCallback callback) {
        this.callback = callback;
    }

    protected void reportError() {
        // If no listener was set through setCallBackListener, the failure is dropped silently.
        if (null != callback) {
            // reported when the send settings or the file path are missing
            callback.onError(10002);
        }
    }

    interface ErrorCallback {
        void onError(int errorCode);
    }
}
