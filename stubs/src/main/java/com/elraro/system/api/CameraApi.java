package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (CameraApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class CameraApi {

    private static CameraApi instance;
    protected final Context context;

    public CameraApi(Context context) {
        this.context = context;
    }

    public static synchronized CameraApi getInstance(Context context) {
        if (instance == null) {
            instance = new CameraApi(context);
        }
        return instance;
    }

    public int getCameraDegree() {
        return 0;
    }

    public int getCameraHDegree() {
        return 0;
    }

    public int getCameraPowerState() {
        return 0;
    }

    public int[] getCameraTurnLimit() {
        return new int[]{};
    }

    public int getCameraTurnType() {
        return 0;
    }

    public int getCameraVDegree() {
        return 0;
    }

    public int[] getPtzCameraLimit() {
        return new int[]{};
    }

    public boolean isSupportAutoFollow() {
        return false;
    }

    public boolean isSupportGestureFocusSwitch(Context arg0) {
        return false;
    }

    public boolean isSupportPtzCamera() {
        return false;
    }

    public int ptzCameraInterface(int arg0, int arg1, int arg2, int arg3) {
        return 0;
    }

    public void setCameraDegree(int arg0) {
    }

    public boolean setCameraDegree(int arg0, int arg1) {
        return false;
    }
}
