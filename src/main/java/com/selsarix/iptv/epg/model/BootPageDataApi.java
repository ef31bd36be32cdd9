/*
 * Process-wide holder of boot-page data. getBootInfo, getModuleList and saveProvinces delegate to
 * an in-memory BootPageDataMgr. saveBootInfo and loadBootInfo store one WebBootInfo as JSON under
 * spKey through SpUtils2 and read it back.
 */
package com.selsarix.iptv.epg.model;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.model.boot.BootPageDataMgr;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListConfig;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BootPageDataApi {
    private final String tag = "BootPageDataApi";

    private BootPageDataMgr cache = null;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile BootPageDataApi instance = null;

    private final String spKey = "sp_key_savebootinfo";

    private BootPageDataApi() {
        cache = new BootPageDataMgr();
    }

    public static BootPageDataApi getInstance() {
        if (instance == null) {
            synchronized (BootPageDataApi.class) {
                if (instance == null) {
                    instance = new BootPageDataApi();
                }
            }
        }

        return instance;
    }

    /**
     * Reads the in-memory cache, which is separate from the stored copy that loadBootInfo reads.
     */
    public WebBootInfo getBootInfo() {
        return cache.getBootInfo();
    }

    public void saveBootInfo(WebBootInfo info) {
        // A null info is ignored, leaving any earlier saved JSON in place.
        if (info != null) {
            SpUtils2.getInstance().putString(spKey, JsonUtils.toJson(info));
        }
    }

    public WebBootInfo loadBootInfo() {
        String json = SpUtils2.getInstance().getString(spKey);
        // A missing or empty stored string yields null without a parse attempt.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, WebBootInfo.class);
        } else {
            return null;
        }
    }

    public void saveProvinces(ArrayList<String> list) {
        Logger.debug(tag, Logger.format("saveSupportProvince=", list));
        cache.saveProvinceCodes(list);
    }

    public List<ModuleListConfig> getModuleList() {
        return cache.getModuleList();
    }
}
