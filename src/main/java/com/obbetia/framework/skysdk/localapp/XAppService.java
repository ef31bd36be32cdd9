/*
 * Lists installed packages as XAppInfo objects, each carrying its launcher activities, and starts
 * apps either directly or through an ad activity in the app store package. getLocalApps and
 * getLocalAppsForMine both walk PackageManager's installed packages through packageInfo2AppInfo,
 * which fills in version, flags and label and then collects launcher components with
 * getLaunchComponent. Only getLocalAppsForMine turns on enable-state and MYAPP_CATEGORY filtering.
 * startApp sends the caller's Intent, wrapped as a Parcelable extra, to the ad activity only when
 * the network is up, that activity resolves and needStartWithAD agrees. Label and icon helpers
 * fall back from the activity to the application and swallow lookup failures.
 */
package com.obbetia.framework.skysdk.localapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.android.SkySystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Local application management
 */
public class XAppService {

    private static final String AD_ACTIVITY_ACTION         = "selsarix.intent.action.STARTAPP_AD_PRESENTER";

    private static final String AD_ACTIVITY_CLASS          = "com.selsarix.x.modual.ad.p.StartAppADPresenter";

    private static final String APPSTORE_PKG               = "com.elraro.appstore";
    private static final String APPSTORE_APP               = "com.elraro.appstore.appstore";
    private static final String GAMECENTER_APP             = "com.elraro.appstore.gamecenter";

    /**
     * Category marking a launcher component that should not be shown in My Application.
     * <category android:name="selsarix.intent.category.MYAPP_DISMISS" />
     */
    private static final String MYAPP_CATEGORY             = "selsarix.intent.category.MYAPP_DISMISS";

    public static List<XAppInfo> getLocalApps(Context context) {
        List<XAppInfo> list = new ArrayList<XAppInfo>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pis = pm.getInstalledPackages(0);
        for (PackageInfo pi : pis) {
            // With checking off, disabled components and MYAPP_CATEGORY entries are kept, and a
            // package with no launcher activity is still listed with an empty component list.
            XAppInfo ai = packageInfo2AppInfo(pi, pm, false);
            if (ai != null) {
                list.add(ai);
            }
        }

        return list;
    }

    /**
     * For my installed page, display only visible applications
     */
    public static List<XAppInfo> getLocalAppsForMine(Context context) {
        List<XAppInfo> list = new ArrayList<XAppInfo>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pis = pm.getInstalledPackages(0);
        for (PackageInfo pi : pis) {
            XAppInfo ai = packageInfo2AppInfo(pi, pm, true);
            // Packages left with no launcher component after filtering, such as services or fully
            // disabled apps, are left out.
            if (ai != null && ai.getLaunchComponents() != null && ai.getLaunchComponents().size() > 0) {
                list.add(ai);
            }
        }

        return list;
    }

    /**
     * Start APP. If the network is connected and the AD page is available, the AD page is started
     * with the APP's Intent; otherwise the Intent is started directly.
     *
     * @param context
     *             App context
     * @param eintent
     *             Intent to start the target App
     * @param spaceId
     *             Source tag passed to the AD page as "src"
     */
    public static void startApp(Context context, Intent eintent, String spaceId){

        // The ad route needs all three checks to pass. For example, with a connection, the ad
        // activity present and needStartWithAD true, the Intent is wrapped; otherwise eintent is
        // started as given.
        if(isNetConnected(context)) {
            if(isADClassExit(context) && needStartWithAD(context)) {
                // frompkg stays the empty string for a null eintent, and is null when eintent
                // names no package.
                String frompkg="";
                if(eintent!=null)
                {
                    frompkg=eintent.getPackage();
                }

                // The original Intent travels inside the wrapper under the "eIntent" key, together
                // with fixed app and space tags.
                Intent intent = getIntent(eintent, APPSTORE_APP, "CCADTV10011");
                intent.putExtra("frompkg",frompkg);
                intent.putExtra("src",spaceId);
                // NEW_TASK lets the wrapper start from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(eintent);
            }
        } else {
            context.startActivity(eintent);
        }
    }

    private static boolean isNetConnected(Context context)
    {
        boolean bIsNetAvalable = false;
        // Any exception, such as a missing service, leaves the result false, so startApp falls
        // back to a direct start.
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            bIsNetAvalable = info != null && info.isAvailable() && info.isConnected();
        }catch (Exception e)
        {

        }
        return bIsNetAvalable;
    }

    private static boolean needStartWithAD(Context context)
    {
        boolean ret = false;
        // Any exception here, including one raised inside isAppStoreUIThreadExit, yields false and
        // so a direct start.
        try{
            // Example: a total of 1024 passes straight away, while 256 passes only if the app
            // store UI process is running.
            long ram = SkySystemUtil.getTotalMemory();
            ProxyLog.debug("ad", "memory below 512:"+ram);
            if(ram >= 512) {
                ret = true;
            } else {
                //检查AppStore UI进程是否存在
                if(isAppStoreUIThreadExit(context)) {
                    ret = true;
                }
            }

        }
        catch (Exception e)
        {

        }
        return ret;
    }

    private static boolean isAppStoreUIThreadExit(Context context)
    {
        boolean ret = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> rs = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : rs) {
            // Matches the exact process name; the first hit ends the loop.
            if(info.processName.equals("com.elraro.appstore:appstore")) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private static Intent getIntent(Intent sourceIntent, String app, String space) {
        Intent intent = new Intent();
        // Package plus action address the same activity that isADClassExit looks for.
        intent.setPackage(APPSTORE_PKG);
        intent.setAction(AD_ACTIVITY_ACTION);
        intent.putExtra("app", app);
        intent.putExtra("space", space);

        // A null source Intent gives a wrapper with no "eIntent" extra.
        if (sourceIntent != null) {
            Bundle b = new Bundle();
            b.putParcelable("eIntent", sourceIntent);
            intent.putExtras(b);
        }

        return intent;
    }


    /**
     * @param pi
     * @param pm
     * @param checkEnableStatus
     *          When true the component status and installed package status is also checked
     * @return
     */
    private static XAppInfo packageInfo2AppInfo(PackageInfo pi, PackageManager pm, boolean checkEnableStatus) {
        // A null or empty package name yields null, which both list builders skip.
        if (TextUtils.isEmpty(pi.packageName)) {
            ProxyLog.error("local", "shit!!! the androidapp packageInfo.packageName is null!!");
            return null;
        }

        XAppInfo ai = new XAppInfo();
        ai.setPackageName(pi.packageName);
        ai.setVersionName(pi.versionName);
        ai.setVersionCode(pi.versionCode);
        ai.setFlags(pi.applicationInfo.flags);
        ai.setFirstInstallTime(pi.firstInstallTime);
        ai.setInstallLocation(pi.installLocation);

        // Only the exact shared user id "android.uid.system" sets systemUserId; any other id or a
        // missing one clears it.
        if (pi.sharedUserId != null && pi.sharedUserId.equals("android.uid.system")) {
            ai.setSystemUserId(true);
        } else {
            ai.setSystemUserId(false);
        }

        // The label falls back to the package name when it cannot be loaded.
        ai.setLabel(getPackageLabel(ai.getPackageName(), pm));
        List<XLaunchComponent> comps = getLaunchComponent(pi.packageName, pm, checkEnableStatus);
        // Components are appended to the list that getLaunchComponents returns on the new object.
        ai.getLaunchComponents().addAll(comps);

        return ai;
    }

    private static List<XLaunchComponent> getLaunchComponent(String pkg, PackageManager pm, boolean checkEnableStatus) {
        List<XLaunchComponent> list = new ArrayList<XLaunchComponent>();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkg);

        // GET_DISABLED_COMPONENTS returns disabled launchers too, so only the checkEnableStatus
        // block can drop them. GET_RESOLVED_FILTER fills ri.filter, which the category loop below
        // reads.
        List<ResolveInfo> rs = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_DISABLED_COMPONENTS);
        if (rs != null && rs.size() > 0) {
            int si = rs.size();
            ProxyLog.debug("cn", "getLaunchComponent si:"+si);
            for (int i = 0; i < si; i++) {
                ResolveInfo ri = rs.get(i);
                XLaunchComponent lc = new XLaunchComponent();
                lc.setPackageName(pkg);
                lc.setClassName(ri.activityInfo.name);
                // These packages are never listed
                if( pkg.equals("com.elraro.movieplatform") ||
                    pkg.equals("com.elraro.localmedia") ||
                    (pkg.equals("com.elraro.de") && isGaoan()))
                {
                    // The test depends only on pkg, so for these packages every entry is skipped
                    // and the result is an empty list.
                    continue;
                }
                else  if(!TextUtils.isEmpty(ri.activityInfo.targetActivity) && i > 0)
                {
                    // An alias entry, one with targetActivity set, is skipped unless it is first.
                    // For [Main, alias of Main] only Main is kept, but an alias at index 0
                    // survives.
                    ProxyLog.debug("cn", "getLaunchComponent pkg:"+pkg+"  targetActivity:"+ri.activityInfo.targetActivity);
                    continue;
                }
                if (checkEnableStatus) {
                    int cp = 0, ap = 0;
                    try {
                        // Both settings are read for the component built from pkg and the resolved
                        // class name.
                        cp = pm.getComponentEnabledSetting(lc.getComponent());
                        ap = pm.getApplicationEnabledSetting(lc.getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // States above ENABLED are the disabled ones; DEFAULT (0) and ENABLED are kept.
                    // If either lookup throws, both are read as 0 and the component is kept.
                    if (cp > PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            || ap > PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        continue;
                    }
                }

                // Labels are loaded only for entries that passed the filters above.
                lc.setLabel(getLaunchComponentLabel(lc, pm));

                // Categories
                int sj = ri.filter.countCategories();
                for (int j = 0; j < sj; j++) {
                    // Categories are copied in filter order so that containCategory can test them
                    // next.
                    lc.getCategories().add(ri.filter.getCategory(j));
                }

                // The dismiss category hides an entry only when checking is on, that is, only for
                // getLocalAppsForMine.
                if (checkEnableStatus && lc.containCategory(MYAPP_CATEGORY)) {
                    continue;
                }

                ProxyLog.debug("cn", "getLaunchComponent pkg:"+lc.getPackageName()+" class:"+lc.getComponent().getClassName());
                list.add(lc);
            }
        }
        return list;
    }

    /**
     * Whether the ro.build.skysecurity property is set.
     * @return
     */
    private static boolean isGaoan() {
        // A missing property reads as false.
        return SystemProperties.getBoolean("ro.build.skysecurity", false);
    }

    /**
     * 取应用显示名称
     *
     * @param pkg
     * @param pm
     * @return
     */
    private static String getPackageLabel(String pkg, PackageManager pm) {
        String label = null;
        try {
            // Any lookup failure, such as an unknown package, returns the package name itself.
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            label = ai.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            label = pkg;
        }
        return label;
    }

    /**
     * 取组件显示名称
     *
     * @param lc
     * @param pm
     * @return
     */
    private static String getLaunchComponentLabel(XLaunchComponent lc, PackageManager pm) {
        String label = null;
        try {
            // Falls back in turn from the activity's label to the application's label, then to the
            // component's string form.
            ActivityInfo ai = pm.getActivityInfo(lc.getComponent(), 0);
            label = ai.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ApplicationInfo ai = pm.getApplicationInfo(lc.getPackageName(), 0);
                label = ai.loadLabel(pm).toString();
            } catch (Exception ee) {
                ee.printStackTrace();
                label = lc.getComponent().toString();
            }
        }
        return label;
    }

    /**
     * Get Icon of the application
     * @param context
     * @param packageName
     *       Application package name
     */
    public static Drawable getIconByPackage(Context context, String packageName) {
        Drawable d = null;

        PackageManager pm = context.getPackageManager();
        try {
            // Returns null when the package cannot be found or its icon cannot be loaded.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_DISABLED_COMPONENTS);
            d = pm.getApplicationIcon(ai);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Get Icon of application component
     * @param context
     * @param lc
     *       Apply components
     */
    public static Drawable getIconByLaunchComponent(Context context, XLaunchComponent lc) {
        Drawable d = null;

        PackageManager pm = context.getPackageManager();
        try {
            // The activity icon is tried first. If it is missing or the lookup fails, the
            // application icon is used, and null is returned only when both fail.
            ActivityInfo ai = pm.getActivityInfo(lc.getComponent(), 0);
            if (ai != null) {
                d = ai.loadIcon(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d == null) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(lc.getPackageName(), PackageManager.GET_DISABLED_COMPONENTS);
                d = pm.getApplicationIcon(ai);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return d;
    }

    private static boolean isADClassExit(Context context) {
        try{
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction(AD_ACTIVITY_ACTION);
            intent.setPackage(APPSTORE_PKG);

            // Any resolved activity in the package with exactly the AD_ACTIVITY_CLASS name counts.
            // Other handlers of the action are ignored, and any exception gives false.
            List<ResolveInfo> rs = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_DISABLED_COMPONENTS);
            if (rs != null && rs.size() > 0) {
                for (ResolveInfo ifo : rs) {
                    if (ifo.activityInfo.name.equals(AD_ACTIVITY_CLASS)) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

}
