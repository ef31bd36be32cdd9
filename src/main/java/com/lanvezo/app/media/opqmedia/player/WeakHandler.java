/*
 * A Handler that holds its target only weakly, so get() returns null after collection.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private WeakReference<T> reference;

    public WeakHandler(T r) {
        reference = new WeakReference<T>(r);
    }

    public T get() {
        return reference.get();
    }
}
