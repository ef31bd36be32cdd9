package com.ixrevan.living.impl.sdk.api.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The living SDK implementation as DexManager gets it (its static ins()). */
@RunWith(RobolectricTestRunner.class)
public class LivingSdkImplTest {

    @Test
    public void initKeepsTheAppsParametersForTheSdkRequests() {
        Application app = RuntimeEnvironment.getApplication();
        InitParams params = new InitParams();
        params.appId = "tv-app";
        params.accountId = "user1";
        LivingSdkImpl.ins().init(app, params, null);

        assertEquals("tv-app", LivingSdkImpl.ins().sdkParams.appId);
        assertEquals("user1", LivingSdkImpl.ins().sdkParams.userId);
    }

    @Test
    public void timeShiftAndLookbackAreForVipOnly() {
        final AtomicInteger code = new AtomicInteger();
        LivingSdkImpl.ins().sdkParams.userVip = false;
        LivingSdkImpl.ins().requestPlayUrlByProgramInfo(ProgramInfo.createBackwardProgramInfo("cctv1", "p1"),
                new PlayUrlCallback() {
                    @Override
                    public void onSuccess(String playUrl, ProgramInfo nextItem, long limitTime) {
                        code.set(200);
                    }

                    @Override
                    public void onPreviewComplete(ProgramInfo nextItem) {
                    }

                    @Override
                    public void onFalse(int errorCode) {
                        code.set(errorCode);
                    }
                });
        ShadowLooper.idleMainLooper();
        assertEquals(PlayUrlCallback.ERROR_CODE_ON_FALSE, code.get());
    }
}
