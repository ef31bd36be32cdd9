/*
 * Answers ServerApi queries from a local snapshot of the configuration held by ServerCacheManager.
 * The constructor triggers that manager's load. Each getter refuses to run on the main thread,
 * then blocks in waitForConfig, which polls the manager every 50 ms until a non-empty snapshot
 * arrives or the manager reports failure. The getter then reads from whatever snapshot config
 * holds.
 */
package com.selsarix.server.v2.impl;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.api.ServerApi;
import com.selsarix.server.v2.data.ServerConfigDataV2;
import com.selsarix.server.v2.ServerVerifier.CacheProvider;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ServerApiImpl implements ServerApi {

    private final String tag = "ServerVerificationApi";
    private Context context;
    private ServerConfigDataV2 config = new ServerConfigDataV2();//result
    private Map<String,List<Object>> cache = new HashMap<>();
    private ReentrantLock lock = new ReentrantLock();
    private volatile boolean ready = true;

    public ServerApiImpl(Context context, CacheProvider cacheProvider){
        // Keeps an application-scoped context, and falls back to the given one when
        // getApplicationContext returns null.
        if (context instanceof Application){
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
            if (this.context == null){
                this.context = context;
            }
        }
        ProxyLog.info("ServerApiV2","getApi new ApiImpl: " + Log.getStackTraceString(new Throwable()));

        // Passes the caller's original context. init takes the application context itself and
        // starts a load only while its data is still empty.
        ServerCacheManager.INSTANCE.init(context, cacheProvider);
    }

    /**
     * Replaces config with a fresh clone, or with an empty object while loading hasn't finished.
     * It returns false only when the manager reports a failed load, and config keeps its old value
     * then.
     */
    private boolean refreshConfig(){
        try {
            config = ServerCacheManager.INSTANCE.getConfigData();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * get the address list for a server name
     */
    @Override
    public List<String> getServerNameList(String serverName){
        if (TextUtils.isEmpty(serverName)){
            return null;
        }

        // Refused on the main thread because waitForConfig may sleep repeatedly.
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("getServerNameList method cannot be called in main thread,you can use getServerNameListAsync method instead.");
        }
        waitForConfig();
        return config.getAddress(serverName);
    }

    /**
     * get all config data
     */
    @Override
    public Map<String, List<String>> getAllConfig(){
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("getAllConfig method cannot be called in main thread,you can use getAllConfigAsync method instead.");
        }
        waitForConfig();
        // Returns the snapshot's map itself rather than another copy.
        return config.address;
    }

    /**
     * get license
     *
     */
    @Override
    public String getLicense(){
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("getLiscense method cannot be called in main thread");
        }
        waitForConfig();
        if (config != null && !TextUtils.isEmpty(config.license)) {
            return config.license;
        }
        // Falls back to the system property when the loaded license is missing or empty, e.g.
        // after a failed load.
        return SkyGeneralProperties.getProperty("license");
    }

    /**
     * get license host
     */
    @Override
    public String getLicenseHost() {
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("getLiscenseHost method cannot be called in main thread");
        }
        waitForConfig();
        // May be null after a failed load, since nothing here supplies a fallback host.
        return config.licenseHost;
    }

    /**
     * Has no timeout: it keeps polling while the manager returns an empty config, and stops only
     * on a non-empty one or a failure report.
     */
    private void waitForConfig(){
        if (!config.isEmpty()){
            return ;
        }
        while (config.isEmpty()){
            boolean hasProvider = refreshConfig();
            if (hasProvider){
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt is printed and polling goes on.
                    e.printStackTrace();
                }
            } else {
                ProxyLog.warn(tag,"provider not exist, no need wait.");
                break;
            }
        }
    }

}
