/*
 * Hands out focus-image bitmaps by URL to any caller through one shared instance. It checks
 * BitmapCache first and otherwise fetches through ImageLoader2, then copies the result, stores the
 * copy under the URL and passes it to the callback. A failed load goes straight to the callback
 * and is not retried.
 */
package com.selsarix.operate6_0.view.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.util.imageloader.BitmapLoadCallback;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * 焦点图的缓存，远程的由本类加载一次，其它地方共用。
 */
public class FocusImageCache {
    private static final Object lock = new Object();

    public static interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String url);
        void onLoadFailed(String url);
    }

    private static FocusImageCache instance = new FocusImageCache();

    private FocusImageCache() {
    }

    public static FocusImageCache getInstance() {
        return instance;
    }

    /**
     * A null context, an empty URL or a null callback returns without calling back. Two concurrent
     * misses for one URL both start loads, and the later one to finish finds the cached copy.
     */
    public void loadFocusBitmap(Context context, String url, BitmapCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || callback == null)
            return;

        Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap, url);
            return;
        }

        ImageLoader2.getInstance().with(context).checkRoundCornerSupport(false).load(Uri.parse(url)).scaleType(ImageView.ScaleType.CENTER_CROP).getBitmap(new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String loadUrl) {
                ProxyLog.debug("FocusImageManager", "onFocusBitmapLoadSuccess, bitmap=" + bitmap + "url=" + loadUrl);
                decodeAndCache(bitmap, loadUrl, callback);
            }

            @Override
            public void onLoadFailed(String s) {
                ProxyLog.debug("FocusImageManager", "loadFailed url=" + s);
                callback.onLoadFailed(s);
            }
        });
    }

    /**
     * Locks both the instance and the static lock, then checks the cache again, so only the first
     * finished load stores a copy; an exception here is printed and the callback is never called.
     */
    private synchronized void decodeAndCache(Bitmap bitmap, String url, BitmapCallback callback) {
        synchronized (lock) {
            try {
                Bitmap temp = BitmapCache.getInstance().getBitmap(url);
                if (temp != null) {
                    callback.onBitmapLoaded(temp, url);
                    return;
                } else {
                    temp = Bitmap.createBitmap(bitmap);
                    BitmapCache.getInstance().putBitmap(url, temp);
                    callback.onBitmapLoaded(temp, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
