package com.obbetia.api;

import android.content.Context;
import com.obbetia.framework.data.ExternDiskInfo;
import com.obbetia.framework.data.Mode;
import java.util.List;

/**
 * Stand-in for the TV vendor's system SDK (DiskInfoApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class DiskInfoApi {

    private static DiskInfoApi instance;
    protected final Context context;

    public DiskInfoApi(Context context) {
        this.context = context;
    }

    public static synchronized DiskInfoApi getInstance(Context context) {
        if (instance == null) {
            instance = new DiskInfoApi(context);
        }
        return instance;
    }

    public String getBarCode() {
        return null;
    }

    public int getBrightness() {
        return 0;
    }

    public Mode getCurPictureMode() {
        return null;
    }

    public Mode getCurrentSoundMode() {
        return null;
    }

    public String getCurrentTemperatureColor() {
        return null;
    }

    public List<ExternDiskInfo> getExternDiskInfos() {
        return new java.util.ArrayList<>();
    }

    public String getMac() {
        return null;
    }

    public int getOledScreenFixState() {
        return 0;
    }

    public List<Mode> getPictureModeList() {
        return new java.util.ArrayList<>();
    }

    public List<Mode> getSoundModeList() {
        return new java.util.ArrayList<>();
    }

    public boolean getSportMode() {
        return false;
    }

    public int getStreamType() {
        return 0;
    }

    public List<String> getTemperatureColorList() {
        return new java.util.ArrayList<>();
    }

    public boolean isQuickDemoModeOn() {
        return false;
    }

    public boolean isSupportCareMode() {
        return false;
    }

    public void reboot() {
    }

    public void setBrightness(int arg0) {
    }

    public boolean setContentSceneMode(Mode arg0) {
        return false;
    }

    public void setPictureMode(Mode arg0) {
    }

    public void setSoundMode(Mode arg0) {
    }

    public boolean setSportMode(boolean arg0) {
        return false;
    }

    public boolean setTemperatureColor(String arg0) {
        return false;
    }

    public void setVoiceLogoControl(int arg0, int arg1) {
    }
}
