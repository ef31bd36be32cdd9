package com.ixrerix.dvblive.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.sdk.IPluginContext;
import com.ixrerix.dvblive.sdk.playersdk.IPlayerCore;
import com.ixrerix.dvblive.sdk.playersdk.IUpdateProvideAdInfo;
import com.ixrerix.dvblive.sdk.playersdk.OnAuthorizeResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DvbLivePlayerCoreTest {

    private List<String> play(String contentId, String accessToken) throws InterruptedException {
        ReplacementServer server = ReplacementServer.launch();
        SdkInitManager.setInitUrl(server.baseUrl() + "/sdk/init");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerCore core = new PlayerCore();
        core.init(new IPluginContext() {
            public Activity getHostActivity() { return activity; }
            public Context getAppContext() { return RuntimeEnvironment.getApplication(); }
            public String getLogPath() { return null; }
            public String getSoLibPath() { return null; }
            public void setUpdateProvideAdInfo(IUpdateProvideAdInfo info) { }
            public IUpdateProvideAdInfo getUpdateProvideAdInfo() { return null; }
        });
        List<String> results = new CopyOnWriteArrayList<>();
        core.setOnAuthorizeResultListener(new OnAuthorizeResultListener() {
            public void onAuthorizeResult(IPlayerCore player, String code) { }
            public void onAuthorizeResult(IPlayerCore player, String code, String message) {
                results.add(code);
            }
        });
        assertNotNull(core.getDisplayView());
        core.prepare("{}", "{\"contentId\":\"" + contentId + "\",\"accessToken\":\"" + accessToken
                + "\",\"playType\":\"live\"}");
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return results;
    }

    @Test
    public void aLiveChannelIsAuthorizedThroughSdkInitTokenAndPlayInfo() throws Exception {
        List<String> results = play("c1", "user-token");
        assertEquals("[0000]", results.toString());
    }

    @Test
    public void aChannelThePlayServerDoesNotHaveIsRefused() throws Exception {
        List<String> results = play("nochannel", "user-token");
        assertEquals(1, results.size());
        // the display code: the SDK prefix, then "-02" and the short code of the HTTP failure
        assertTrue(results.get(0), results.get(0).startsWith("010") && results.get(0).contains("-02E"));
    }
}
