/*
 * Stores a player switch table received as JSON in shared preferences and looks up per-province
 * values in it. Both lookups read the same stored string: a JSON array of objects, each mapping a
 * province name to an array of objects. Each of those objects is matched by its key alone. A
 * lookup returns the value of the first matching object in array order. It returns an empty string
 * when the province or key is empty, nothing is stored, nothing matches, or any parsing or casting
 * step throws.
 */
package com.selsarix.player.kernel.selsarix.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.player.kernel.log.PlayerLogger;

import java.util.Iterator;
import java.util.Map;

public class PlayerKernelConfig {
    /**
     * Created lazily by getInstance with a check, a lock on the class, then a second check.
     */
    private static PlayerKernelConfig instance = null;

    private PlayerKernelConfig() {
        super();
    }

    public static PlayerKernelConfig getInstance() {
        if (instance == null) {
            synchronized (PlayerKernelConfig.class) {
                if (instance == null) {
                    instance = new PlayerKernelConfig();
                }
            }
        }
        return instance;
    }

    /*保存IPTV发过来SwitchPlayerKernel配置表信息*/
    public void saveSwitchConfig(Context context, String saveSwitchPlayerKernelJson) {
        // The raw string is stored unchecked; malformed JSON only surfaces later, when a lookup
        // throws and returns an empty string.
        SharedPrefsUtils.putValue(context, "iptv-common-config", saveSwitchPlayerKernelJson);
        PlayerLogger.debug("saveSwitchPlayerKernelJson = :" + saveSwitchPlayerKernelJson);
    }

    /**
     * 根据省作为key，读取切换播放器配置表对应的播放器
     */
    public String getPlayerKernelByProvince(Context context, String province, String key) {
        try {
            if (TextUtils.isEmpty(province)) {
                return "";
            }
            if (TextUtils.isEmpty(key)) {
                return "";
            }

            String saveSwitchPlayerKernelJson = (String) SharedPrefsUtils.getValue(context, "iptv-common-config", "");

            PlayerLogger.debug("SwitchPlayerKernel-commonConfigJson = :" + saveSwitchPlayerKernelJson);

            if (!TextUtils.isEmpty(saveSwitchPlayerKernelJson)) {//iptv表中有播放器配置表
                // For example, a stored [{"P":[{"k":"v"}]}] with province "P" and key "k" returns
                // "v"; a province that is absent from every object gives an empty string.
                JSONArray jsonArray = JSON.parseArray(saveSwitchPlayerKernelJson);
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is printed and parsed again; an element that is not an object
                    // throws, and the outer catch then ends the whole search with an empty string,
                    // even if a later element would match.
                    Object valueByProvince = JSONObject.parseObject(jsonArray.get(i).toString()).get(province);
                    if (valueByProvince != null) {
                        JSONArray jsonArrayNew = JSONArray.parseArray(valueByProvince.toString());
                        PlayerLogger.debug("SwitchPlayerKernel:" + jsonArrayNew);
                        for (int j = 0; j < jsonArrayNew.size(); j++) {
                            String strJson = jsonArrayNew.get(j).toString();
                            JSONObject jsonObject = JSONObject.parseObject(strJson);
                            // only the first entry of each object is checked
                            Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
                            if (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                String jsonkey = entry.getKey();
                                if (!TextUtils.isEmpty(key)) {
                                    if (key.equals(jsonkey)) {
                                        // A non-string value throws ClassCastException here, which
                                        // the outer catch turns into an empty string.
                                        String jsonvalue = (String) entry.getValue();
                                        PlayerLogger.info("SwitchPlayerKernel=" + jsonvalue);
                                        return jsonvalue;
                                    }
                                }
                            }

                        }

                    }
                }
            } else {
                PlayerLogger.info("getSwitchPlayerKernelByProvince,iptv-common-config is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing matched or an exception was caught; callers cannot tell those cases
        // apart.
        return "";
    }

    /**
     * 根据省作为key，读取切换SOC播放器配置表对应的SOC播放器，key暂定为根据播放器名称
     */
    public String getSocPlayerByProvince(Context context, String province, String name) {
        try {
            if (TextUtils.isEmpty(province)) {
                return "";
            }
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            // Entries are kept in the same table as the kernel entries and told apart by this
            // prefix, so name "x" matches only an entry keyed "soc_x".
            String key = "soc_" + name;
            String saveSwitchSOCMediaplayerJson = (String) SharedPrefsUtils.getValue(context, "iptv-common-config", "");

            PlayerLogger.debug("SwitchSOCMediaplayer-commonConfigJson = :" + saveSwitchSOCMediaplayerJson);

            if (!TextUtils.isEmpty(saveSwitchSOCMediaplayerJson)) {//iptv表中有播放器配置表

                // Parsed and walked exactly as in getPlayerKernelByProvince, including the
                // first-entry-only match and the abort on any malformed element.
                JSONArray jsonArray = JSON.parseArray(saveSwitchSOCMediaplayerJson);
                for (int i = 0; i < jsonArray.size(); i++) {
                    Object valueByProvince = JSONObject.parseObject(jsonArray.get(i).toString()).get(province);
                    if (valueByProvince != null) {
                        JSONArray jsonArrayNew = JSONArray.parseArray(valueByProvince.toString());
                        PlayerLogger.debug("SwitchSOCMediaplayer:" + jsonArrayNew);
                        for (int j = 0; j < jsonArrayNew.size(); j++) {
                            String strJson = jsonArrayNew.get(j).toString();
                            JSONObject jsonObject = JSONObject.parseObject(strJson);
                            // only the first entry of each object is checked
                            Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
                            if (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                String jsonkey = entry.getKey();
                                if (!TextUtils.isEmpty(key)) {
                                    if (key.equals(jsonkey)) {
                                        String jsonvalue = (String) entry.getValue();
                                        PlayerLogger.info("SwitchSOCMediaplayer=" + jsonvalue);
                                        return jsonvalue;
                                    }
                                }
                            }

                        }

                    }
                }
            } else {
                PlayerLogger.info("getSwitchSOCMediaplayerByProvince,iptv-common-config is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
