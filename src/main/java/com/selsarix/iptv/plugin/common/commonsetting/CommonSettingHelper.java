/*
 * Fetches the common settings in the background and hands the specify array to PlayerKernelConfig,
 * stopping once one fetch has succeeded. Separately, it reads the logcc switch from a JSON array
 * kept in shared preferences. fetchAndSave runs on a bolts background thread and marks success in
 * a static flag. getLogccSwitch runs synchronously and falls back to "0".
 */
package com.selsarix.iptv.plugin.common.commonsetting;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.player.kernel.selsarix.config.PlayerKernelConfig;
import com.selsarix.player.kernel.log.PlayerLogger;

import java.util.concurrent.Callable;

public class CommonSettingHelper {
    // init flag
    private static boolean initialized;

    public static void fetchAndSave(final Context context, final boolean isDebug) {
        if(initialized)
            return;

        // The returned Task is not kept, so the caller gets no completion signal, and errors end
        // in the catch below.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    ClientCommonSettingRequest ClientCommonSettingRequest = new ClientCommonSettingRequest(getBaseUrl(isDebug));
                    CommonConfig clientCommonListConfig = ClientCommonSettingRequest.getResolution(context);
                    if(clientCommonListConfig != null){
                        PlayerLogger.debugTagged("CommonSettingHelper", "clientCommonListConfig is not null");
                        // Re-serializing through JSONArray normalizes the string. A specify that
                        // is not a JSON array ends in the catch, which skips the save and leaves
                        // initialized false.
                        JSONArray array = JSONArray.parseArray(clientCommonListConfig.specify);
                        PlayerKernelConfig.getInstance().saveSwitchConfig(context, array.toString());
                        initialized = true;
                        PlayerLogger.debugTagged("CommonSettingHelper", "save commonConfig List end, array "+array.toString());
                    }else{
                        PlayerLogger.warn("CommonSettingHelper", "clientCommonListConfig is null");
                    }
                } catch (Exception e) {
                    PlayerLogger.error("CommonSettingHelper", "getDynamicSwitchPlayerKernelConfig,error msg:" + e.getMessage());
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * 获取logcc的上传配置
     * @return logcc上传配置
     */
    public static String getLogccSwitch() {
        String logccSwitch = "";
        try {
            // Expects a JSON array of objects. For example, [{"a":1},{"iptv-logcc-switch":"1"}]
            // yields "1".
            String commonConfig = (String) SharedPrefsUtils.getValue(AppInfo2.getApplication(),"iptv-common-config","");
            if (!TextUtils.isEmpty(commonConfig)) {
                JSONArray array = JSON.parseArray(commonConfig);
                // Scans every element without breaking, so if several objects carry the key, the
                // last string value wins. Values that are not strings are ignored.
                for(int i=0;i<array.size();i++) {
                    JSONObject obj = JSONObject.parseObject(array.get(i).toString());
                    Object object = obj.get("iptv-logcc-switch");
                    if(object instanceof String) {
                        logccSwitch = (String)object;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        ProxyLog.debug("CommonSettingHelper","getLogccSwithFromCommonSetting = " + logccSwitch);
        // A missing key, an empty value or a parse failure all give the default "0".
        if(TextUtils.isEmpty(logccSwitch)){
            logccSwitch = "0";
        }
        return logccSwitch;
    }

    /**
     * Chooses the development or the production host for the request.
     */
    private static String getBaseUrl(boolean isDebug){
        if(isDebug) {
            return "http://dev.movie-api.example";
        }else{
            return "http://movie-api.example";
        }
    }
}
