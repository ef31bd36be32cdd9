package com.ixrevan.living.impl.sdk.api.impl;

import android.content.Context;
import android.os.Build;

import app.http2.SdkLog;
import app.living.business.LivingController;
import app.living.business.PlayInfoHelper;
import app.living.business.PreviewCenter;
import app.living.business.callback.InitCallback;
import app.model.SdkParams;

import com.ixrevan.living.sdk.api.LivingSdk;
import com.ixrevan.living.sdk.api.StatisticValue;
import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.interfaces.ProgramListener;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.io.File;

/**
 * The living SDK's implementation, the class DexManager loads from the SDK payload and gets
 * through {@link #ins()}: it keeps the SDK parameters and hands each call to LivingController,
 * PlayInfoHelper and PreviewCenter.
 */
public class LivingSdkImpl implements LivingSdk {
    private static final String TAG = "LivingSdkImpl";
    private static final LivingSdkImpl INSTANCE = new LivingSdkImpl();

    public final SdkParams sdkParams = new SdkParams();

    private Context context;
    private PlayUrlCallback playUrlCallback;

    public static LivingSdkImpl ins() {
        return INSTANCE;
    }

    /** The SDK's files folder: the app's, once init has run. */
    public File getFilesDir() {
        return context.getFilesDir();
    }

    @Override
    public void init(Context context, InitParams initParams, final InitCallBack listener) {
        this.context = context.getApplicationContext();
        sdkParams.appId = initParams.appId;
        sdkParams.appSecret = initParams.appSecret;
        sdkParams.userId = initParams.accountId;
        sdkParams.userVip = initParams.isVip;
        sdkParams.channel = initParams.channel;
        sdkParams.serialNumber = initParams.sn;
        sdkParams.macAddress = initParams.wiredMac;
        sdkParams.ip = initParams.ip;
        sdkParams.packageId = context.getPackageName();
        sdkParams.model = Build.MODEL;
        sdkParams.brand = Build.BRAND;
        sdkParams.manufacturer = Build.MANUFACTURER;
        sdkParams.osVersion = Build.VERSION.RELEASE;
        LivingController.getInstance().initSync(sdkParams, new InitCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                SdkLog.error(TAG, "init failed: " + msg);
                if (listener != null) {
                    // "null-null": no answer came at all
                    listener.onFailed(msg.startsWith("null-") ? InitCallBack.FailedReason.OTHER_FAILED
                            : InitCallBack.FailedReason.AUTH_FAILED);
                }
            }
        });
    }

    @Override
    public void updateAccount(String userId, boolean isLogin) {
        sdkParams.userId = isLogin ? userId : "";
    }

    @Override
    public void setH265StreamFirst(boolean h265First) {
        LivingController.getInstance().setH265Switch(h265First);
    }

    @Override
    public void getCategoryList(CategoryListener listener) {
        LivingController.getInstance().requestCategory(listener);
    }

    /** pageToken: the channel whose programs are asked for. */
    @Override
    public void getProgramsList(String categoryId, String pageToken, ProgramListener listener) {
        LivingController.getInstance().requestPrograms(categoryId, pageToken, listener);
    }

    @Override
    public void requestPlayUrlByProgramInfo(ProgramInfo programInfo, PlayUrlCallback callback) {
        playUrlCallback = callback;
        PlayInfoHelper.requestPlayUrl(programInfo, callback);
    }

    @Override
    public void statisticReport(StatisticValue statisticvalue, ProgramInfo programInfo) {
        LivingController.getInstance().statisticReport(statisticvalue.getEventId(programInfo),
                statisticvalue.getNetStatus(), statisticvalue.getEventBusiness(), "");
    }

    /** Lets the preview timer run again and answers its mode. */
    @Override
    public int resetPreviewTime() {
        PreviewCenter.getInstance().resumePreviewTime();
        return PreviewCenter.getInstance().getMode();
    }

    @Override
    public void pausePreview() {
        PreviewCenter.getInstance().pausePreviewTime();
    }

    @Override
    public void debugLogSwitch(boolean on) {
        SdkLog.isEnable = on;
    }

    /** The free preview of the playing channel ended: tells the caller of the last play request. */
    public void onPreviewComplete(ProgramInfo programInfo) {
        if (playUrlCallback != null) {
            playUrlCallback.onPreviewComplete(programInfo);
        }
    }
}
