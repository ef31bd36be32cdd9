/*
 * Wraps the "cc_iptv_base_info" SharedPreferences file in a lazily created singleton, with typed
 * get and put helpers that fall back to "", null, false or 0 when the file or key is unusable. The
 * province code lives in one of two static caches, chosen by whether the running package is
 * exactly "com.selsarix.iptv". Reads use the cache and go to preferences only while it is empty.
 * Writes update the cache and persist it unless the value is unchanged. The package check is
 * computed once and guarded by initialized, which only initPreferences creates.
 */
package com.selsarix.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores per-app settings in the "cc_iptv_base_info" preferences file and keeps separate province
 * codes for the "com.selsarix.iptv" package and for every other package.
 */
public class LocalData {

    /**
     * The holder class delays building the instance until getInstance is first called, and JVM
     * class initialization builds it exactly once.
     */
    private static class InstanceHolder {
        private static final LocalData instance = new LocalData(getApplication());
    }

    public static LocalData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cached by getApplication so the SkyContext and reflection lookups run only until one of them
     * succeeds.
     */
    private static Application application;
    /**
     * An empty or null cache means the value has not been loaded, so the next getProvinceCode
     * reads preferences again.
     */
    private static String provinceCode = "";
    private static String movieProvinceCode = "";
    private static String packageName = "";
    private static SharedPreferences preferences;

    /**
     * isIptvPkg is meaningful only once initialized is true; initialized stays null if the
     * constructor got a null context.
     */
    private static boolean isIptvPkg = false;
    private static AtomicBoolean initialized;

    /**
     * Returns the cache for the current package kind, or loads it. For example, a non-iptv package
     * with an empty movieProvinceCode and a stored "provinceCodeByUserMovie" of "11" caches and
     * returns "11". A null from getString is stored but returned as "".
     */
    public String getProvinceCode() {
        if(isIptvPackage()) {
            if (!TextUtils.isEmpty(provinceCode)) {
                ProxyLog.debug("LocalData", "cur is iptvpkg , get curProvinceCode = " + provinceCode + " , curPkg = "+ packageName+ " , mIsInit = " + initialized);
                return provinceCode;
            } else {
                provinceCode = getString("provinceCodeByUser");
                ProxyLog.debug("LocalData", "cur is iptvpkg , get curProvinceCode = " + provinceCode + " , curPkg = " + packageName + " , mIsInit = " + initialized);
                return TextUtils.isEmpty(provinceCode) ? "" : provinceCode;
            }
        } else {
            if(!TextUtils.isEmpty(movieProvinceCode)) {
                ProxyLog.debug("LocalData", "cur is not iptvpkg , get curProvinceCodeMovie = " + movieProvinceCode + " , curPkg = "+ packageName + " , mIsInit = " + initialized);
                return movieProvinceCode;
            } else {
                movieProvinceCode = getString("provinceCodeByUserMovie");
                ProxyLog.debug("LocalData", "cur is not iptvpkg , get curProvinceCodeMovie = " + movieProvinceCode + " , curPkg = "+ packageName + " , mIsInit = " + initialized);
                return TextUtils.isEmpty(movieProvinceCode) ? "" : movieProvinceCode;
            }
        }
    }

    /**
     * An empty or non-numeric code makes parseInt throw; the catch turns that into 0, so 0 also
     * means "no usable code".
     */
    public int getProvinceCodeInt() {
        try {
            return Integer.parseInt(getProvinceCode());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns without writing when the code equals the non-null cache, so repeated calls with the
     * same value do not touch preferences. Otherwise the cache changes immediately and the key for
     * the current package kind is written.
     */
    public void setProvinceCode(String code) {
        try {
            if(isIptvPackage()) {
                if(provinceCode != null && TextUtils.equals(provinceCode, code)) {
                    ProxyLog.debug("LocalData", "111... , save curProvinceCode = " + provinceCode + "curPkg = "+ packageName+ " , mIsInit = " + initialized);
                    return;
                }
                provinceCode = code;
                putString("provinceCodeByUser", provinceCode);
                ProxyLog.debug("LocalData", "cur is iptvpkg , save curProvinceCode = " + provinceCode + " , curPkg = "+ packageName + " , mIsInit = " + initialized);
            } else {
                if(movieProvinceCode != null && TextUtils.equals(movieProvinceCode, code)) {
                    ProxyLog.debug("LocalData", "222... , save curProvinceCodeMovie = " + movieProvinceCode + "curPkg = "+ packageName+ " , mIsInit = " + initialized);
                    return;
                }
                movieProvinceCode = code;
                putString("provinceCodeByUserMovie", movieProvinceCode);
                ProxyLog.debug("LocalData", "cur is not iptvpkg , save curProvinceCodeMovie = " + movieProvinceCode + " , curPkg = "+ packageName + " , mIsInit = " + initialized);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a null context no preferences are opened and initialized stays null. Every getter then
     * returns its default, and isIptvPackage returns false through its catch.
     */
    private LocalData(Context context) {
        if (context == null)
            return;
        String fileName = "cc_iptv_base_info";
        initPreferences(context, fileName);
    }

    private void initPreferences(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Created false so the isIptvPackage call on the next line does the package lookup and
        // caches its result.
        initialized = new AtomicBoolean(false);
        isIptvPkg = isIptvPackage();
    }

    public String getString(String key) {
        if (preferences == null)
            return null;

        if (key == null || key.isEmpty())
            return null;

        try {
            // A missing key gives "" here, while a null file, a null or empty key, or an exception
            // gives null. getProvinceCode treats both as empty.
            return preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putString(String key, String value) {
        if (preferences == null)
            return;

        if (key == null || key.isEmpty())
            return;

        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // apply updates the in-memory values at once and writes to disk asynchronously, so a
            // read right after this sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key) {
        if (preferences == null)
            return false;

        if (key == null || key.isEmpty())
            return false;

        try {
            return preferences.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBoolean(String key, boolean value) {
        if (preferences == null)
            return;

        if (key == null || key.isEmpty())
            return;

        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void putInt(String key, int value) {
        if (preferences == null)
            return;

        if (key == null || key.isEmpty())
            return;

        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getInt(String key) {
        if (preferences == null)
            return 0;

        if (key == null || key.isEmpty())
            return 0;

        try {
            return preferences.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tries SkyContext first and falls back to ActivityThread.currentApplication through
     * reflection when that failed or gave null. Failures in either step are caught, so the result
     * can still be null.
     */
    private static Application getApplication() {
        if (application == null) {
            try {
                Context context = SkyContext.getContext();
                application = (Application) context;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (application == null) {
            // fall back to the current application via reflection
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method method = clazz.getMethod("currentApplication");
                application = (Application) method.invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    /**
     * Compares the package name with "com.selsarix.iptv" once and caches the result, along with
     * the name that the debug logs print. Any exception, such as a null initialized or a null
     * application, returns false without caching, so a later call tries again.
     */
    private boolean isIptvPackage(){
        try{
            if(initialized.get()) {
                return isIptvPkg;
            } else {
                packageName = getApplication().getPackageName();
                isIptvPkg = packageName.equals("com.selsarix.iptv");
                initialized.set(true);
                return isIptvPkg;
            }
        }catch (Exception e){
            return false;
        }
    }
}
