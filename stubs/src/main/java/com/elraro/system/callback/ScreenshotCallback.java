package com.elraro.system.callback;

/**
 * Stand-in for the TV vendor system SDK (ScreenshotCallback): a device service, not rebuilt.
 */
public abstract class ScreenshotCallback {
    public void onScreenshot(int event, String path) {
    }
}
