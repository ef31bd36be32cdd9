package com.selsarix.iptv.epg.open.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selsarix.iptv.epg.AppRun;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProtocolBrowseActivityTest extends AppRun {

    @Test
    public void theAgreementDialogsLinkShowsTheUserAgreementFromTheAgreementRoute() throws Exception {
        launch();
        // the boot's agreement dialog: its 《用户协议》 link opens the browse page
        inAgreementDialog("《用户协议》").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProtocolBrowseActivity.class.getName(), next.getComponent().getClassName());

        Activity browse = setUp(ProtocolBrowseActivity.class, next);

        TextView text = (TextView) find(browse.getWindow().getDecorView(),
                "com.selsarix.iptv.epg.open.agreement.utils.HtmlTextView");
        // the text of the agreement list's service_agreement_url (config.vendor.example)
        assertTrue(text.getText().toString(), text.getText().toString().contains("本协议是您与本服务之间关于使用直播电视服务的约定"));
    }
}
