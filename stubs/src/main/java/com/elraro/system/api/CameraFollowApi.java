package com.elraro.system.api;

import android.content.Context;

import com.obbetia.smc.bean.FocusFaceInfo;
import com.obbetia.smc.bean.FocusHandInfo;

/**
 * Stand-in for the TV vendor's system SDK (CameraFollowApi): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class CameraFollowApi {

    private static CameraFollowApi instance;
    protected final Context context;

    public CameraFollowApi(Context context) {
        this.context = context;
    }

    public static synchronized CameraFollowApi getInstance(Context context) {
        if (instance == null) {
            instance = new CameraFollowApi(context);
        }
        return instance;
    }

    public interface FollowCallback {
        void onFollowStateChanged(boolean isStart);
    }

    public interface HandInfoCallback {
        void onHandInfo(FocusHandInfo handInfo);
    }

    public interface FaceInfoCallback {
        void onFaceInfo(FocusFaceInfo faceInfo);
    }

    /**
     * No camera service here: following never starts.
     */
    public boolean startFollowing(int faceId, FollowCallback callback) {
        return false;
    }

    public boolean closeFollowing(Context context) {
        return false;
    }

    public void registerHandInfoListener(HandInfoCallback callback) {
    }

    public void registerFaceInfoListener(FaceInfoCallback callback) {
    }
}
