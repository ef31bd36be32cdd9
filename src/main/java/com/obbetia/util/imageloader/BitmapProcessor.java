package com.obbetia.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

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

    /**
     * False: the loader hands the decoded bitmap to processInPlace; true: it makes a bitmap of the
     * requested size and calls drawInto.
     */
    public boolean needsNewBitmap() {
        return false;
    }

    public void processInPlace(Bitmap bitmap) {
        process(bitmap);
    }

    /**
     * Draws the processed source scaled over the whole destination.
     */
    public void drawInto(Bitmap dest, Bitmap source) {
        new Canvas(dest).drawBitmap(process(source), null, new Rect(0, 0, dest.getWidth(), dest.getHeight()), null);
    }
}
