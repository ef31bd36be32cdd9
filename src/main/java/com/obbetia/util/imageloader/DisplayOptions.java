/*
 * Holds either an aspect ratio or an enabled flag, each set by its own constructor; the other
 * keeps its default of 0 or false.
 */
package com.obbetia.util.imageloader;

public class DisplayOptions {
    private float aspectRatio=0f;
    private boolean enabled=false;

    public DisplayOptions(float aspectRatio)
    {
        this.aspectRatio=aspectRatio;
    }

    public DisplayOptions(boolean enabled)
    {
        this.enabled=enabled;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
