/*
 * Relays an upgradeable-app count from a broadcast to every registered listener, and can also read
 * the count directly from a content provider. One static receiver and one static listener list are
 * shared by the whole process. initAppReceiver registers the receiver and empties the list, so
 * listeners must be added after it. Each matching broadcast then reads the int extra "count" and
 * passes it to updateUpgradeableAppCounts, which calls every listener while holding the list's
 * lock. getUpgradeableAppCount works on its own and does not touch the listeners.
 */
package com.obbetia.framework.skysdk.localapp;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.ArrayList;
import java.util.List;

public class XAppReceiver {

    private final static String tag = "XAppReceiver";

    public final static String UPDATEAPPS_BROADCAST_ACTION = "UPDATEBEANS_CHANGED_BROADCAST_ACTION";
    private static List<UpgradeableAppListener> upgradeableAppList = new ArrayList<UpgradeableAppListener>();

    private static BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ProxyLog.debug(tag, "receiver action:" + action);
            // Only this action is acted on; the filter built in initAppReceiver admits no other.
            if (action.equals(UPDATEAPPS_BROADCAST_ACTION)) {
                // A broadcast without the "count" extra is passed on as 0.
                int count=intent.getIntExtra("count", 0);
                updateUpgradeableAppCounts(count);
            }
        }

    };

    /**
     * Initialize upgradeable app count notification
     * @param context
     */
    public static void initAppReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATEAPPS_BROADCAST_ACTION);
        context.registerReceiver(receiver, filter);
        // Listeners added before this call are dropped here, so add them only after initialising.
        upgradeableAppList.clear();
    }

    /**
     * Unregister receiver
     * @param context
     */
    public static void unregisterReceiver(Context context) {
        // Registered listeners stay in the list but get no further counts; a later initAppReceiver
        // re-registers the receiver and also clears them.
        context.unregisterReceiver(receiver);
    }

    /**
     * Add listening upgradeable app count changes
     * @param l
     */
    public static void addUpgradeableAppListener(UpgradeableAppListener l) {
        synchronized (upgradeableAppList) {
            // A listener already present, as judged by equals, is not added a second time.
            if (!upgradeableAppList.contains(l)) {
                upgradeableAppList.add(l);
            }
        }
    }

    /**
     * Remove upgradeable app count change listener
     * @param l
     */
    public static void removeUpgradeableAppListener(UpgradeableAppListener l) {
        synchronized (upgradeableAppList) {
            if (upgradeableAppList.contains(l)) {
                upgradeableAppList.remove(l);
            }
        }
    }

    private static void updateUpgradeableAppCounts(int count) {
        // Listeners run on the receiver's thread while the lock is held; they are called over a
        // copy of the list, so a listener may add or remove itself here.
        synchronized (upgradeableAppList) {
            ProxyLog.debug(tag, "updateUpgradeableAppCounts count:"+count+" upgradeableAppList.size():"+upgradeableAppList.size());
            if (upgradeableAppList.size() > 0) {
                for (UpgradeableAppListener l : new ArrayList<UpgradeableAppListener>(upgradeableAppList)) {
                    l.onUpgradeableAppCount(count);
                }
            }
        }
    }

    /**
     *
     * @param context
     * @return count of upgradeable app
     */
    public static int getUpgradeableAppCount(Context context) {
        int c = 0;
        Uri uri = Uri.parse("content://com.elraro.appstore.provider.x/app/ccapp/upgrader?cc_uri_type=appstore");
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // A null cursor or any exception leaves the result at 0. The cursor is closed in
            // finally whenever one was returned.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                // The count is the number of rows the query returns, not a value read from a
                // column.
                c = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return c;
    }



    public interface UpgradeableAppListener{
        public void onUpgradeableAppCount(int count);
    }
}
