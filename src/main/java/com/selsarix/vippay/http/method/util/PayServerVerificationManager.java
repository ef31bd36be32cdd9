/*
 * Runs a one-time background setup that fetches the server config and license, hands the host map
 * to PayServerAddrUtil, stores the license in VipConfig, enables vip and then notifies registered
 * listeners. init starts the AsyncTask, and other threads can call checkWaitServerListResponse to
 * block until the server map in PayServerAddrUtil is non-empty. The listener list and hasInit are
 * shared between the calling threads and the task's worker thread.
 */
package com.selsarix.vippay.http.method.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.ServerVerifier;
import com.selsarix.server.v2.api.ServerApi;
import com.selsarix.server.v2.api.ServerApiProvider;
import com.selsarix.vippay.config.VipConfig;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.elraro.webservice.framework.CommonHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum PayServerVerificationManager {

    INSTANCE;


    private final String TAG = "ServerVerify";

    /**
     * Listeners are called in registration order on the task's worker thread; the contains check
     * keeps one entry per listener.
     */
    private List<ServerVerifyListener> list = new ArrayList<>();

    /**
     * server verify complete listener
     */
    public interface ServerVerifyListener {
        public void onVerifyComplete();
    }

    private boolean hasInit = false;

    /**
     * 初始化服务校验
     * @param context
     */
    public void init(Context context) {
        // hasInit turns true only at the end of doInBackground, after success or a caught
        // exception.
        if(hasInit) {
            return;
        }
        SkyContext.context = context;
        new InitTask(context)
                .execute();
    }


    public void registerListener(ServerVerifyListener listener) {
        if(!list.contains(listener)) {
            synchronized (list) {
                list.add(listener);
            }
        }

    }

    public void unregisterListener(ServerVerifyListener listener) {
        if(list.contains(listener)) {
            synchronized (list) {
                list.remove(listener);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty value leaves the earlier
     * VipConfig field unchanged.
     */
    private void saveLicense(Context context,String license,String licenseHost) {
        if(!TextUtils.isEmpty(license)) {
            VipConfig.userToken = license;

        }
        if(!TextUtils.isEmpty(licenseHost)) {
            VipConfig.userName = licenseHost;
        }
    }

    private class InitTask extends AsyncTask<Void,Void,Void> {

        private Context context;
        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                ProxyLog.info(TAG, "init server verify");
                // 服务初始化
                ServerApi api = ServerApiProvider.getApi(context,getHeaderLoader(context));
                // The map is keyed by host name, and updateHost takes the first list element as
                // that host's replacement.
                Map<String, List<String>> server = api.getAllConfig();
                if(server!=null) {
                    // Logging sits in its own try, so a failure while printing entries does not
                    // skip reading the license.
                    try {
                        for (Map.Entry<String, List<String>> entry : server.entrySet()) {
                            ProxyLog.debug(TAG, entry.getKey() + ":" + entry.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String license = api.getLicense();
                String licenseHost = api.getLicenseHost();
                // 重置域名与ip对应的始化
                PayServerAddrUtil.INSTANCE.setServerList(server);
                if(isVerifySuccess()) {
                    saveLicense(context,license,licenseHost);
                } else {
                    ProxyLog.error(TAG, "server verify return empty...");
                }

                // Vip is enabled whether or not verification succeeded, and listeners are notified
                // in both cases.
                VipConfig.vipEnabled = true;
                VipConfig.refreshMovieSource();
                ProxyLog.debug("PDConstant.PDTAG", "api verifyComplete finish, time:" + System.currentTimeMillis());
                for(ServerVerifyListener listener:list) {
                    if(listener!=null) {
                        listener.onVerifyComplete();
                    }
                }
            } catch (Exception e) {
                // On an exception vip is still enabled, but the listeners are not notified.
                VipConfig.vipEnabled = true;
                e.printStackTrace();
            }
            hasInit = true;
            return null;
        }
    }

    private ServerVerifier.CacheProvider getHeaderLoader(final Context context) {
        ServerVerifier.CacheProvider loader = new ServerVerifier.CacheProvider() {
            @Override
            public Map<String, String> load() {
                // The provider builds headers only when load is called, adding headerVersion to
                // the common header map.
                Map<String,String> map = CommonHeader.getInstance().getCommonHeaderMap(context,context.getPackageName());
                map.put("headerVersion", "12");
                return map;
            }
        };
        return loader;
    }

    /**
     * For each known host, the first address listed for it in the server map replaces it. For
     * example, a key with list [x, y] maps to x, and a missing or empty list leaves the host as it
     * is.
     */
    private void updateHost() {
        String rawHost = "";
        String newHost = "";
        for(String host:PayServerAddrUtil.INSTANCE.getHostList()) {
            rawHost = host;
            newHost = "";
            Map<String, List<String>> serverList = PayServerAddrUtil.INSTANCE.getServerList();
            if(serverList != null) {
                if(serverList.get(rawHost) != null && serverList.get(rawHost).size() > 0) {
                    newHost = serverList.get(rawHost).get(0);
                }
            }
            ProxyLog.debug(TAG, "raw host " + rawHost + ", newHost: " + newHost);
            if(!TextUtils.isEmpty(newHost)) {
                PayServerAddrUtil.INSTANCE.updateHostCfg2(rawHost, newHost);
            }
        }
    }

    /**
     * True only when the map is non-null and has at least one entry.
     */
    private synchronized boolean isVerifySuccess() {
        Map<String,List<String>> serverList = PayServerAddrUtil.INSTANCE.getServerList();
        if(serverList != null) {
            if(serverList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean checkWaitServerListResponse() {
        if(isVerifySuccess()) return true;
        // Waits up to about 5 seconds (100 × 50 ms), as BaseHttpService waits for the vip config.
        int retryCount = 0;
        // retryCount is checked after each 50 ms sleep, so false comes after the 101st sleep. An
        // interrupt also returns false.
        while (!isVerifySuccess()) {
            try {
                Thread.sleep(50);
                retryCount++;
                if (retryCount > 100) {
                    return false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
