/*
 * Tells whether the device currently has a connected network, using the active network info from
 * ConnectivityManager.
 */
package com.selsarix.iptv.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateUtils {


    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing connectivity service or no active network all give false.
        if (context == null)
            return false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

}
