package com.elraro.system.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;

import com.elraro.net.data.SkyIpInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;

/**
 * Stand-in for the TV vendor's system SDK (NetApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers from Android's connectivity service what the vendor service would
 * report: the active network's type and its IP settings.
 */
public class NetApi {

    private static NetApi instance;
    protected final Context context;

    public NetApi(Context context) {
        this.context = context;
    }

    public static synchronized NetApi getInstance(Context context) {
        if (instance == null) {
            instance = new NetApi(context);
        }
        return instance;
    }

    /**
     * Null when no network is active.
     */
    public SkyIpInfo getIpInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
        if (lp == null) {
            return null;
        }
        SkyIpInfo info = new SkyIpInfo();
        for (LinkAddress address : lp.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                info.ip = address.getAddress().getHostAddress();
                int prefix = address.getPrefixLength();
                long mask = prefix == 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
                info.netmask = (mask >> 24) + "." + ((mask >> 16) & 0xff) + "." + ((mask >> 8) & 0xff) + "." + (mask & 0xff);
            }
        }
        for (RouteInfo route : lp.getRoutes()) {
            if (route.isDefaultRoute() && route.getGateway() != null) {
                info.gateway = route.getGateway().getHostAddress();
            }
        }
        List<InetAddress> dns = lp.getDnsServers();
        info.dns0 = dns.size() > 0 ? dns.get(0).getHostAddress() : null;
        info.dns1 = dns.size() > 1 ? dns.get(1).getHostAddress() : null;
        return info;
    }

    /**
     * ETHERNET, WIFI, MOBILE, UNKNOW, or null when no network is active.
     */
    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return null;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return "UNKNOW";
    }
}
