package com.selsarix.iptv.epg.open.buyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elraro.user.UserProvider;
import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.pay.OpenVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The purchase records list the orders the signed-in user paid at the cashier. */
public class BuyRecordActivityTest extends AppRun {

    @Test
    public void anOrderPaidAtTheCashierIsListed() throws Exception {
        Activity live = liveScreen();
        // another user signs in at the account app (its stand-in, as the start registers it), which announces the change
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY).signIn("o-2", "Bo", "t-2");
        live.sendBroadcast(new Intent("com.elraro.user.account_changed"));
        step();
        OpenVipActivity.startActivity(live, "menuTobuy");
        setUp(OpenVipActivity.class, shadowOf(live).getNextStartedActivity());
        // paid by the test's own call: the first product (连续包月, 19.90)
        payAtTheCashier();

        Activity records = setUp(BuyRecordActivity.class, new Intent(live, BuyRecordActivity.class));
        settle();
        ViewGroup page = (ViewGroup) ((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("购买记录", ((TextView) page.getChildAt(0)).getText().toString());
        String row = ((TextView) page.getChildAt(1)).getText().toString();
        assertTrue(row, row.startsWith("连续包月  ¥19.90  "));
    }
}
