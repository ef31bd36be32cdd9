package com.selsarix.iptv.epg.open;

import android.net.Uri;
import android.text.TextUtils;

import com.selsarix.iptv.base.util.BetaModeUtils;
import com.selsarix.iptv.plugin.api.client.MethodRouter;
import com.selsarix.iptv.plugin.common.serververify.ServerVerificationManager;

import java.util.List;
import java.util.Map;

/**
 * The app's host router: "ready" means the beta (public test) servers are in use (the service.beta
 * file, BetaModeUtils), and a URL is routed to the first server that the verified server list
 * gives for its host (ServerVerificationManager), else kept as it is.
 */
public class HostResolverImpl implements MethodRouter {

    private static final HostResolverImpl INSTANCE = new HostResolverImpl();

    public static HostResolverImpl getInstance() {
        return INSTANCE;
    }

    public static MethodRouter getResolver() {
        return INSTANCE;
    }

    private HostResolverImpl() {
    }

    public String resolveUrl(String url) {
        return route(url);
    }

    @Override
    public boolean isReady() {
        return BetaModeUtils.isBetaServerMode();
    }

    @Override
    public String route(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, List<String>> servers = ServerVerificationManager.INSTANCE.getServerList();
        Uri uri = Uri.parse(url);
        if (servers == null || uri.getHost() == null) {
            return url;
        }
        List<String> hosts = servers.get(uri.getHost());
        if (hosts == null || hosts.isEmpty() || TextUtils.isEmpty(hosts.get(0))) {
            return url;
        }
        String rest = url.substring(url.indexOf(uri.getHost()) + uri.getHost().length());
        if (uri.getPort() != -1) {
            rest = rest.substring((":" + uri.getPort()).length());
        }
        return hosts.get(0).replaceAll("/+$", "") + rest;
    }
}
