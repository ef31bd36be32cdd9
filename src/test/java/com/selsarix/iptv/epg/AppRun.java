package com.selsarix.iptv.epg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;
import com.ixrevan.living.sdk.peersless.business.security.ShadowLiveSdkTool;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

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
     * Application, its preferences and province, the agreement and the account it loaded) are dropped first.
     */
    public static class NewProcess extends StartTest.AsInstalled {
        @Override
        public void onCreate() {
            for (Class<?> type : new Class<?>[] {ActivityLifecycleServer.class, SpUtils2.class, AgreementManager.class, AccountImpl.class}) {
                try {
                    Field instance = type.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                // LocalData keeps the first Application's preferences and the province it read in statics
                Method preferences = LocalData.class.getDeclaredMethod("initPreferences", Context.class, String.class);
                preferences.setAccessible(true);
                preferences.invoke(LocalData.getInstance(), this, "cc_iptv_base_info");
                for (String province : new String[] {"provinceCode", "movieProvinceCode"}) {
                    Field code = LocalData.class.getDeclaredField(province);
                    code.setAccessible(true);
                    code.set(null, "");
                }
                // the launcher runs its start-up tasks (the account receiver among them) once a process
                Field ipc = EpgActivity.class.getDeclaredField("ipcInitialized");
                ipc.setAccessible(true);
                ((java.util.concurrent.atomic.AtomicBoolean) ipc.get(null)).set(false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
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
        StartTest.startedUp();
        Activity activity = Robolectric.buildActivity(EpgActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return activity;
    }

    /**
     * The Activity that the app starts next, set up over the live screen: setup() runs the main
     * looper until it idles, so the display's frames wait for the clock meanwhile (the live screen's
     * loading dots would otherwise animate without end at one instant).
     */
    protected static <T extends Activity> T setUp(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowChoreographer.setPaused(false);
        ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
        return activity;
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

    /** the view showing that text in a dialog the boot shows (the privacy agreement), once shown (or null) */
    protected static View inAgreementDialog(String text) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
                if (view != null) {
                    return view;
                }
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

    /** the main looper's due tasks, in bounded steps (StartTest.step) */
    protected static void step() {
        StartTest.step();
    }

    /** the first view under view of that class name or showing that text, or null */
    protected static View find(View view, String textOrClass) {
        return StartTest.find(view, textOrClass);
    }
}
