package com.selsarix.iptv.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.api.client.MethodRouter;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.common.account.AccountManager;
import com.selsarix.iptv.plugin.common.account.AccountProvider;
import com.selsarix.iptv.plugin.common.monitor.UrlConfig;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

/**
 * Test helper: what the host's InjectInitTask injects (router on the beta servers, headers,
 * account), with plain-http hosts reaching the replacement server as a proxy.
 */
public final class PluginHosts {

    public static ReplacementServer inject(final String openId, final String token) {
        ReplacementServer server = ReplacementServer.launch();
        // what the Application sets, and the request monitor's report address
        SkyContext.context = RuntimeEnvironment.getApplication();
        UrlConfig.baseUrl = server.baseUrl() + "/iptv/";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        MethodRouterHolder.getInstance().setDelegate(new MethodRouter() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public String route(String url) {
                return url;
            }
        });
        CommonHeaderServerHolder.getInstance().setServer((Context context, String url) -> new HashMap<>());
        AccountManager.getInstance().setProvider(new AccountProvider() {
            @Override
            public String getAccountId() {
                return openId;
            }

            @Override
            public String getAccountToken() {
                return token;
            }
        });
        return server;
    }

    /** Runs the main looper until the recorder holds an event starting with prefix. */
    public static void await(Recorder recorder, String prefix) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : recorder.events) {
                if (event.startsWith(prefix)) {
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("no " + prefix + " in " + recorder.events);
    }

    /** Records the player callbacks as text. */
    public static class Recorder implements IPluginPlayerListener {
        public final List<String> events = new CopyOnWriteArrayList<>();

        @Override public void onPlayerStateChanged(int state) { events.add("playerState " + state); }
        @Override public void onPlayStateChanged(int state) { events.add("playState " + state); }
        @Override public void onError(int what, int extra, String errorType) { events.add("error " + what + " " + errorType); }
        @Override public void onInfo(int what, int extra, String errorType) { events.add("info " + what); }
        @Override public void onBufferingUpdate(int progress) { }
        @Override public void onTryWatchEnd(String contentInfo) { events.add("tryWatchEnd " + contentInfo); }
        @Override public void onTryWatchStart() { events.add("tryWatchStart"); }
        @Override public void onAuthorizeSucceed() { events.add("authorizeSucceed"); }
        @Override public void onAuthorizeFailed(String resultCode, String contentInfo) { events.add("authorizeFailed " + resultCode); }
    }

    private PluginHosts() {
    }
}
