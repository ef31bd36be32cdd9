package com.lanvezo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvezo.app.library.sdk.http.IResultCallback;
import com.lanvezo.app.library.sdk.http.SDKRequest;
import com.lanvezo.app.live.listener.LiveResultListener;
import com.lanvezo.app.view.VideorateInfo;
import com.lanvezo.http.HttpClient2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.natives.ShadowBlHttp;
import stubs.server.ReplacementServer;
import stubs.server.routes.LiveSdkRoutes;

/** Behind the package check: the SDK is set up directly, as VideoViewShell does once the check passes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBlHttp.class, instrumentedPackages = "com.lanvezo.http")
public class ChannelRequesterTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Before
    public void setUp() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        System.setProperty(ShadowBlHttp.HOST_PROPERTY, server.baseUrl() + "/fujian/");
        SDKRequest.getInstance().preInit(RuntimeEnvironment.getApplication(), false, 0);
        SDKRequest.getInstance().init("selsarix", "1.2305.0713", "", new IResultCallback() {
            @Override
            public void onSucceed(String result, String... args) {
                events.add("init " + result);
            }

            @Override
            public void onFailed(int code, String msg, String... args) {
                events.add("initFailed " + code + " " + msg);
            }
        });
        await("init {\"code\":0,\"msg\":\"\",\"WaterMark\":[]}");
    }

    @Test
    public void initRegistersTheDeviceThenLoadsTheSettingsWithItsClientId() {
        assertEquals("selsarix-android", HttpClient2.getPlatformId());
    }

    private final LiveResultListener listener = new LiveResultListener() {
        @Override
        public void onUrl(String channelName, String definition, String url, String liveName) {
        }

        @Override
        public void onError(String channelName, int errorCode, String errorMsg, String definition) {
            events.add("error " + channelName + " " + errorCode);
        }

        @Override
        public void onRates(String channelName, String definition, List<VideorateInfo> rates) {
        }

        @Override
        public void onPlayInfo(String channelName, String code, int validSeconds, boolean needResetTime) {
            events.add(channelName + " " + code + " " + validSeconds);
        }
    };

    @Test
    public void playInfoTellsPaidTrialAndUnentitledChannelsApart() throws Exception {
        LiveSdkRoutes.grant("fj_paid", "pass", 0);
        LiveSdkRoutes.grant("fj_trial", "half", 300);
        // fj_none: granted nothing, the operator answers it unpaid

        ChannelRequester.getInstance().requestLiveNow("fj_paid", "hd", 0, listener);
        ChannelRequester.getInstance().requestLiveNow("fj_trial", "hd", 0, listener);
        ChannelRequester.getInstance().requestLiveNow("fj_none", "hd", 0, listener);

        await("fj_paid 0000 -1");
        await("fj_trial 0100 300");
        await("fj_none 0107 -1");
    }

    @Test
    public void anExpiredClientIdIsRegisteredAgainAndTheRequestResent() throws Exception {
        LiveSdkRoutes.grant("fj_again", "pass", 0);
        LiveSdkRoutes.forgetClients();

        ChannelRequester.getInstance().requestLiveNow("fj_again", "hd", 0, listener);

        await("fj_again 0000 -1");
    }
}
