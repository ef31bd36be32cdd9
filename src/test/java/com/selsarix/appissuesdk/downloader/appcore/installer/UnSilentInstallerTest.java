package com.selsarix.appissuesdk.downloader.appcore.installer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The install of an app that isn't a system app: the package installer gets the downloaded file
 * through the app's FileProvider, and only a higher installed version afterwards counts as done.
 */
@RunWith(RobolectricTestRunner.class)
public class UnSilentInstallerTest {

    @Test
    public void theInstallerGetsTheFileThroughTheFileProviderAndTheSameVersionIsAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "upgrade_download");
        dir.mkdirs();
        File apk = new File(dir, "update.apk");
        // A real package file: the app's own, as the build packs it (same version as installed).
        Files.copy(new File(context.getPackageResourcePath()).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        final List<String> results = new ArrayList<>();

        AppCoreInstaller.INSTALL_RESULT result = UnSilentInstaller.create(context).install(context.getPackageName(), apk.getPath(),
                new AppCoreInstaller.InstallCallback() {
                    public void onResult(String packageName, String path) {
                        results.add("start " + packageName);
                    }

                    public void onResult(String path, AppCoreInstaller.INSTALL_RESULT ret, String packageName, String msg) {
                        results.add(ret + " " + packageName);
                    }
                });

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content://" + context.getPackageName() + ".fileprovider/cache_upgrade_download/update.apk",
                String.valueOf(started.getData()));
        assertEquals(AppCoreInstaller.INSTALL_RESULT.FAILED_UNKNOW, result);
        assertEquals("start " + context.getPackageName() + ", FAILED_UNKNOW " + context.getPackageName(), String.join(", ", results));
    }
}
