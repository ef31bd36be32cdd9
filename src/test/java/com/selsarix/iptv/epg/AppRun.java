package com.selsarix.iptv.epg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import java.lang.reflect.Field;
import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;
import com.ixrevan.living.sdk.peersless.business.security.ShadowLiveSdkTool;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.natives.ShadowBlHttp;
import stubs.natives.ShadowOpqPlayer;

/**
 * Base of the tests of P6's screens and services that run in the started app as StartTest starts
 * it: the replacement server, the app's Application as installed (StartTest.AsInstalled), and, where a
 * job is reached from the live screen, the launcher Activity with the privacy agreement agreed to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.NewProcess.class,
        shadows = {ShadowDRMClientJNI.class, ShadowLiveSdkTool.class, ShadowOpqPlayer.class, ShadowBlHttp.class},
        instrumentedPackages = {"com.selnonex.drm", "com.ixrevan.living.sdk.peersless.business.security",
                "com.lanvezo.app.media", "com.lanvezo.http"})
public abstract class AppRun {

    /**
     * The app's Application as installed (StartTest.AsInstalled) as a new process starts it: the
     * singletons that an earlier test's app left in this JVM (its activity tracker on that
     * Application, its preferences, the agreement it loaded) are dropped first.
     */
    public static class NewProcess extends StartTest.AsInstalled {
        @Override
        public void onCreate() {
            for (Class<?> type : new Class<?>[] {ActivityLifecycleServer.class, SpUtils2.class, AgreementManager.class}) {
                try {
                    Field instance = type.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            super.onCreate();
        }
    }

    @BeforeClass
    public static void server() {
        StartTest.server();
    }

    /** the launcher Activity started and its boot finished; the agreement dialog is left open */
    protected static Activity launch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(EpgActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return activity;
    }

    /** the privacy agreement dialog the boot shows */
    protected static Dialog agreementDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** the live screen, its boot finished and the privacy agreement agreed to */
    protected static Activity liveScreen() throws InterruptedException {
        Activity activity = launch();
        View agree = inAgreementDialog("同意");
        if (agree != null) {
            agree.performClick();
            settle();
        }
        return activity;
    }

    /** the view showing that text in the agreement dialog, once the boot has shown it (or null) */
    protected static View inAgreementDialog(String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Dialog agreement = agreementDialog();
            View view = agreement == null ? null : find(agreement.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
            step();
            Thread.sleep(100);
        }
        return null;
    }

    /** runs the main looper until the background work has had time to finish */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            step();
            Thread.sleep(100);
        }
        step();
    }

    /** the main looper's due tasks, in bounded steps: under a playing screen the loading dots animate without end */
    protected static void step() {
        for (int task = 0; task < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** the first view under view of that class name or showing that text, or null */
    protected static View find(View view, String textOrClass) {
        return StartTest.find(view, textOrClass);
    }
}
