package com.ixrevan.living.impl.sdk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import app.cache.live.LiveCacheHelper;
import app.model.ChannelListGroup;
import app.model.MsgBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.model.CategoryItem;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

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
    public void categoriesComeFromTheFreshCacheAsTheAppsModel() throws Exception {
        String box;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("server/living/channels.json")) {
            box = "{\"status\":200,\"message\":\"ok\",\"data\":"
                    + new Scanner(in, "UTF-8").useDelimiter("\\A").next() + "}";
        }
        MsgBox<ChannelListGroup> channels = new Gson().fromJson(box, new TypeToken<MsgBox<ChannelListGroup>>() {}.getType());
        LivingSdkImpl.ins().init(RuntimeEnvironment.getApplication(), new InitParams(), null);
        LiveCacheHelper.Companion.getIns().cacheChannelListGroup(channels);

        final AtomicReference<List<CategoryItem>> result = new AtomicReference<>();
        LivingSdkImpl.ins().getCategoryList(new CategoryListener() {
            @Override
            public void onGetSuccess(List<CategoryItem> list) {
                result.set(list);
            }

            @Override
            public void onGetFailed(String msg) {
                result.set(Collections.<CategoryItem>emptyList());
            }
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        CategoryItem news = result.get().get(0);
        assertEquals("news", news.id);
        assertEquals("Channel One", news.channelList.get(0).name);
        assertTrue(news.channelList.get(0).isSupportMove());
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
