package com.elraro.system.api;

import android.content.Context;
import com.elraro.system.callback.ScreenshotCallback;
import com.elraro.system.data.PowerTimeEvent;
import com.obbetia.framework.data.Mode;

/**
 * Stand-in for the TV vendor's system SDK (SystemServiceApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class SystemServiceApi {

    private static SystemServiceApi instance;
    protected final Context context;

    public SystemServiceApi(Context context) {
        this.context = context;
    }

    public static synchronized SystemServiceApi getInstance(Context context) {
        if (instance == null) {
            instance = new SystemServiceApi(context);
        }
        return instance;
    }

    public String getActiveId() {
        return null;
    }

    public String getDeviceName() {
        return null;
    }

    public String getSystemSessionId() {
        return null;
    }

    public boolean isInAudioOnlyMode() {
        return false;
    }

    public void powerOffPageFinish() {
    }

    public void registerPowerTimeEvent(PowerTimeEvent arg0) {
    }

    public void screenshot(int arg0, int arg1, ScreenshotCallback arg2) {
    }

    public void setAIScreenMode(boolean arg0) {
    }

    public void setAudioOnlyMode(boolean arg0) {
    }

    public void setDeviceName(String arg0) {
    }

    public void toStandby() {
    }

    public void unregisterPowerTimeEvent(PowerTimeEvent arg0) {
    }
}
