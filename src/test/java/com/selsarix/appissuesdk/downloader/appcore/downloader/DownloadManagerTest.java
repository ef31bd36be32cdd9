package com.selsarix.appissuesdk.downloader.appcore.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

/** The upgrade package download: the file is kept only when its MD5 is the store's. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    @Test
    public void downloadKeepsTheFileOnlyWhenItsMd5Matches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(context.getCacheDir(), 1 << 20, 1 << 19, 1 << 19);
        ReplacementServer server = ReplacementServer.launch();
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        PlatformRoutes.offer(server, "com.example.good", apk);
        PlatformRoutes.offer(server, "com.example.bad", apk);
        Map<String, String> md5 = Map.of("good", md5Of(apk), "bad", "0123456789abcdef0123456789abcdef");

        DownloadController manager = DownloadManager.getInstance(context);
        manager.addListener(new DownloadStateListener() {
            public void onReady(AppCoreTableDownload d) { }
            public void onPrepare(AppCoreTableDownload d) { }
            public void onStart(AppCoreTableDownload d) { }
            public void onProcessInfo(AppCoreTableDownload d, AppCoreDownloadProcessInfo p) { }
            public void onFinish(AppCoreTableDownload d) { }
            // the manager reports a completed download as onStop
            public void onStop(AppCoreTableDownload d) { events.add(new Object[]{"done", d}); }
            public void onError(AppCoreTableDownload d, AppCoreDownloadError e) { events.add(new Object[]{"error", d, e}); }
        });

        for (String name : new String[]{"good", "bad"}) {
            AppCoreDownloadInfo info = new AppCoreDownloadInfo();
            info.name = "com.example." + name;
            info.url = server.baseUrl() + "/apk/com.example." + name + ".apk";
            info.savePath = info.url;
            info.md5 = md5.get(name);
            manager.startDownload(info);
            Object[] event = events.poll(20, TimeUnit.SECONDS);
            AppCoreTableDownload download = (AppCoreTableDownload) event[1];
            File file = new File(download.getFilePath());
            if (name.equals("good")) {
                assertEquals("done", event[0]);
                assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            } else {
                assertEquals("error", event[0]);
                assertEquals("md5 check failed", ((AppCoreDownloadError) event[2]).errorMessage);
                assertFalse(file.exists());
            }
        }
        assertTrue(events.isEmpty());
    }

    @Test
    public void aDownloadRecordComesBackFromAParcelAsItself() {
        AppCoreTableDownload download = new AppCoreTableDownload();
        download.url = "http://example.com/a.apk";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(download, 0);
        parcel.setDataPosition(0);
        Object read = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        assertEquals("http://example.com/a.apk", ((AppCoreTableDownload) read).url);
    }

    private static String md5Of(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
