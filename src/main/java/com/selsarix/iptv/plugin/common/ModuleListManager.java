/*
 * Stores ids as JSON-array text in shared preferences, compares the device's ro.build.skymid with
 * those lists, and reads raw switch values from system properties. Each setter writes one
 * preference key, and a matching is-method later reads that key back. A check can only return true
 * once its list has been stored, either by its setter or already present in preferences. A missing
 * property, a missing list or a parse failure gives false rather than an exception.
 */
package com.selsarix.iptv.plugin.common;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;

import java.util.List;

/**
 * Matches the device's ro.build.skymid against JSON arrays of ids stored in preferences. The lazy
 * singleton is not thread-safe.
 */
public class ModuleListManager {
    private static ModuleListManager instance = null;

    private ModuleListManager() {
    }

    public static ModuleListManager getInstance() {
        // The class has no per-instance fields, so every instance gives the same results.
        if (instance == null) instance = new ModuleListManager();
        return instance;
    }


    public void setUseSocList(Context context, String socList){
        // Stored as given with no validation; isUseSoc later parses it as a JSON array of strings,
        // e.g. ["M1","M2"].
        SharedPrefsUtils.putValue(context, "key_use_soc_list", socList);
        ProxyLog.debug("ModuleListManager", "key_use_soc_list: "+socList);
    }

    public void setExoWhitelist(Context context,String exoWhitelistYinhe){
        // Read back by isExoWhitelistYinhe, which applies the same exact-string match.
        SharedPrefsUtils.putValue(context,"key_exo_whitelist_yinhe",exoWhitelistYinhe);
        ProxyLog.debug("ModuleListManager", "key_exo_whitelist_yinhe: "+exoWhitelistYinhe);
    }

    public void setH264SupportList(Context context,String socList){
        // Read back by isGuiZhouSupportedH264.
        SharedPrefsUtils.putValue(context, "iptv_gzgd_set_h264_list", socList);
        ProxyLog.debug("ModuleListManager", "iptv_gzgd_set_h264_list: "+socList);
    }

    public void setDisplayModeList(Context context,String displayModeList){
        // No method in this class reads this key.
        SharedPrefsUtils.putValue(context, "iptv_display_mode_list", displayModeList);
    }

    /**
     * Returns true only when skymid is set and appears as an exact string element of
     * key_use_soc_list. An empty list, bad JSON or a non-string element never matches.
     */
    public boolean isUseSoc(Context context){
        ProxyLog.debug("ModuleListManager", "toUseSoc... ");
        // The "" default makes an unset property fail the empty check below at once, before
        // preferences are read.
        String skymid = SystemProperties.get("ro.build.skymid", "");

        if (TextUtils.isEmpty(skymid)) return false;

        try {
            // The cast expects a String; a stored value of another type throws ClassCastException,
            // which is caught and gives false.
            String socJson = (String)SharedPrefsUtils.getValue(context, "key_use_soc_list", "");
            ProxyLog.debug("ModuleListManager", "toUseSoc soeJson: "+socJson);
            if (!TextUtils.isEmpty(socJson)){
                // Text that is not a JSON array makes parseArray throw, which the catch turns into
                // false.
                List<Object> socArray = JSON.parseArray(socJson);
                for (Object socItem : socArray) {
                    // Elements keep their JSON types, so a numeric entry 123 is an Integer and
                    // never equals a skymid of "123"; only quoted entries can match.
                    if (skymid.equals(socItem)) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    /**
     * Returns null, not an empty string, when the property is unset. The context argument is
     * unused.
     */
    public  String getSkymid(Context context){
        String skymid = SystemProperties.get("ro.build.skymid", "");
        // An unset or empty property becomes null, so callers must null-check.
        if (TextUtils.isEmpty(skymid)) return null;

        return skymid;
    }
/*guizhou*/
    public  boolean isGuiZhouSupportedH264(Context context){
        ProxyLog.debug("ModuleListManager", "getGuiZhouIsSupportedH264... ");

        // Same steps as isUseSoc, but the list comes from the iptv_gzgd_set_h264_list key.
        String skymid = SystemProperties.get("ro.build.skymid", "");
        Logger.debug("ModuleListManager", "skymid " + skymid);
        if (TextUtils.isEmpty(skymid)) return false;

        try {
            String socJson = (String)SharedPrefsUtils.getValue(context,"iptv_gzgd_set_h264_list", "");
            ProxyLog.debug("ModuleListManager", "getGuiZhouIsSupportedH264,soeJson: "+socJson);
            if (!TextUtils.isEmpty(socJson)){
                List<Object> socArray = JSON.parseArray(socJson);
                for (Object socItem : socArray) {
                    if (skymid.equals(socItem)) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The message tagged "device" prints skymid, not ro.product.device.
     */
    public  boolean isExoWhitelistYinhe(Context context){
        String device = SystemProperties.get("ro.product.device");
        String skymid = SystemProperties.get("ro.build.skymid");
        String skymodel = SystemProperties.get("ro.build.skymodel");
        String skytype = SystemProperties.get("ro.build.skytype");

        // The four reads use no default, but TextUtils.isEmpty treats both null and "" as empty,
        // so only skymid decides whether to go on.
        if (TextUtils.isEmpty(skymid)) return false;

        Logger.debug("ModuleListManager", "device " + skymid);
        Logger.debug("ModuleListManager", "device1 " + device);
        Logger.debug("ModuleListManager", "skymodel " + skymodel);
        Logger.debug("ModuleListManager", "skytype " + skytype);

        try {
            String playTypeJson = (String)SharedPrefsUtils.getValue(context,"key_exo_whitelist_yinhe", "");
            Logger.debug("ModuleListManager", "playTypeJson: "+playTypeJson);
            if (!TextUtils.isEmpty(playTypeJson)){
                List<Object> yingheArray = JSON.parseArray(playTypeJson);
                for (Object yingheItem : yingheArray) {
                    if (skymid.equals(yingheItem)) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This runs on any exception in the try, such as a cast or JSON parse failure, not
            // only when the stored value is absent.
            Logger.warn("ModuleListManager", "playType is null");
        }
        return false;
    }
    /**
     * Returns the raw property text with a default of "0"; callers interpret the value.
     */
    public  String getYinheExoPlayerSwitch(){
        // Nothing is parsed here; any text the property holds, such as "1", is returned as it is.
        String yinheFlagValue = SystemProperties.get("iptv.yinhe.exo.player.switch","0");
        Logger.debug("ModuleListManager", "yinhe= " + yinheFlagValue);
        return yinheFlagValue;
    }
    public  String getGuiZhouH264Switch(){
        // Same pattern as the yinhe switch, with "0" returned when the property is unset.
        String guiZhouFlagValue = SystemProperties.get("iptv.gzgd.set.support.h264","0");
        Logger.debug("ModuleListManager", "guiZhouIsSupportedH264= " + guiZhouFlagValue);
        return guiZhouFlagValue;
    }
}
