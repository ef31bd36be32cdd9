/*
 * Two unrelated static helpers: one copies a collection while dropping null elements, the other
 * reports whether the device currently has a connected active network.
 */
package com.selsarix.player.kernel.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NetworkUtils2 {
    /**
     * Keeps iteration order; a null collection throws at size(), while an empty one yields an
     * empty list.
     */
    public static <T> List<T> filterNonNull(Collection<T> collection) {
        List<T> filtered = new ArrayList(collection.size());
        Iterator iterator = collection.iterator();

        while(iterator.hasNext()) {
            T type = (T) iterator.next();
            if (type != null) {
                filtered.add(type);
            }
        }

        return filtered;
    }
    public NetworkUtils2() {
    }

    /**
     * False both when no ConnectivityManager is available and when there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressLint({"MissingPermission"})
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
