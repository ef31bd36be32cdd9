package com.ixroria.cwsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.ixroria.core.sharelib.IPluginContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerCoreAuthTest {
    private PlayerCore core;
    private final List<String> authorized = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        core = new PlayerCore();
        core.init(new IPluginContext() {
            @Override
            public Context getAppContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Activity getHostActivity() {
                return null;
            }
        });
        core.setOnAuthorizeResultListener((player, code, message) -> authorized.add(code));
        core.setOnErrorListener((player, errMsg) -> errors.add(errMsg));
        // the live auth request has been sent
        core.dataManager.listener.onStart();
    }

    @Test
    public void refusalsMapToTheSdkErrorCodes() {
        core.dataManager.successCallback.onSuccess("{\"result\":{\"state\":\"1\",\"reason\":\"not ordered\"}}");
        core.dataManager.successCallback.onSuccess("{\"result\":{\"state\":\"5\"}}");
        core.dataManager.successCallback.onSuccess("not json");
        core.dataManager.failureCallback.onFailure(new IOException("down"));
        core.dataManager.statusCallback.onStatus(500, "error");
        assertEquals(2, authorized.size());
        assertEquals("700107", authorized.get(0));
        assertEquals("700108-5", authorized.get(1));
        assertEquals(3, errors.size());
        assertEquals("700110", errors.get(0));
        assertEquals("700201", errors.get(1));
        assertEquals("700105", errors.get(2));
    }

    @Test
    public void aPreviewWithinTheIntervalIsRefused() {
        com.ixroria.core.bean.request.LiveRequestBean bean = new com.ixroria.core.bean.request.LiveRequestBean();
        bean.setVideoId("v1");
        core.dataManager.liveRequestBean = bean;
        RuntimeEnvironment.getApplication().getSharedPreferences("preview", Context.MODE_PRIVATE)
                .edit().putLong("v1", System.currentTimeMillis()).commit();
        core.dataManager.successCallback.onSuccess(
                "{\"result\":{\"state\":\"1\"},\"arg_list\":{\"is_support_preview\":1,\"preview_time\":30}}");
        assertEquals(1, authorized.size());
        assertEquals("700107", authorized.get(0));
    }

    @Test
    public void aStreamThatCannotBeOpenedAfterAuthorizationIsReportedAsAnError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://live.example/cctv1.m3u8"),
                new IOException("not found"));
        core.dataManager.successCallback.onSuccess(
                "{\"result\":{\"state\":\"0\"},\"playurl\":\"http://live.example/cctv1.m3u8\"}");
        assertEquals(1, errors.size());
        assertEquals("700499-1P-1004", errors.get(0));
    }
}
