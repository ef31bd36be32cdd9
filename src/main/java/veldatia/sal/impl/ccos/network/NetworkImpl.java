/*
 * Reports whether the device is connected, the network type and the IP details, and passes system
 * connectivity broadcasts on to registered listeners. The constructor registers a receiver for
 * CONNECTIVITY_ACTION on the given context. On each broadcast the receiver queries isNetConnect
 * and getNetType and hands both values to every listener in listenerList. Type and IP data come
 * from the NetApi singleton, while the connected check reads ConnectivityManager directly. destory
 * unregisters the receiver from the same context.
 */
package veldatia.sal.impl.ccos.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selsarix.common.log.logger.ProxyLog;
import com.elraro.net.data.SkyIpInfo;
import com.elraro.system.api.NetApi;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.network.BaseNetwork;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.IpInfo;

public class NetworkImpl extends BaseNetwork {
    private Context context;

    public NetworkImpl(Context context) {
        this.context = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Field initializers run before this constructor body, so broadcastReceiver and
        // listenerList already exist when the receiver is registered.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    private final List<INetwork.NetworkListener> listenerList = new ArrayList<>();
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (act != null) {
                if (act.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    synchronized (listenerList) {
                        // Iterating a copy keeps the loop valid if a listener adds or removes
                        // listeners from inside its callback, since the lock is reentrant.
                        for (INetwork.NetworkListener listener : new ArrayList<>(listenerList)) {
                            try {
                                // State is queried again for each listener. An exception from one
                                // listener is printed, and the remaining listeners are still
                                // notified.
                                listener.onNetChanged(isNetConnect(), getNetType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };

    private ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isNetConnect() {
        ConnectivityManager con = getConnectivityManager(context);
        NetworkInfo activeNetwork = con.getActiveNetworkInfo();
        // With no active network this returns null, which gives false.
        return activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
    }

    @Override
    public String getIp() {
        // getIpInfo never returns null, so this does not throw even when the system reports no IP
        // data.
        return getIpInfo().getIp();
    }


    @Override
    public int getNetType() {
        NetApi sysApi = NetApi.getInstance(context);
        String type = sysApi.getNetType();
        // Stays 0 when the system type is null or matches none of the four strings. Matching is
        // case-sensitive, so "wifi" also gives 0.
        int netType = 0;
        if (type != null) {
            switch (type) {
                case "ETHERNET":
                    netType = 7;
                    break;
                case "WIFI":
                    netType = 6;
                    break;
                case "MOBILE":
                    netType = 4;
                    break;
                case "UNKNOW":
                    netType = 8;
                    break;
            }
        }
        ProxyLog.debug("sal-fc", "getNetType: " + type);
        return netType;
    }

    @Override
    public IpInfo getIpInfo() {
        // When NetApi reports nothing, an empty IpInfo is returned instead of null.
        IpInfo ccIpinfo = new IpInfo();
        SkyIpInfo info = NetApi.getInstance(context).getIpInfo();
        if (info != null) {
            ccIpinfo.setIp(info.ip);
            ccIpinfo.setGateway(info.gateway);
            ccIpinfo.setMac(info.mac);
            ccIpinfo.setNetmask(info.netmask);
            ccIpinfo.setDns0(info.dns0);
            ccIpinfo.setDns1(info.dns1);
        }
        return ccIpinfo;
    }

    @Override
    public int addNetListener(INetwork.NetworkListener listener) {
        synchronized (listenerList) {
            // Duplicates are not checked, so a listener added twice is notified twice per
            // broadcast. Each remove call drops one occurrence, and both methods always return 0.
            listenerList.add(listener);
        }
        return 0;
    }

    @Override
    public int removeNetListener(INetwork.NetworkListener listener) {
        synchronized (listenerList) {
            listenerList.remove(listener);
        }
        return 0;
    }

    public void destory() {
        context.unregisterReceiver(broadcastReceiver);
    }

}
