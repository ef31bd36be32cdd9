package com.ixrevan.living.sdk.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingSdkImpTest {

    @Test
    public void withoutTheBundledSdkApkTheFacadeRefusesInitAndPlayUrls() {
        Context context = RuntimeEnvironment.getApplication();
        LivingSdkImp sdk = LivingSdkImp.ins(context);
        List<Object> results = new ArrayList<>();
        sdk.init(context, InitParams.InitParamsBuilder.anInitParams().build(), new InitCallBack() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed(FailedReason reason) {
                results.add(reason);
            }
        });
        sdk.requestPlayUrlByProgramInfo(ProgramInfo.createLiveProgramInfo("c1"), new PlayUrlCallback() {
            @Override
            public void onSuccess(String playUrl, ProgramInfo nextItem, long limitTime) {
                results.add(playUrl);
            }

            @Override
            public void onPreviewComplete(ProgramInfo nextItem) {
                results.add("preview");
            }

            @Override
            public void onFalse(int code) {
                results.add(code);
            }
        });
        assertEquals(2, results.size());
        assertEquals(InitCallBack.FailedReason.OTHER_FAILED, results.get(0));
        assertEquals(PlayUrlCallback.ERROR_CODE_ON_FALSE, results.get(1));
    }
}
