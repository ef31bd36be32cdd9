package com.obbetia.util.imageloader;

import android.graphics.Bitmap;

/**
 * Base version passes images through unchanged; processPair returns the low-res bitmap.
 */
public class BitmapProcessor {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public Bitmap process(Bitmap input) {
        return input;
    }

    public Bitmap processPair(Bitmap bitmap, Bitmap lowResBitmap) {
        return lowResBitmap;
    }
}
