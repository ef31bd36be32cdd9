/*
 * Carries out package operations through the platform's package, activity and usage-stats
 * services. Cache clearing and force-stopping call hidden manager methods by reflection and return
 * false when the reflective call fails. The signature check compares the package's uid with the
 * system uid. Last-used time is read from daily usage statistics, and silent installs are handed
 * to a fresh SilentInstaller on each request.
 */
package veldatia.sal.impl.aosp.pack;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import veldatia.sal.impl.aosp.pack.utils.SilentInstaller;
import veldatia.sal.pack.BasePackage;
import veldatia.sal.pack.IPackInstaller;

public class PackageImpl extends BasePackage {
    @Override
    public IPackInstaller getSilentInstaller(Context context) {
        // Each call returns a new SilentInstaller bound to the given context; no instance is
        // cached here.
        return SilentInstaller.get(context);
    }

    /**
     * 清除应用程序缓存
     * deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer)
     *
     * @param context
     * @param packageName
     */
    @Override
    public boolean clearPackageCache(Context context, final String packageName) {
        Context ctxs = context;
        PackageManager pmRt = ctxs.getPackageManager();
        Class<?> PMcls = pmRt.getClass();
        try {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean result = false;
            // getMethod looks the method up on the runtime class of the package manager and finds
            // only public methods, including inherited ones.
            Method deleteCacheMeth = PMcls.getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);
            deleteCacheMeth.invoke(pmRt, packageName, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                    countDownLatch.countDown();
                }
            });
            // Blocks the calling thread until the observer fires, with no timeout. The observer's
            // succeeded flag is ignored, so true reports only that the observer was called.
            countDownLatch.await();
            result = true;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean forceStopPackage(Context context, String packageName) {
        ActivityManager mActivityManager = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        Method forceStopPackageMethod = null;
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            // setAccessible lets a non-public method be invoked.
            forceStopPackageMethod = mActivityManager
                    .getClass().getDeclaredMethod(
                            "forceStopPackage", String.class);
            forceStopPackageMethod
                    .setAccessible(true);
            forceStopPackageMethod.invoke(
                    mActivityManager, packageName);
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught reflection exceptions.
        return false;
    }

    @Override
    public boolean isPackageSystemSign(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // checkSignatures(int, int) compares the signing certificates of the two uids. When the
        // package is not installed, getUid supplies -1 as the first uid.
        int result = pm.checkSignatures(getUid(context, packageName), Process.SYSTEM_UID);
        if (result == PackageManager.SIGNATURE_MATCH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the installed package's application uid, or -1 when the package is not found. The
     * GET_ACTIVITIES flag only adds data that is not read here.
     */
    private int getUid(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            return ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public long getLastUsedTime(Context context, String packageName) {
        long lastTime = -1;
        // Usage stats exist only from API 21, so older releases always get -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long timeNow = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            // The window starts at 0, so every daily bucket the system still keeps is searched.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, timeNow);
            if ((stats != null) && (!stats.isEmpty())) {
                UsageStats mLastUsed = null;

                // Daily buckets can hold several entries for one package. The loop keeps the last
                // match in list order, not necessarily the one with the greatest last-used time.
                for (UsageStats usageStats : stats) {
                    if (usageStats.getPackageName().equals(packageName)) {
                        mLastUsed = usageStats;
                    }
                }

                // -1 remains when the list was null or empty or when no entry names the package.
                if (mLastUsed != null) {
                    lastTime = mLastUsed.getLastTimeUsed();
                }
            }
        }
        return lastTime;
    }
}
