package com.selsarix.appissuesdk.downloader;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.appissuesdk.downloader.appcore.downloader.prefs.PreferenceStoreFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Installing a downloaded package: the installer's reports carry the package and the file in their places. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {

    @Test
    public void installReportsPackageThenPathAndRefusesAFileThatIsNoPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppCoreTableDownload download = new AppCoreTableDownload();
        download.setAppName("com.example.app");
        download.setCacheKey("http://127.0.0.1/apk/com.example.app.apk");
        download.setDirectory(context.getCacheDir().getPath());
        String path = download.getFilePath();
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write("not a package".getBytes());
        }
        PreferenceStoreFactory.create(context, "appcore_download").putString(download.getCacheKey(), download.toJson());

        final List<String> calls = new ArrayList<>();
        AppDownloadManager manager = AppDownloadManager.getInstance(context);
        manager.setCallback(new AppIssueCallback() {
            public void reportStart(String a) { calls.add("start"); }
            public void reportProgress(String a, int p) { calls.add("progress"); }
            public void reportError(String a, String u) { calls.add("error"); }
            public void reportResult(String a, boolean s, String p) { calls.add("result"); }
            public void reportFinish(String a, boolean s, String f, String e) { calls.add("finish"); }
            public void reportRemove(String a) { calls.add("remove"); }
            public void reportInstall(String p, String f) { calls.add("install"); }
            public void reportInstallResult(String a, boolean s, String p, String m) {
                calls.add("installResult " + a + " " + s + " " + p);
            }
            public void reportUninstall(String p, String f) { calls.add("installStart " + p + " " + f); }
        });

        manager.install("com.example.app");

        assertEquals(Arrays.asList("installStart com.example.app " + path,
                "installResult com.example.app false " + path), calls);
    }
}
