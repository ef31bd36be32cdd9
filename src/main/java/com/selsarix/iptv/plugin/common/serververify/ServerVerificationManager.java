package com.selsarix.iptv.plugin.common.serververify;

import android.content.Context;
import android.os.AsyncTask;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.server.v2.api.ServerApi;
import com.selsarix.server.v2.api.ServerApiProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Server verification for the plugins' requests: the host -> alternate hosts list and the
 * licence (cLicense/cLicenseHost headers), as vippay's PayServerVerificationManager does.
 */
public enum ServerVerificationManager {

    INSTANCE;

    private final String TAG = "ServerVerify";

    private boolean hasInit = false;
    private volatile Map<String, List<String>> serverList;
    private volatile String license;
    private volatile String licenseHost;

    /**
     * 初始化服务校验
     */
    public void init() {
        if (hasInit) {
            return;
        }
        Context context = AppInfo2.getApplication();
        if (context == null) {
            ProxyLog.error(TAG, "init server verify: no application");
            return;
        }
        new InitTask(context).execute();
    }

    public Map<String, List<String>> getServerList() {
        return serverList;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseHost() {
        return licenseHost;
    }

    /**
     * The host of the url, the key of the server list; the text itself when it is no url.
     */
    public String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    private class InitTask extends AsyncTask<Void, Void, Void> {

        private Context context;

        InitTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ProxyLog.info(TAG, "init server verify");
                // 服务初始化
                // the plugins' common headers (headerVersion 12)
                ServerApi api = ServerApiProvider.getApi(context, () -> BaseHttpApi.getCommonHeaders());
                Map<String, List<String>> server = api.getAllConfig();
                if (server != null && server.size() > 0) {
                    serverList = server;
                    license = api.getLicense();
                    licenseHost = api.getLicenseHost();
                } else {
                    ProxyLog.error(TAG, "server verify return empty...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasInit = true;
            return null;
        }
    }
}
