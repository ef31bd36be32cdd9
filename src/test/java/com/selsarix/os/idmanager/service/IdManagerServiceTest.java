package com.selsarix.os.idmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.TextUtils;

import com.selsarix.os.idmanager.client.OneIdClient;
import com.selsarix.os.idmanager.compatibe.UploadIdManager;
import com.selsarix.os.idmanager.client.support.IdCache;
import com.selsarix.os.idmanager.client.support.ProviderUtil;
import com.selsarix.os.idmanager.service.db.IdStore;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

/**
 * The OneID service app: its Application starts IdManagerService, which gets the device's udid from
 * the id server; an app then gets its vaid through the service's provider, kept encrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IdApplication.class)
public class IdManagerServiceTest {

    @Test
    public void theServiceChecksTheUdidAndServesEncryptedIdsToApps() throws Exception {
        IdApplication app = (IdApplication) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IdManagerService.class.getName(), started.getComponent().getClassName());

        // started first with no id server set and stopped, then started again with one
        ReflectionHelpers.setStaticField(UploadIdManager.class, "instance", null);
        Robolectric.buildService(IdManagerService.class, started).create().destroy();
        ShadowSystemProperties.override("oneIdHost", ReplacementServer.launch().baseUrl());
        org.robolectric.android.controller.ServiceController<IdManagerService> controller =
                Robolectric.buildService(IdManagerService.class, started).create();
        long end = System.currentTimeMillis() + 20_000;
        while (TextUtils.isEmpty(SpUtils.getString2(app, "key_udid")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse("no udid from the id server", TextUtils.isEmpty(SpUtils.getString2(app, "key_udid")));
        assertFalse(TextUtils.isEmpty(SpUtils.getString2(app, "key_sid")));

        // an app on this system asks the service's provider (OneID service version 1100010)
        PackageInfo service = new PackageInfo();
        service.packageName = "com.selsarix.os.ccosservice";
        service.versionCode = 1100010;
        shadowOf(app.getPackageManager()).installPackage(service);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        Robolectric.setupContentProvider(IdProvider.class, "com.selsarix.os.idmanager.service.provider");
        ReflectionHelpers.setStaticField(ProviderUtil.class, "instance", null);
        IdCache.aaid = IdCache.vaid = IdCache.oaid = null;

        int reports = PlatformRoutes.ID_REPORTS.size();
        String vaid = new OneIdClient(app).getVaid();

        assertFalse(TextUtils.isEmpty(vaid));
        assertEquals(vaid, IdStore.getInstance(app).getAllVaids().get(app.getPackageName()));
        assertNotEquals(vaid, IdStore.getInstance(app).getVaidRecord("", app.getPackageName()).getEncryptedData());

        // the new ids reach the id server's report ten seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        end = System.currentTimeMillis() + 10_000;
        while (PlatformRoutes.ID_REPORTS.size() == reports && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(PlatformRoutes.ID_REPORTS.size() > reports && PlatformRoutes.ID_REPORTS.get(reports).contains(vaid));
        controller.destroy();
    }
}
