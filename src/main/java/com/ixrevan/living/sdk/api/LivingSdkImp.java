/*
 * Public entry point: a lazily created singleton wrapping whatever DexManager.getImpl returns,
 * which is either the reflected implementation or a stub that reports failure. Every interface
 * call is passed straight to that object, and only init checks its arguments first. Because
 * loading happens once inside ins, the Context given to the first ins call decides which apk is
 * loaded, and a failed load stays a stub for the life of the process.
 */
package com.ixrevan.living.sdk.api;

import android.content.Context;

import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.interfaces.ProgramListener;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

/**
 * 公开类, 作为外部类调用的入口, 对DexManager取到的内部隐藏的类实现 LivingSdk 的代理
 */
public class LivingSdkImp implements LivingSdk {

    private static LivingSdkImp instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from loading the dex twice.
     */
    public static LivingSdkImp ins(Context context) {
        if (instance == null) {
            synchronized (LivingSdkImp.class) {
                if (instance == null) {
                    instance = new LivingSdkImp(DexManager.getImpl(context));
                }
            }
        }
        return instance;
    }

    private final LivingSdk impl;

    private LivingSdkImp(LivingSdk impl) {
        this.impl = impl;
    }

    /**
     * Rejects a null context or initParams with IllegalArgumentException before delegating;
     * listener may be null, and the stub checks it.
     */
    @Override
    public void init(Context context, InitParams initParams, InitCallBack listener) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        if (initParams == null) {
            throw new IllegalArgumentException("initParams must not be null!");
        }
        this.impl.init(context, initParams, listener);
    }

    @Override
    public void updateAccount(String userId, boolean isLogin) {
        this.impl.updateAccount(userId, isLogin);
    }

    @Override
    public void setH265StreamFirst(boolean h265First) {
        this.impl.setH265StreamFirst(h265First);
    }

    @Override
    public void getCategoryList(CategoryListener listener) {
        this.impl.getCategoryList(listener);
    }

    @Override
    public void getProgramsList(String categoryId, String pageToken, ProgramListener listener) {
        this.impl.getProgramsList(categoryId, pageToken, listener);
    }

    @Override
    public void requestPlayUrlByProgramInfo(ProgramInfo programInfo, PlayUrlCallback callback) {
        this.impl.requestPlayUrlByProgramInfo(programInfo, callback);
    }

    @Override
    public void statisticReport(StatisticValue statisticvalue, ProgramInfo programInfo) {
        impl.statisticReport(statisticvalue, programInfo);
    }

    @Override
    public int resetPreviewTime() {
        return impl.resetPreviewTime();
    }

    @Override
    public void pausePreview() {
        impl.pausePreview();
    }

    @Override
    public void debugLogSwitch(boolean on) {
        impl.debugLogSwitch(on);
    }
}
