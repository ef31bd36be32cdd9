/*
 * Loads a map from host names to server addresses once through ServerApi, then rewrites request
 * URLs so that their host is replaced by the first address mapped to it. whenReady starts the load
 * on a background thread with up to three attempts and notifies the callback on the UI thread; the
 * process-wide instance comes from getInstance. The static initialized flag turns true once
 * loading ends, whether or not any config arrived, and gates every callback. getServiceAddr
 * rewrites hosts only after a non-empty map has been stored; before that it returns the URL
 * unchanged apart from a trailing slash.
 */
package com.selsarix.upgradeself.verify;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.ServerVerifier.CacheProvider;
import com.selsarix.server.v2.api.ServerApi;
import com.selsarix.server.v2.api.ServerApiProvider;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.webservice.framework.CommonHeader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerVerifier {

    private final Object lock = new Object();

    public void whenReady(ReadyCallback callback){
        // With config already present the callback fires at once, and only if initialized;
        // otherwise loading runs in the background and the callback fires on the UI thread once loading
        // ends.
        if(hasConfig()){
            if(initialized && callback != null){
                callback.onReady();
            }
        }else{
            // continueWith runs notifyReady after the background task completes, whatever its
            // outcome.
            Task.callInBackground(() -> loadServerConfig())
                    .continueWith(task -> notifyReady(callback, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    private Object loadServerConfig() {
        ProxyLog.info("ServerVerify", "init server verify");

        ServerApi serverApi = ServerApiProvider.getApi(SkyContext.getContext(), getCacheProvider(SkyContext.getContext()));

        Map<String, List<String>> cfgMap = null;
        // tryTime is incremented before each fetch, so the sleep after a failure lasts 250 ms
        // times its cube: 2000 ms after the first, 6750 ms after the second and 16000 ms after the
        // third, before the check above ends the loop.
        int tryTime = 1;
        while (cfgMap == null) {

            if (tryTime > 3) {
                ProxyLog.error("ServerVerify", "try time > 3,  break");
                break;
            }

            // Up to three attempts, waiting longer after each failed one
            ProxyLog.debug("ServerVerify", "getAllConfig, tryTime " + tryTime);
            tryTime++;
            cfgMap = serverApi.getAllConfig();
            if (cfgMap != null) {
                try {
                    // Logging the entries sits in its own try, so an exception while logging does
                    // not discard the fetched map.
                    for (Map.Entry<String, List<String>> e : cfgMap.entrySet()) {
                        SkyLogger.d("ServerVerify", "" + e.getKey() + ":" + e.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (cfgMap == null) {
                long delay = (long) (250L * tryTime * tryTime * tryTime);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null map is stored as well, which leaves hasConfig false and gives getServiceAddr no
        // addresses.
        this.serverConfig = cfgMap;
        if (hasConfig()) {
            this.serverHost = serverApi.getLicense();
            this.serverPath = serverApi.getLicenseHost();
        } else {
            ProxyLog.error("ServerVerify", "server verify return empty...");
        }

        // Set even when every attempt failed, so waiting callbacks still fire; since hasConfig
        // stays false, the next whenReady starts a new load.
        initialized = true;

        ProxyLog.info("ServerVerify", "end  server verify");

        return null;
    }

    private static Object notifyReady(ReadyCallback callback, Task task) {
        if(initialized && callback != null){
            callback.onReady();
        }
        return null;
    }

    public interface ReadyCallback{
        void onReady();
    }


    public String getServiceAddr(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = extractHost(url);
        String ipAddr = findFirstAddr(host);
        String result = url;
        if (!TextUtils.isEmpty(ipAddr)) {
            result = resolveAddress(ipAddr, url);
        }

        if (!result.endsWith("/")) {
            result = result + "/";
        }

        ProxyLog.info("ServerVerify", "getServiceAddrWithCfg2 : old url = " + url + " ; result = " + result);
        return result;
    }

    /**
     * Returns the input unchanged when it is not a parseable URL, otherwise only its host part;
     * for URLs beginning with one particular media prefix, -v2 is appended, so the lookup uses a
     * different config key.
     */
    public String extractHost(String host) {
        String mHost = host;
        URL url = null;
        try {
            url = new URL(host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            mHost = url.getHost();
            if (!TextUtils.isEmpty(host) && host.startsWith("http://media.alpha.example")) {
                mHost = mHost + "-v2";
                ProxyLog.warn("ServerVerify", "replace mediaHost ,host = " + mHost);
            }
        }

        return mHost;
    }

    public static ServerVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialization runs that creation exactly once.
     */
    private static class InstanceHolder{
        private static final ServerVerifier INSTANCE = new ServerVerifier();
    }

    /**
     * Read by the static notifyReady; being volatile, the write from the loading thread is visible
     * to the UI thread.
     */
    public static volatile boolean initialized = false;

    //每个主题可以对应多个ip
    private Map<String, List<String>> serverConfig;
    private String serverHost;
    private String serverPath;

    public Map<String, List<String>> getConfig() {
        return serverConfig;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getServerPath() {
        return serverPath;
    }


    /**
     * Guarded by this instance's monitor, while findFirstAddr reads the map under the separate
     * lock object.
     */
    private synchronized boolean hasConfig() {
        return serverConfig != null && serverConfig.size() > 0;
    }

    private String resolveAddress(String ipAddr,String url) {
        String url_bak = "";
        try {
            // A URL without a scheme separator is replaced entirely by the address.
            if (!url.contains("//")) {
                return ipAddr;
            }
            String[] pre = url.split("//");
            // An address with its own scheme is used as is; otherwise the original URL's scheme is
            // put in front of it.
            if (!ipAddr.contains("://")) {
                url_bak = pre[0] + "//" + ipAddr;
                ProxyLog.debug("ServerVerify", "have not Scheme url = " + url);
            } else {
                ProxyLog.debug("ServerVerify", "have Scheme");
                url_bak = ipAddr;
            }

            if (pre.length < 1 || !pre[1].contains("/")) {
                ProxyLog.debug("ServerVerify", "url_bak:" + ipAddr);
                return url_bak;
            }

            // The first segment is the old host, so only the segments after it are appended; any
            // exception returns whatever url_bak held at that point.
            String[] suffixs = pre[1].split("/");
            if (suffixs.length > 1) {

                for (int i = 1; i < suffixs.length; i++) {
                    url_bak += "/" + suffixs[i];
                }
            }
            ProxyLog.debug("ServerVerify", "url_bak:" + url_bak);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url_bak;

    }

    private String findFirstAddr(String key) {
        final String SERVICE_ADDR_DEFAULT = "";
        String result = SERVICE_ADDR_DEFAULT;
        try {
            if (this.serverConfig != null && serverConfig.size() > 0) {
                synchronized (lock) {
                    // Only the first address of the list is used; any others for the same host are
                    // ignored.
                    if (this.serverConfig.containsKey(key)) {
                        List<String> addrs = this.serverConfig.get(key);
                        if (addrs != null && addrs.size() > 0) {
                            result = addrs.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private CacheProvider getCacheProvider(Context context) {
        return () -> {
            Map headerMap = buildCommonHeaders(context);
            // Each call builds the common headers anew and adds headerVersion 12 before handing
            // the map to the API from ServerApiProvider.
            headerMap.put("headerVersion", "12");
            return headerMap;
        };
    }

    private static Map buildCommonHeaders(Context context) {
        HashMap headerMap = CommonHeader.getInstance().getCommonHeaderMapV2(context, context.getPackageName());
        return headerMap;
    }

}
