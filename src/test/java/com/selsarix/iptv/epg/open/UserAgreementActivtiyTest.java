package com.selsarix.iptv.epg.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserAgreementActivtiyTest extends AppRun {

    @Test
    public void anOutsideIntentOpensTheAgreementPageOfTheAgreementRoute() throws Exception {
        launch();
        // the agreement list the start-up fetched from the agreement route
        String url = AgreementManager.getInstance().getAgreementBean().privacy_policy_url;
        assertTrue(url, url.endsWith("/cfg/policy_files_os9/guangdianyouxian/privacy_policy.json"));

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UserAgreementActivtiy.class.getName())
                .putExtra("bundle", bundle);
        // another app may start it (the manifest exports it)
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue(info.activityInfo.exported);

        UserAgreementActivtiy page = setUp(UserAgreementActivtiy.class, intent);

        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class.getName());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theDownKeyLeavesTheAgreementPageOpen() throws Exception {
        launch();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UserAgreementActivtiy.class.getName());
        UserAgreementActivtiy page = setUp(UserAgreementActivtiy.class, intent);

        // the viewer scrolls down the page
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(page.isFinishing());
    }
}
