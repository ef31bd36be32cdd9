/*
 * Receives an image's resource width and height by URL, or its load error.
 */
package com.obbetia.util.imageloader;

public interface ImageLoadListener {

    void onImageSize(String url, int resourceWidth, int resourceHeight);

    void onError(String url, Throwable errorObj);
}
