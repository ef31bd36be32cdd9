package com.selsarix.iptv.epg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.model.PayQrcodeModel;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;
import com.ixrevan.living.sdk.peersless.business.security.ShadowLiveSdkTool;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import stubs.natives.ShadowBlHttp;
import stubs.natives.ShadowOpqPlayer;
import stubs.server.routes.CashierRoutes;

/**
 * Base of the tests of the app's screens and services that run in the started app as StartTest starts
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
     * Application, its preferences and province, the agreement, the account and the channel list it
     * loaded) are dropped first.
     */
    public static class NewProcess extends StartTest.AsInstalled {
        @Override
        public void onCreate() {
            for (Class<?> type : new Class<?>[] {ActivityLifecycleServer.class, SpUtils2.class, AgreementManager.class, AccountImpl.class, ChannelManager.class}) {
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

    /** the app as installed, for a viewer who chose Hebei on an earlier start (LocalData's settings) */
    public static class Hebei extends NewProcess {
        @Override
        public void onCreate() {
            getSharedPreferences("cc_iptv_base_info", MODE_PRIVATE).edit()
                    .putString("provinceCodeByUser", "13").putString("supportProvinceCodeList", "[13]").commit();
            super.onCreate();
        }
    }

    /** the live screen a test started, if any */
    protected ActivityController<EpgActivity> screen;

    @BeforeClass
    public static void server() {
        StartTest.server();
    }

    /** the live screen closed, as a new start finds it: its presenter's timers go with it */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** the launcher Activity started and its boot finished; the agreement dialog is left open */
    protected static Activity launch() throws InterruptedException {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    /** the launcher Activity started by that intent and its boot finished; the agreement dialog is left open */
    protected static ActivityController<EpgActivity> launch(Intent intent) throws InterruptedException {
        StartTest.startedUp();
        ActivityController<EpgActivity> screen = Robolectric.buildActivity(EpgActivity.class, intent).setup();
        settle();
        return screen;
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
        return liveScreen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    /** the live screen started by that intent, its boot finished and the privacy agreement agreed to */
    protected static ActivityController<EpgActivity> liveScreen(Intent intent) throws InterruptedException {
        ActivityController<EpgActivity> screen = launch(intent);
        View agree = inAgreementDialog("同意");
        if (agree != null) {
            agree.performClick();
            settle();
        }
        return screen;
    }

    /** the viewer pays the cashier's first product by its pay QR (the test's own call), once the cashier shows it */
    protected static void payAtTheCashier() throws InterruptedException {
        PayQrcodeModel qr = null;
        for (int i = 0; i < 300 && qr == null; i++) {
            step();
            Thread.sleep(100);
            qr = PayConfig.payProductModel == null ? null : PayConfig.payProductModel.getProducts().get(0).getPayQrcodeModel();
        }
        if (qr == null) {
            throw new AssertionError("the cashier shows no pay QR");
        }
        CashierRoutes.setStatus(qr.getQrcode_id(), 6);
    }

    /** the device creates the video surface once the live screen's player view is shown */
    protected static void surfaceCreated(Activity activity) throws InterruptedException {
        SurfaceView surface = surface(activity.getWindow().getDecorView());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        settle();
    }

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** the viewer stays on the live screen that many seconds (the clock moves on a second at a time) */
    protected static void watch(int seconds) {
        for (int second = 0; second < seconds; second++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            step();
        }
    }

    /** runs the main looper until the background work has had time to finish */
    protected static void settle() throws InterruptedException {
        StartTest.settle();
    }

    /** the url a MediaPlayer was given */
    protected static String url(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
