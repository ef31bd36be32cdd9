package com.selsarix.vippay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.method.util.PayServerVerificationManager;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.GetUserInfo;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.operate6_0.model.Container;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;
import stubs.server.routes.P5Routes;

@RunWith(RobolectricTestRunner.class)
public class VipViewImplTest {

    private volatile PayQrCodeStatusModel.OrderStateInfo paidOrder;

    @Test
    public void theCashierShowsProductsAndAPayQrThatStaysUnpaidUntilPaid() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        ApiUrls.businessHost = ApiUrls.wxHost = server.baseUrl();
        ShadowSystemProperties.override("licenseHost", server.baseUrl());
        PayServerVerificationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !VipConfig.vipEnabled; i++) {
            Thread.sleep(50);
        }

        // as OpenVipActivity opens the cashier
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        VipPayApiManager.getInstance().init(SkyContext.getContext(), "0", "client", false, false, new HashMap<String, String>());
        VipViewImpl cashier = new VipViewImpl(activity);
        cashier.init(activity, new HostCallback());
        activity.setContentView(cashier.getView());
        cashier.showVipCenter(new GetProductListParams.Builder().setNodeType("iptv").setMovieName("")
                .setMovieId("").setComeFrom("test").setAuthType("0").build());

        PayQrcodeModel qr = null;
        for (int i = 0; i < 300 && qr == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (PayConfig.payProductModel != null) {
                qr = PayConfig.payProductModel.getProducts().get(0).getPayQrcodeModel();
            }
        }
        assertEquals(2, PayConfig.payProductModel.getProducts().size());
        assertNotNull(qr);
        assertTrue(qr.getUrl().startsWith(server.baseUrl() + "/pay/" + qr.getQrcode_id()));
        assertEquals(View.VISIBLE, ((View) cashier.qrView).getVisibility());

        // polled every 3 s: no request makes it paid
        for (int i = 0; i < 140; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(paidOrder);

        P5Routes.setStatus(qr.getQrcode_id(), 6);
        for (int i = 0; i < 200 && paidOrder == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("order-" + qr.getQrcode_id(), paidOrder.order_no);
        assertEquals(101, paidOrder.product_id);
        cashier.release();
    }

    /** The host's side of the page (P6's PaymentCallBackImpl in the app). */
    private class HostCallback implements VipPayPageCallback {
        @Override public void onOrderStateChanged(PayQrCodeStatusModel.OrderStateInfo stateInfo, String orderNo) {
            paidOrder = stateInfo;
        }
        @Override public GetUserInfo getUserInfo() { return null; }
        @Override public void reportEvent(VIPEvent.VipEventKey eventKey, Map<String, Object> maps) { }
        @Override public String getConfigValue(String key) { return ""; }
        @Override public void reportNamedEvent(String category, String name, Map<String, Object> maps) { }
        @Override public void onError(String message) { }
        @Override public void dismissDialog() { }
        @Override public void handleRedirect(String target) { }
        @Override public boolean checkPermission(String content) { return false; }
        @Override public void showError(String errorMessage) { }
        @Override public void showPageContent(View currentView, List<Container> list, List<Integer> md) { }
        @Override public void onTabSelected(String tabName) { }
        @Override public void onItemSelected(String tabName, String itemName) { }
        @Override public boolean hasMoreData() { return false; }
        @Override public String getPageValue(String key) { return ""; }
        @Override public String getTabName(String key) { return ""; }
        @Override public boolean isVisible() { return false; }
        @Override public String getItemValue(String key) { return ""; }
        @Override public void refreshPage() { }
        @Override public String getTitleText(String key) { return ""; }
        @Override public String getDisplayName(String key) { return ""; }
        @Override public boolean hasFlag(String content) { return false; }
    }
}
