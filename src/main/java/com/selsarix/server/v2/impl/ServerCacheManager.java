/*
 * Loads the server configuration once in the background and keeps the result in a process-wide
 * singleton. init queues the load on a single-thread executor. The load asks ServerVerifier.load2
 * for a result and takes addresses from its callback or from the returned value. When the returned
 * value has none, it reads a JSON asset named after the local license. initOk records the outcome
 * as three states, which getConfigData turns into an empty config, an exception or a copy of the
 * data.
 */
package com.selsarix.server.v2.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.data.ServerConfigDataV2;
import com.selsarix.server.v2.ServerVerifier.CacheProvider;
import com.selsarix.server.v2.ServerVerifier.ResultCallback;
import com.selsarix.server.v2.ServerVerifier;
import com.selsarix.server.v2.ServerVerifier.VerifyResult;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ServerCacheManager {
    INSTANCE;
    /**
     * Static, so load tasks hold one lock shared by the whole class.
     */
    private static final Object lock = new Object();
    private final String TAG = "ConfigService";
    private Context mContext;
    private ServerConfigDataV2 data = new ServerConfigDataV2();//result
    private ExecutorService threadPool;
    /**
     * null means loading hasn't finished, true means data was set, false means the local fallback
     * threw.
     */
    private Boolean initOk = null;
    /**
     * Guards the writes to data made in the callback and in the return path.
     */
    private Object syncObject;

    ServerCacheManager(){
        this.threadPool = Executors.newSingleThreadExecutor();
        syncObject = new Object();
    }

    /**
     * 初始化服务,启动之前务必先初始化
     */
    public void init(Context context, CacheProvider cacheProvider){
        this.mContext = context.getApplicationContext();
        // Another load is queued only while no addresses are loaded, so init calls made before the
        // first load finishes each queue one.
        if (data.isEmpty()){
            startLoadConfig(cacheProvider);
        } else {
            return;
        }
    }

    /**
     * 获取服务信息
     */
    public ServerConfigDataV2 getConfigData() throws Exception {
//        初始化未开始的时候，直接返回空的配置信息
        if (initOk == null){
            // ServerApiImpl.waitForConfig treats this empty result as a reason to keep waiting.
            return new ServerConfigDataV2();
        } else if (initOk == false){
            throw new Exception("");
        } else {
            // The returned copy has its own map, separate from the shared data.
            return data.cloneData();
        }
    }

    /**
     * 开始读取配置信息
     */
    private void startLoadConfig(final CacheProvider cacheProvider) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock){
                    ProxyLog.warn(TAG,"call ServerLoaderManager load.");
                    // The callback may store a valid result in data; the returned value is then
                    // checked separately below.
                    VerifyResult verifyResult = ServerVerifier.INSTANCE.load2(mContext, cacheProvider, new ResultCallback() {
                        @Override
                        public void onResult(VerifyResult result) {
                            if (isValid(result)) {
                                synchronized (syncObject){
                                    Map<String, List<String>> addressMap = result.config.address;
                                    data.license = result.license;
                                    data.licenseHost = result.licenseHost;
                                    // Round-trips the map through JSON text so parse is the single
                                    // way the address map gets replaced.
                                    data.parse(JSON.toJSONString(addressMap));
                                }
                            }
                        }
                    });
                    ProxyLog.debug(TAG,"result=" + verifyResult);
                    // Only the returned value decides between this fallback and the branch below;
                    // addresses stored by the callback don't skip the fallback.
                    if (verifyResult == null || verifyResult.config == null
                            || verifyResult.config.address == null || verifyResult.config.address.isEmpty()){
                        ProxyLog.warn(TAG,"load config service address null.");
                        try {
//                            无法拉取到配置信息的时候，直接加载本地默认的配置信息
                            loadLocalDefaultConfig();
                            initOk = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from the fallback marks the load as failed, so later
                            // getConfigData calls throw.
                            initOk = false;
                        }
                    } else {
                        synchronized (syncObject){
                            Map<String, List<String>> addressMap = verifyResult.config.address;
                            data.license = verifyResult.license;
                            data.licenseHost = verifyResult.licenseHost;
                            data.parse(JSON.toJSONString(addressMap));
                            initOk = true;
                        }

                    }
                }
            }
        });
    }

    private void loadLocalDefaultConfig() {
        String license = SkyGeneralProperties.getProperty("license");
        String licenseHost = SkyGeneralProperties.getProperty("licenseHost");
        // Keeps only the text before the first '|', e.g. "a|b" becomes "a".
        if (!TextUtils.isEmpty(licenseHost) && licenseHost.contains("|")){
            licenseHost = licenseHost.split("\\|")[0];
        }
        ProxyLog.warn(TAG,"local license host : "+licenseHost+" / license : " + license);
        Map<String, String> map = null;
        // The asset name is the license plus ".json"; a null license gives "null.json".
        String fileName = license + ".json";
        String json = "";
        try {
            InputStream is = mContext.getResources().getAssets().open(fileName);

            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            // A missing or unreadable asset is only printed, leaving json empty for the parse
            // below.
            ex.printStackTrace();
        }

        data.license = license;
        data.licenseHost = licenseHost;
        // OrderedField keeps the asset's key order. The "address" value is itself JSON text, which
        // parse then decodes.
        map = JSONObject.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
        }, Feature.OrderedField);
        data.parse(map.get("address"));
        initOk = true;
    }

    /**
     * Same test the return path applies inline: a result counts only if it has at least one
     * address.
     */
    private boolean isValid(VerifyResult result) {
        return result != null && result.config != null && result.config.address != null && !result.config.address.isEmpty();
    }

}
