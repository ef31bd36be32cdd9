package com.elraro.system.data;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (ScreenshotData): device data, not rebuilt.
 */
public class ScreenshotData implements Serializable {
    public int width;
    public int height;

    public ScreenshotData(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
