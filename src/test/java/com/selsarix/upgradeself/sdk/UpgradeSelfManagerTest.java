package com.selsarix.upgradeself.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.selsarix.appissuesdk.utils.SelsarixSystem;
import com.selsarix.upgradeself.bean.AppUpdatePolicyDTO;
import com.selsarix.upgradeself.callback.AppUpgradeStatCallback;
import com.selsarix.upgradeself.control.UpgradeControl2;
import com.selsarix.upgradeself.ui.dialog.VersionUpgradeDialog;
import com.selsarix.upgradeself.util.UpgradeControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * The self-upgrade check as the app runs it: init from the Application, startUpgradeIfNeed and the
 * first activity, the server-address step (licence refused), then the store's policy.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeSelfManagerTest {

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void aNewerVersionInTheStoreOpensTheUpgradeDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReplacementServer server = ReplacementServer.launch();
        ShadowSystemProperties.override("licenseHost", server.baseUrl());
        // The SDK's test store host is plain http; the system http proxy leads it to this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        int next = UpgradeControl.getVersionCode(app) + 1;
        PlatformRoutes.POLICIES.put(app.getPackageName(), "{\"ret\":0,\"data\":[{\"appPackageName\":\"" + app.getPackageName()
                + "\",\"updateType\":\"7\",\"appVersionNo\":\"" + next + "\",\"appVersionName\":\"9.9\",\"fileSize\":\"1024\","
                + "\"updateInfo\":\"fixes\",\"appInnerUpdatePolicy\":{\"popUp\":1,\"appInnerUpdateType\":3,\"forcedUpgrade\":0,\"countdown\":\"0\"}}]}");

        final List<String> events = new CopyOnWriteArrayList<>();
        UpgradeSelfManager manager = UpgradeSelfManager.getInstance();
        manager.init(app, "Brand", "Type");
        manager.setUpgradeInProgress(true);
        manager.addObserver(new AppUpgradeStatCallback() {
            @Override
            public void onStatEvent(String eventName, Map<String, Object> eventParams) {
                events.add(eventName);
            }
        });
        manager.startUpgradeIfNeed();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        long end = System.currentTimeMillis() + 30_000;
        while (!(ShadowDialog.getLatestDialog() instanceof VersionUpgradeDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no upgrade dialog; events " + events, dialog instanceof VersionUpgradeDialog);
        assertTrue(dialog.isShowing());
        assertTrue(events.toString(), events.contains("UpSdkCheckUpgradeInfo") && events.contains("UpSdkUpgradeDialogShow"));

        // The policy gives no countdown: the dialog waits for the viewer, also once its activity
        // was paused and resumed.
        activity.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog.isShowing());
    }

    // (the package listed gives this case a sandbox of its own: the upgrade's statics start fresh)
    @Test
    @Config(instrumentedPackages = "com.selsarix.upgradeself.control")
    public void confirmingTypeFiveHandsTheUpgradeToTheAppStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeControl.setApplication(app);
        UpgradeSelfManager.packageName = app.getPackageName();
        // A system of major version 4 with an app store new enough for type 5.
        SelsarixSystem.SelsarixVersion system = new SelsarixSystem.SelsarixVersion();
        system.major = 4;
        ReflectionHelpers.setStaticField(SelsarixSystem.class, "cachedVersion", system);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.elraro.appstore";
        store.versionCode = 505031719;
        shadowOf(app.getPackageManager()).installPackage(store);

        UpgradeControl2 control = new UpgradeControl2();
        Robolectric.buildActivity(Activity.class).setup();
        control.transformData(new Gson().fromJson("{\"ret\":0,\"data\":[{\"appPackageName\":\"" + app.getPackageName()
                + "\",\"updateType\":\"7\",\"appVersionNo\":\"" + (UpgradeControl.getVersionCode(app) + 1) + "\",\"fileSize\":\"1024\","
                + "\"appInnerUpdatePolicy\":{\"popUp\":1,\"appInnerUpdateType\":5,\"countdown\":\"0\"}}]}", AppUpdatePolicyDTO.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpgradeDialog);
        // OK on the dialog, whose "update now" is selected from the start.
        dialog.getCurrentFocus().performClick();

        Intent started = null;
        long end = System.currentTimeMillis() + 10_000;
        while (started == null && System.currentTimeMillis() < end) {
            started = shadowOf(app).getNextStartedService();
            Thread.sleep(50);
        }
        assertEquals("selsarix.intent.action.THIRD_APP_SILENTINSTALL", started == null ? null : started.getAction());
    }
}
