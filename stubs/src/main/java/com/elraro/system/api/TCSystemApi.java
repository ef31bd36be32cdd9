package com.elraro.system.api;

import android.content.Context;
import android.content.Intent;
import com.elraro.system.define.SkyConfigDefs;
import com.obbetia.framework.data.Mode;

/**
 * Stand-in for the TV vendor's system SDK (TCSystemApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class TCSystemApi {

    private static TCSystemApi instance;
    protected final Context context;

    public TCSystemApi(Context context) {
        this.context = context;
    }

    public static synchronized TCSystemApi getInstance(Context context) {
        if (instance == null) {
            instance = new TCSystemApi(context);
        }
        return instance;
    }

    public void clearPlatformModelBootSetting() {
    }

    public void deleteDataLog() {
    }

    public boolean getAIStandByButtonState() {
        return false;
    }

    public boolean getChildDistanceRemindStatus() {
        return false;
    }

    public int[] getEMMCLifeStatus() {
        return new int[]{};
    }

    public boolean getEnvironmentLight() {
        return false;
    }

    public SkyConfigDefs.SKY_CFG_TV_HEALTH_EYE_MODE_ACTION_ENUM getHealthEyeMode() {
        return null;
    }

    public String getLastBuildVersion() {
        return null;
    }

    public String getLastSystemVersion() {
        return null;
    }

    public String getLogControlSwitcher() {
        return null;
    }

    public boolean getNewEyeProtectMode() {
        return false;
    }

    public Intent getPlatformModelBootSetting() {
        return null;
    }

    public String getSkyTypeForDisplay() {
        return null;
    }

    public int getSystemBootDuration() {
        return 0;
    }

    public String getVirtualModel() {
        return null;
    }

    public SkyConfigDefs.TCWallpaperEnumColorTemperature getWallpaperColorTemperature() {
        return null;
    }

    public boolean getWallpaperMode() {
        return false;
    }

    public boolean isBootStartHomePage() {
        return false;
    }

    public boolean isConfigSupport(String arg0) {
        return false;
    }

    public boolean isDecoderAvailable() {
        return false;
    }

    public boolean isSupportChangeLicensor() {
        return false;
    }

    public boolean isSupportDistanceRemind(Context arg0) {
        return false;
    }

    public boolean isSupportEnvironmentLight() {
        return false;
    }

    public boolean isSupportHealthEyeMode() {
        return false;
    }

    public boolean isSupportLogControl() {
        return false;
    }

    public boolean isSupportNewEyeProtect() {
        return false;
    }

    public boolean notifyToSystemService(String arg0) {
        return false;
    }

    public void registerKeepAliveServiceByAction(String arg0, String arg1, int arg2) {
    }

    public void setBootSourceHome(boolean arg0) {
    }

    public void setChildDistanceRemind(Context arg0, boolean arg1) {
    }

    public boolean setDevMacAddress(String arg0) {
        return false;
    }

    public void setEnvironmentLight(boolean arg0) {
    }

    public void setHealthEyeMode(SkyConfigDefs.SKY_CFG_TV_HEALTH_EYE_MODE_ACTION_ENUM arg0) {
    }

    public void setLogControlSwitcher(int arg0) {
    }

    public void setNewEyeProtectMode(boolean arg0) {
    }

    public void setPlatformModelBootSetting(Intent arg0) {
    }

    public boolean setVirtualModel(String arg0) {
        return false;
    }

    public void setWallpaperColorTemperature(SkyConfigDefs.TCWallpaperEnumColorTemperature arg0) {
    }

    public void setWallpaperModeActive(boolean arg0) {
    }

    public void unRegisterKeepAliveServiceByAction(String arg0) {
    }
}
