package com.ixrevan.living.sdk.peersless.business.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the living SDK's native signing library (liblivingsdk, device code that can't run
 * here), as a Robolectric shadow of LiveSdkTool: the library is not loaded, and a play url is
 * handed on unsigned (the signing key is the library's own).
 */
@Implements(LiveSdkTool.class)
public class ShadowLiveSdkTool {

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded
    }

    @Implementation
    protected String getSign(String url) {
        return url;
    }
}
