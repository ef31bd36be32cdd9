package com.selsarix.vippay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.method.util.PayServerVerificationManager;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.PayQrcodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.server.ReplacementServer;
import stubs.server.routes.CashierRoutes;

@RunWith(RobolectricTestRunner.class)
public class VipViewImplTest {

    @Test
    public void theCashierShowsProductsAndAPayQrThatStaysUnpaidUntilPaid() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        ApiUrls.businessHost = ApiUrls.wxHost = server.baseUrl();
        ShadowSystemProperties.override("licenseHost", server.baseUrl());
        // the app's plain-http hosts (the user's rights) reach the replacement server as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        PayServerVerificationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !VipConfig.vipEnabled; i++) {
            Thread.sleep(50);
        }

        // the cashier page as the app opens it
        ActivityController<OpenVipActivity> page = Robolectric.buildActivity(OpenVipActivity.class).setup();
        OpenVipActivity activity = page.get();
        VipViewImpl cashier = (VipViewImpl) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        PayQrcodeModel qr = null;
        for (int i = 0; i < 300 && qr == null; i++) {
            idle();
            if (PayConfig.payProductModel != null) {
                qr = PayConfig.payProductModel.getProducts().get(0).getPayQrcodeModel();
            }
        }
        PayProductModel shown = PayConfig.payProductModel;
        assertEquals(2, shown.getProducts().size());
        assertNotNull(qr);
        assertTrue(qr.getUrl().startsWith(server.baseUrl() + "/pay/" + qr.getQrcode_id()));
        assertEquals(View.VISIBLE, ((View) cashier.qrView).getVisibility());

        // polled every 3 s: no request makes it paid, so the page stays as it is
        for (int i = 0; i < 140; i++) {
            idle();
        }
        assertSame(shown, PayConfig.payProductModel);

        // paid by the test: the order reaches the host (PaymentCallBackImpl), which reloads the page
        CashierRoutes.setStatus(qr.getQrcode_id(), 6);
        for (int i = 0; i < 300 && PayConfig.payProductModel == shown; i++) {
            idle();
        }
        assertNotSame(shown, PayConfig.payProductModel);
        page.pause().stop().destroy();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
