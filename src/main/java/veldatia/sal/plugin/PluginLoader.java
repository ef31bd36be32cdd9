/*
 * Decides whether the platform plugin package is usable and loads a factory implementation out of
 * another installed APK. Support needs the install, signature and system-app checks to pass
 * together. The loaders build a PathClassLoader over the target package's APK, instantiate a named
 * class, and return it only if it implements ISalFactory; any failure yields null.
 */
package veldatia.sal.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.PathClassLoader;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.ISalFactory;
import veldatia.utils.SystemHelper;

public class PluginLoader {
    private static final String TAG = "a";

    public static boolean isSalPluginSupported(Context context) {
        // All three checks run without short-circuit so that the log line below can report each
        // one.
        boolean isAppInstalled = SystemHelper.isAppInstalled(context, "veldatia.sal.platform");
        boolean isApkVerify = SystemHelper.hasSameSignature(context, "veldatia.sal.platform");
        boolean isSystemApp = SystemHelper.isSystemApp(context, "veldatia.sal.platform");
        ProxyLog.debug(TAG, "SalPluginLoader isSupport...installed: "
                + isAppInstalled + " systemSigned: " + isApkVerify + " isSystemApp: " + isSystemApp);
        return isAppInstalled && isApkVerify && isSystemApp;
    }

    public static boolean isNeitherSupported(Context context) {
        boolean isCcosSupported = isCcosSupported(context);
        boolean isSpPluginSupported = isSalPluginSupported(context);
        ProxyLog.debug(TAG, "SalPluginLoader isCcosSupport: "
                + isCcosSupported + " isApkPluginSupport: " + isSpPluginSupported);
        return !isCcosSupported && !isSpPluginSupported;
    }

    private static boolean isCcosSupported(Context context) {
        // True only when the system package is installed and the vendor version path is non-empty.
        return SystemHelper.isAppInstalled(context, "com.elraro.system")
                && !SystemHelper.getVendorVersionPath().equals("");
    }

    public static String getPlatformLabel(Context context) {
        String label = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo("veldatia.sal.platform", PackageManager.GET_META_DATA);
            label = applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static ISalFactory loadSalFactory(Context context) {
        return loadPluginImpl(context, "veldatia.sal.platform", "veldatia.sal.platform.SalFactoryImpl", ISalFactory.class);
    }

    public static ISalFactory loadMovieFactory(Context context) {
        // Uses the same class name as loadSalFactory, but loads it from a different package's APK.
        return loadPluginImpl(context, "com.elraro.movieplatform", "veldatia.sal.platform.SalFactoryImpl", ISalFactory.class);
    }

    /**
     * Synchronized on the class, so loads run one at a time; each call makes a fresh class loader
     * and a fresh instance.
     */
    private static synchronized <T> T loadPluginImpl(Context context, String pkg, String clazzName, Class<T> clazz) {
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            if (ai != null) {
                // The caller's class loader is the parent, so parent-first delegation resolves
                // ISalFactory to the caller's copy and the plugin's class can pass the isInstance
                // check.
                PathClassLoader pathLoader = new PathClassLoader(ai.sourceDir, ai.nativeLibraryDir, context.getClassLoader());
                Class<?> ref = pathLoader.loadClass(clazzName);
                // Needs an accessible no-argument constructor; otherwise the exception lands in
                // the catch below and null is returned.
                Object instance = ref.newInstance();
                if (instance != null && clazz.isInstance(instance)) {
                    Object obj = instance;
                    return (T) obj;
                }

                ProxyLog.debug("SALPlugin", "load class: " + clazzName + ", from pkg: " + pkg + ", success.");
            }
        } catch (Exception ex) {
            ProxyLog.debug("SAL", "load sal plugin impl error : " + ex.toString());
        }

        return null;
    }
}
