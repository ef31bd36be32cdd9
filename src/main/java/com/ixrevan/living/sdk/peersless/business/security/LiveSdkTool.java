/*
 * Wraps a native signing routine behind a lazily created singleton. The native library loads when
 * this class is first initialized, on the first get() call. getSignUrl logs the input and the
 * signed result around the native call.
 */
package com.ixrevan.living.sdk.peersless.business.security;

import com.ixrevan.living.sdk.api.LiveLogUtil;

/**
 * description：安全jni调用工具类
 */
public class LiveSdkTool {

    private static final class INS {
        private static LiveSdkTool tool = new LiveSdkTool();
    }


    public static LiveSdkTool get() {
        return INS.tool;
    }

    static {
        System.loadLibrary("livingsdk");
    }


    private native String getSign(String url);

    public String getSignUrl(String url) {
        LiveLogUtil.i("LiveSdkTool", "getSignUrl  key = " + url);
        String value = getSign(url);
        LiveLogUtil.d("LiveSdkTool", "getSignUrl  value = " + value);

        return value;
    }
}
