/*
 * Holds the static NativeCallback and forwards the native reply arguments to it unchanged.
 */
package com.lanvezo.library.w;

import com.lanvezo.http.NativeCallback;

public class f {
    public static NativeCallback cb; // 全局唯一回调

    /**
     * 由native层调用，将请求结果转交给回调
     * @param requestId
     * @param errorCode
     * @param httpCode
     * @param resp
     * @param headers
     */
    public static void h(
            long requestId,
            int errorCode,
            int httpCode,
            String resp,
            String headers
    ) {
        // Replies that arrive before ensureInitialized has set cb are discarded.
        if (cb != null) {
            cb.onResult(
                requestId,
                errorCode,
                httpCode,
                resp,
                headers
            );
        }
    }
}
