package com.selsarix.vippay.view.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.http.method.util.PayServerVerificationManager;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.vippay.view.gift.base.GiftUtils;
import com.selsarix.vippay.view.gift.view.dialog.GiftThirdPubActDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.ReplacementServer;
import stubs.server.routes.CashierRoutes;

@RunWith(RobolectricTestRunner.class)
public class SkyPayGiftActivityTest {

    @Test
    public void aPaidOrdersGoldGiftShowsItsClaimQrWithTheDeadline() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        ApiUrls.businessHost = ApiUrls.wxHost = server.baseUrl();
        ShadowSystemProperties.override("licenseHost", server.baseUrl());
        PayServerVerificationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !VipConfig.vipEnabled; i++) {
            Thread.sleep(50);
        }

        // a pay QR for product 101, then paid by the test itself
        final BlockingQueue<PayQrcodeModel> qr = new LinkedBlockingQueue<>();
        PayFacade.getInstance().createQrcode(new Results<>(qr), "test", Collections.emptyList(), 101, false, false, "", "");
        PayQrcodeModel model = qr.poll(20, TimeUnit.SECONDS);
        assertNotNull(model);
        CashierRoutes.setStatus(model.getQrcode_id(), 6);
        BlockingQueue<PayQrCodeStatusModel> status = new LinkedBlockingQueue<>();
        ResultCallback<PayQrCodeStatusModel> poll = new Results<>(status);
        PayFacade.getInstance().queryQrcodeStatus(poll, model.getQrcode_id(), 60);
        PayQrCodeStatusModel paid = status.poll(20, TimeUnit.SECONDS);
        PayFacade.getInstance().stopAllPolling();
        PayQrCodeStatusModel.OrderStateInfo order = paid.order_infos.get(0);

        // the gift page as the cashier starts it after payment (PayViewPresenter)
        Activity cashier = Robolectric.setupActivity(Activity.class);
        GiftUtils.startVipGiftActivity(cashier, order.source_id, order.source_sign, order.source_name, order.order_no, "vip",
                order.end_readable, "", "", order.product_name, order.keepPay, "19.90");
        Intent intent = shadowOf(cashier).getNextStartedActivity();
        assertEquals(SkyPayGiftActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(SkyPayGiftActivity.class, intent).setup();

        Dialog dialog = null;
        for (int i = 0; i < 200 && !(dialog instanceof GiftThirdPubActDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof GiftThirdPubActDialog);
        assertTrue(dialog.isShowing());
        String deadline = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        StringBuilder texts = new StringBuilder();
        ImageView qrImage = null;
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        content = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof TextView) {
                texts.append(((TextView) v).getText()).append('|');
            } else if (v instanceof ImageView) {
                qrImage = (ImageView) v;
            }
        }
        assertTrue(texts.toString(), texts.toString().contains("请在 " + deadline + " 前领取"));
        assertEquals(View.VISIBLE, qrImage.getVisibility());
        assertTrue(qrImage.getDrawable().getIntrinsicWidth() >= ScreenUtil.scale(400 - 216));
    }

    private static class Results<T> implements ResultCallback<T> {
        private final BlockingQueue<T> queue;

        Results(BlockingQueue<T> queue) {
            this.queue = queue;
        }

        @Override
        public void onSuccess(T t) {
            if (t != null) {
                queue.offer(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }
}
