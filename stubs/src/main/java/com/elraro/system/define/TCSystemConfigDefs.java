package com.elraro.system.define;

/**
 * Stand-in for the TV vendor system SDK (TCSystemConfigDefs): device data, not rebuilt.
 */
public class TCSystemConfigDefs {

    public enum ScreenshotEvent {
        EVENT_SCREENSHOT_SUCC,
        EVENT_SCREENSHOT_SUCC_BUT_NOT_SUPPORT_CUSTOM_SIZE,
        EVENT_SCREENSHOT_FAILED
    }

    public enum ScreenshotImgFormat {
        JPEG,
        PNG
    }
}
