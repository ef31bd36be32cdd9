package com.selsarix.vippay.view.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.operate6_0.view.block.BlockLayout;
import com.selsarix.vippay.VipViewImpl;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.method.util.PayServerVerificationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BaseVipLayoutTest {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void aThemePanelShowsTheSubTabsAndPagesTheThemeHostGives() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        // the theme host is plain http: it reaches the replacement server as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        ShadowSystemProperties.override("licenseHost", server.baseUrl());
        PayServerVerificationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !VipConfig.vipEnabled; i++) {
            Thread.sleep(50);
        }

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        VipViewImpl cashier = new VipViewImpl(activity);
        // the host's side of the page (PaymentCallBackImpl in the app): answers nothing
        cashier.init(activity, (VipPayPageCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VipPayPageCallback.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        activity.setContentView(cashier.getView());
        // as the cashier does for a product source whose attributes name a theme panel (VipViewImpl)
        cashier.loadPanel("{\"panelId\":\"9\"}", "p1", true, "#EAB44F");

        for (int i = 0; i < 200 && cashier.panel.getView().getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(cashier.panel);
        assertEquals(View.VISIBLE, cashier.panel.getView().getVisibility());
        List<String> texts = new ArrayList<>();
        collectTexts(cashier.panel.getView(), texts);
        assertEquals(texts.toString(), 1, texts.stream().filter("热播"::equals).count());
        assertEquals(texts.toString(), 1, texts.stream().filter("电影"::equals).count());

        // focusing the first tab shows the pages: the operate engine lays out each tab's blocks
        cashier.panel.onTabFocused(0);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(3, countBlocks(cashier.panel.getView()));
    }

    private static int countBlocks(View view) {
        int count = view instanceof BlockLayout ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countBlocks(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
