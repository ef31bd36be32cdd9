package com.selsarix.iptv.epg.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selsarix.iptv.base.util.NetworkStateUtils;

/**
 * The app's receiver of network changes: when the network comes back, the live-TV screen's
 * presenter replays the channel.
 */
public class IPTVReceiver extends BroadcastReceiver {

    private static final IPTVReceiver INSTANCE = new IPTVReceiver();

    private Application application;
    private volatile ChannelView presenter;
    private boolean connected = true;

    public static IPTVReceiver getInstance() {
        return INSTANCE;
    }

    private IPTVReceiver() {
    }

    @SuppressWarnings("deprecation")
    public synchronized void init(Application application) {
        if (this.application != null || application == null) {
            return;
        }
        this.application = application;
        connected = NetworkStateUtils.isNetworkConnected(application);
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerPresenter(ChannelView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = NetworkStateUtils.isNetworkConnected(context);
        boolean cameBack = nowConnected && !connected;
        connected = nowConnected;
        ChannelView view = presenter;
        if (cameBack && view != null) {
            view.refreshPlayer();
        }
    }
}
