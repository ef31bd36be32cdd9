package com.elraro.media.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyActionTest {

    @Test
    public void launchesTheActionFromServerJson() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"doWhat\":\"startActivity\",\"byWhat\":\"action\",\"byValue\":\"selsarix.intent.test\","
                + "\"params\":{\"id\":\"42\"}}";
        SkyAction action = SkyJSONUtil.getInstance().parse(json, SkyAction.class);

        assertEquals(SkyAction.ExecResult.START_SUCCESS, SkyAction.exec(app, action));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("selsarix.intent.test", started.getAction());
        assertEquals("42", started.getStringExtra("id"));
    }

    @Test
    public void missingPackageRunsTheFallbackActionOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SkyAction action = new SkyAction();
        action.doWhat = "startActivity";
        action.packageName = "com.example.absent";
        action.byWhat = "class";
        action.byValue = "com.example.absent.Main";
        action.exceptionAction = "{\"doWhat\":\"sendBroadcast\",\"byWhat\":\"action\",\"byValue\":\"selsarix.intent.fallback\"}";

        assertEquals(SkyAction.ExecResult.START_EXCEPTION, SkyAction.exec(app, action));
        assertEquals("selsarix.intent.fallback", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void appWithoutLauncherRunsTheFallbackAction() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.nolauncher";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        SkyAction action = new SkyAction();
        action.doWhat = "startActivity";
        action.packageName = "com.example.nolauncher";
        action.exceptionAction = "{\"doWhat\":\"sendBroadcast\",\"byWhat\":\"action\",\"byValue\":\"selsarix.intent.fallback\"}";

        assertEquals(SkyAction.ExecResult.START_EXCEPTION, SkyAction.exec(app, action));
        assertEquals("selsarix.intent.fallback", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
