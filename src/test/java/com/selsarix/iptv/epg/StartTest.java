package com.selsarix.iptv.epg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import com.elraro.user.UserProvider;
import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;
import com.ixrevan.living.sdk.peersless.business.security.ShadowLiveSdkTool;
import com.obsavio.live.Constant;
import com.rentenia.live.config.DeviceConfig;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.iptv.IPTVApplication;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import com.selsarix.iptv.plugin.common.monitor.UrlConfig;
import com.selsarix.vippay.config.ApiUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.natives.ShadowBlHttp;
import stubs.natives.ShadowOpqPlayer;
import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

/**
 * The start (README, "How to start"): the replacement server, the Application from the manifest,
 * the launcher Activity; the main looper is run until the start-up tasks and the boot are done,
 * agreeing to the privacy agreement as a user would; the screen's view tree is printed.
 * On a TV with no province yet the province is chosen as a user would (华北, 河北, 确定), and the
 * live-TV screen is printed again, playing the province's first channel. The app is set up as
 * installed (AsInstalled, just before the Application's own onCreate): its own signature, a native
 * library folder (Fresco's SoLoader); the native libraries have their shadows. (The other tests
 * run on a plain Application, robolectric.properties.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.AsInstalled.class,
        shadows = {ShadowDRMClientJNI.class, ShadowLiveSdkTool.class, ShadowOpqPlayer.class, ShadowBlHttp.class},
        instrumentedPackages = {"com.selnonex.drm", "com.ixrevan.living.sdk.peersless.business.security",
                "com.lanvezo.app.media", "com.lanvezo.http"})
public class StartTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void server() {
        server = ReplacementServer.launch();
        // the app's plain-http hosts reach the replacement server as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        // https hosts no setting names go to this machine too (and fail there), never outside
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        // the https hosts the code names, through the settings it reads
        Constant.BASE_HOST = server.baseUrl();
        DeviceConfig.BASE_URL = server.baseUrl();
        UrlConfig.baseUrl = server.baseUrl() + "/iptv/";
        ApiUrls.businessHost = ApiUrls.wxHost = server.baseUrl();
        SkyDataer.onCore().withSensorServerUrl(server.baseUrl() + "/sa");
    }

    /** the test classes run next in this JVM get Robolectric's own windows again */
    @AfterClass
    public static void windowsAsBefore() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /**
     * The app's Application (the one the manifest names), as installed: before its own onCreate,
     * the licence host setting, its signature, its native library folder, and the account app
     * (its stand-in) with a viewer signed in.
     */
    public static class AsInstalled extends IPTVApplication {
        @Override
        public void onCreate() {
            ShadowSystemProperties.override("licenseHost", server.baseUrl());
            // Fresco's SoLoader reads the app's native library folder
            getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
            PackageManager pm = getPackageManager();
            // signed with a key of its own, as installed
            shadowOf(pm).getInternalMutablePackageInfo(getPackageName()).signatures = new Signature[] {new Signature("0102030405")};
            Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY).signIn("o-1", "Ann", "t-1");
            super.onCreate();
        }
    }

    @Test
    public void bootReachesTheLiveTvScreen() throws Exception {
        // the Application the manifest names (AsInstalled is that class, as installed)
        Properties config = new Properties();
        config.load(StartTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        String manifest = new String(Files.readAllBytes(Paths.get(config.getProperty("android_merged_manifest"))), StandardCharsets.UTF_8);
        Matcher application = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        assertTrue(application.find());
        System.out.println("== Application " + application.group(1));
        assertTrue(Class.forName(application.group(1)).isInstance(RuntimeEnvironment.getApplication()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        startedUp();
        // windows are shown as a TV's window manager shows them (Robolectric marks none visible, and
        // an image view of a hidden window never starts its request)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            System.out.println("== " + agreement.getClass().getName());
            print(agreement.getWindow().getDecorView(), "");
            View agree = find(agreement.getWindow().getDecorView(), "同意");
            if (agree != null) {
                agree.performClick();
            }
            settleUntil(() -> ShadowDialog.getLatestDialog() != agreement
                    || find(activity.getWindow().getDecorView(), "CCTV-1 综合") != null);
        }
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        Dialog top = ShadowDialog.getLatestDialog();
        if (top != null && top != agreement && top.isShowing()) {
            System.out.println("== " + top.getClass().getName());
            print(top.getWindow().getDecorView(), "");
            // a TV with no province yet: choose one as a user would (region, then province)
            View region = find(top.getWindow().getDecorView(), "华北");
            if (region != null) {
                clickable(region).requestFocus();
                settle();
                View province = find(top.getWindow().getDecorView(), "河北");
                if (province != null) {
                    clickable(province).performClick();
                    settle();
                    Dialog confirm = ShadowDialog.getLatestDialog();
                    if (confirm != top && confirm.isShowing()) {
                        System.out.println("== " + confirm.getClass().getName());
                        print(confirm.getWindow().getDecorView(), "");
                        View ok = find(confirm.getWindow().getDecorView(), "确定");
                        if (ok != null) {
                            clickable(ok).performClick();
                            settle();
                        }
                    }
                    System.out.println("== " + activity.getClass().getName() + " (河北)");
                    print(activity.getWindow().getDecorView(), "");
                }
            }
        }
        assertTrue(find(activity.getWindow().getDecorView(), "com.selsarix.iptv.epg.view.MainView") != null);
        // the live-TV screen plays the province's first channel, with its info bar
        assertTrue(find(activity.getWindow().getDecorView(), "CCTV-1 综合") != null);
        // the start's analytics events reach the collector (the server's /sa) within the flush interval
        settleUntil(() -> !PlatformRoutes.COLLECTED.isEmpty());
        Matcher event = Pattern.compile("\\{\"event\":\"(\\w+)\"").matcher(String.join(",", PlatformRoutes.COLLECTED));
        System.out.print("== analytics events at /sa:");
        while (event.find()) {
            System.out.print(" " + event.group(1));
        }
        System.out.println();
        assertTrue(!PlatformRoutes.COLLECTED.isEmpty());
        // the info bar's image (the server's PNG) is asked of the server
        assertTrue(ReplacementServer.ASKED.contains("live.tvprovider.example/img/live.png"));
    }

    /** runs the main looper until the condition holds (at most 20 s), then settles */
    private static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            step();
            Thread.sleep(100);
        }
        settle();
    }

    /** runs the main looper until the background start-up work has had time to finish */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            step();
            Thread.sleep(100);
        }
        step();
    }

    /**
     * The Application's start-up tasks given time to finish, as before a user opens the app: the
     * last of them fetches the agreement list that the launcher Activity checks.
     */
    public static void startedUp() throws InterruptedException {
        for (int i = 0; i < 600 && AgreementManager.getInstance().getAgreementBean() == null; i++) {
            step();
            Thread.sleep(100);
        }
    }

    /** the main looper's due tasks, in bounded steps: under a playing screen the loading dots animate without end */
    public static void step() {
        for (int task = 0; task < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    public static View clickable(View view) {
        while (!view.hasOnClickListeners() && !view.isFocusable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static View find(View view, String textOrClass) {
        if (view.getClass().getName().equals(textOrClass)
                || (view instanceof TextView && textOrClass.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
