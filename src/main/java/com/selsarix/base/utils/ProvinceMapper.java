/*
 * Builds one process-wide map that holds both code-to-name and name-to-code entries from two
 * index-paired resource arrays. It also answers which player kinds are allowed for the province
 * stored in LocalData. Each player check looks up the stored value in the map and searches the
 * given resource array for the result. Because the map returns the opposite kind of value, the
 * array entries must be of the kind opposite to what LocalData stores.
 */
package com.selsarix.base.utils;

import android.text.TextUtils;

import com.selsarix.iptv.lib_base.R;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 省份信息映射类
 */
public class ProvinceMapper {
    /**
     * volatile makes sure the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ProvinceMapper instance;
    private ConcurrentHashMap<String, String> provinceMap;

    private ProvinceMapper() {
        provinceMap = new ConcurrentHashMap<>();
        String[] provinceNameArray = SkyContext.getContext().getResources().getStringArray(com.selsarix.iptv.lib_base.R.array.array_province_name);
        String[] provinceCodeArray = SkyContext.getContext().getResources().getStringArray(com.selsarix.iptv.lib_base.R.array.array_province_code);
        // The loop runs over the name array, so the code array must be at least as long or
        // indexing throws. Both values are trimmed before they are stored.
        for (int i = 0; i < provinceNameArray.length; i++) {
            provinceMap.put(provinceCodeArray[i].trim(), provinceNameArray[i].trim());
        }

        // Reverse entries share the same map, so a string that is both a code and a name keeps the
        // name-to-code entry written here last.
        for (int i = 0; i < provinceNameArray.length; i++) {
            provinceMap.put(provinceNameArray[i].trim(), provinceCodeArray[i].trim());
        }
    }

    public static ProvinceMapper getInstance() {
        if (instance == null) {
            synchronized (ProvinceMapper.class) {
                if (instance == null) {
                    instance = new ProvinceMapper();
                }
            }
        }
        return instance;
    }

    public String getProvinceName(String provinceCode) {
        if (TextUtils.isEmpty(provinceCode))
            return "";
        try {
            // Since the map holds both directions, this also returns a code when given a name. An
            // unknown key gives null, not "".
            return provinceMap.get(provinceCode.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public String getProvinceCode(String provinceName) {
        if (TextUtils.isEmpty(provinceName))
            return "";
        try {
            return provinceMap.get(provinceName.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 系统播放器省份
     */
    public boolean supportsSystemPlayer() {
        return isSupportedInProvince(R.array.supportSystem);
    }

    /**
     * exo
     */
    public boolean supportsExoPlayer() {
        return isSupportedInProvince(R.array.supportExo);
    }
    /**
     * ijk
     */
    public boolean supportsIjkPlayer() {
        return isSupportedInProvince(R.array.supportIjk);
    }

    /**
     * A stored value of "" gives false before the map is consulted. A value missing from the map
     * gives null, which matches no array entry, so the result is also false.
     */
    private boolean isSupportedInProvince(int resourceId) {
        String localProvinceCode = LocalData.getInstance().getProvinceCode();
        if (TextUtils.isEmpty(localProvinceCode))
            return false;

        String provinceCode = getProvinceCode(localProvinceCode);
        String[] provinceArray = SkyContext.getContext().getResources().getStringArray(resourceId);
        boolean result = false;
        for (int i = 0; i < provinceArray.length; i++) {
            if (TextUtils.equals(provinceArray[i], provinceCode)) {
                result = true;
                break;
            }
        }
        return result;

    }

}
