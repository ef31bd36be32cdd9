package com.elraro.system.api;

import android.content.Context;
import com.elraro.system.callback.IrLearnCallback;

/**
 * Stand-in for the TV vendor's system SDK (SystemApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class SystemApi {

    private static SystemApi instance;
    protected final Context context;

    public SystemApi(Context context) {
        this.context = context;
    }

    public static synchronized SystemApi getInstance(Context context) {
        if (instance == null) {
            instance = new SystemApi(context);
        }
        return instance;
    }

    public int getVolume() {
        return 0;
    }

    public boolean isMute() {
        return false;
    }

    public void sendInfraredCode(byte[] arg0) {
    }

    public void setLearnInfraredCallBack(Context arg0, IrLearnCallback arg1, boolean arg2) {
    }

    public void setMute(boolean arg0) {
    }

    public void setVolume(int arg0) {
    }
}
