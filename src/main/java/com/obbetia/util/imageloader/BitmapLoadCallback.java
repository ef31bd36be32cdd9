/*
 * Reports a loaded bitmap with its URL, or the failed URL.
 */
package com.obbetia.util.imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, String url);

    void onLoadFailed(String url);
}
