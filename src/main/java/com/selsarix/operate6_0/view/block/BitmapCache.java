/*
 * Keeps one process-wide LRU cache of bitmaps keyed by URL, sized in bytes to a sixteenth of the
 * maximum heap; both access methods lock on the single instance.
 */
package com.selsarix.operate6_0.view.block;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    private static BitmapCache INSTANCE= new BitmapCache();

    private LruCache<String,Bitmap> cache = null;

    private BitmapCache(){
        // The limit is in bytes because sizeOf returns each bitmap's byte count; a 256 MB heap
        // gives a 16 MB budget.
        int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 16);
        cache = new LruCache<String,Bitmap>(memoryClass){

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return byteSize(key,value);
            }

            protected int byteSize(String key,Bitmap bitmap){
                return bitmap.getByteCount();
            }
        };

    }

    public static BitmapCache getInstance(){
        return INSTANCE;
    }

    private final Object lock = new Object();

    public synchronized Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        // An existing entry is kept rather than replaced; putBitmap re-enters getBitmap, so the
        // check and the insert happen under one lock.
        if (getBitmap(url) == null) {
            cache.put(url, bitmap);
        }
    }
}
