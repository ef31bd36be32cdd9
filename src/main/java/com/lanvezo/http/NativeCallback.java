/*
 * Receives each native reply; HttpClient2 installs its implementation into f.cb on first use.
 */
package com.lanvezo.http;

/**
 * JNI回调接口
 */
public interface NativeCallback {
    void onResult(
            long id,
            int errCode,
            int httpCode,
            String resp,
            String headers
    );
}
