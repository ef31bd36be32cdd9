/*
 * Holds process-wide settings in static fields. The EPG host and version string start at
 * production values and are switched for test mode or redirects; device and session values are
 * filled in during authorization. It also keeps the EPG index result and a key-value parameter map
 * built from it.
 */
package com.obsavio.live;

import android.text.TextUtils;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.utils.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 常量
 */
public class Constant {

    public static final String TEST = "hunan.live.test";
    // 应用ID
    public final static String APP_ID = "YOUR_APP_ID";
    /**
     * 获取EPG地址的host
     */
    public static String BASE_HOST = "https://epg.provider.example";
    /**
     * 测试环境的host
     */
    public static final String TEST_BASE_HOST = "https://epg.provider.example:7000";

    public static String VERSION = "YYS.1.0.0.226.0.HNYXKUKAI.0.0_Release";
    public static final String TEST_VERSION = "YYS.1.0.0.226.0.HNYXKUKAI.0.0_Pre_Release";
    /**
     * Filled in by ObsaVio.init from the device's android_id.
     */
    public static String DID = "";
    /**
     * Evaluated once, when this class is first loaded, so a later address change is not picked up.
     */
    public static final String IP = DeviceUtils.getIpAddress();
    public static final String MAC = DeviceUtils.getMacAddress();
    public static String USER_TOKEN = "";
    public static String USER_ID = "";
    public static String LICENSE = "";

    public static String PARENT_VERSION = "";

    /**
     * 从EPG首页获取AAA相关数据
     */
    private static EPGIndexEntity epgIndexEntity;

    private static Map<String, String> paramsMap = new HashMap<>();

    public static final String KEY_IPTV_IF1_REPORT_URL = "iptv_if1_report_url";
    public static final String KEY_IPTV_IF2_REPORT_URL = "iptv_if2_report_url";

    public static EPGIndexEntity getEpgIndexEntity() {
        return epgIndexEntity;
    }

    public static void setEpgIndexEntity(EPGIndexEntity epgIndexEntity) {
        Constant.epgIndexEntity = epgIndexEntity;
    }


    /**
     * Replaces the whole map, skipping null beans and entries with an empty key or value; a
     * repeated key keeps its last value. parameterList must be non-null.
     */
    public static void setParamsMap(List<EPGIndexEntity.ParameterListBean> parameterList) {
        paramsMap.clear();
        for (int i = 0; i < parameterList.size(); i++) {
            EPGIndexEntity.ParameterListBean bean = parameterList.get(i);
            if (bean != null) {
                String key = bean.getParameterKey();
                String value = bean.getParameterValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    paramsMap.put(bean.getParameterKey(), bean.getParameterValue());
                }
            }
        }
    }

    /**
     * Returns the shared map itself rather than a copy, so it reflects the latest setParamsMap
     * call.
     */
    public static Map<String, String> getParameterMap() {
        return paramsMap;
    }

}
