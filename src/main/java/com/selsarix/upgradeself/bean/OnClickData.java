/*
 * Describes how to launch a target app component and turns that description into an Intent. Values
 * are set through chained setters starting from create(packageName). buildIntent then chooses a
 * target by bywhat: an action, an explicit class, a URI, or the package's launcher activity looked
 * up through PackageManager when bywhat is unset or unrecognized or byvalue is blank. params are
 * copied into the Intent as string extras, while dowhat, versioncode and exception are not read by
 * buildIntent.
 */
package com.selsarix.upgradeself.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 拉起应用的数据，用于构建 Intent
 */
public class OnClickData implements Serializable {
    public static final String ATTR_NAME = "onclick";

    /**
     * 包名
     */
    public String packagename;

    /**
     * 查找方式
     * - action
     * - class
     * - uri
     */
    public String bywhat;

    /**
     * 查找对象  action名 class名 或 activity   uri
     */
    public String byvalue;

    public static final String BYWHAT_ACTION = "action";
    public static final String BYWHAT_CLASS = "class";
    public static final String BYWHAT_URI = "uri";


    /**
     * 拉起对象 启动应用 启动activity 启动service 启动广播
     */
    public String dowhat;

    /**
     * dowhat 的取值
     */
    public static final String DOWHAT_SEND_BROADCAST = "sendBroadcast";
    public static final String DOWHAT_SEND_INTERNALBROADCAST = "sendInternalBroadcast";
    public static final String DOWHAT_START_ACTIVITY = "startActivity";
    public static final String DOWHAT_START_SERVICE = "startService";


    /**
     * 参数
     */
    public Map<String, String> params;

    /**
     * application 版本
     */
    public int versioncode;


    /**
     * 异常
     */
    public Exception exception;

    /**
     * Optional URI string applied as Intent data only in the action and class branches of
     * buildIntent; the uri branch takes its data from byvalue instead.
     */
    public String data;

    public String appName;
    public String appType;
    public String appIsThird;


    /**
     * Setters return this so calls chain, as in
     * create(pkg).setBywhat(BYWHAT_CLASS).setByvalue(name).build(); setData is the exception and
     * returns void.
     */
    public OnClickData setPackagename(String packagename) {
        this.packagename = packagename;
        return this;
    }

    public OnClickData setException(Exception e) {
        this.exception = e;
        return this;
    }

    public OnClickData setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OnClickData setVersioncode(int versioncode) {
        this.versioncode = versioncode;
        return this;
    }

    public OnClickData setDowhat(String dowhat) {
        this.dowhat = dowhat;
        return this;
    }

    public OnClickData setByvalue(String byvalue) {
        this.byvalue = byvalue;
        return this;
    }

    public OnClickData setBywhat(String bywhat) {
        this.bywhat = bywhat;
        return this;
    }

    public String getData() {

        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static OnClickData create(String packageName) {
        return new OnClickData().setPackagename(packageName);
    }

    public String getDowhat() {
        return dowhat;
    }

    public String getBywhat() {
        return bywhat;
    }

    public String getByvalue() {
        return byvalue;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Exception getException() {
        return exception;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getPackagename() {
        return packagename;
    }

    /**
     * Returns the same instance unchanged; it only ends a setter chain and performs no checks.
     */
    public OnClickData build() {
        return this;
    }

    /**
     * Returns null only when bywhat is unset and packagename is empty. Every other path returns an
     * Intent, which may carry no component, action or data if nothing resolved. Any launcher
     * fallback also writes into byvalue.
     */
    public Intent buildIntent(Context context) {
        Intent intent = null;
        // The literal text "null" is treated the same as a missing value.
        if (bywhat == null || bywhat.equals("") || bywhat.equals("null")) {
            if (!TextUtils.isEmpty(packagename)) {
                intent = new Intent();
                intent.setPackage(packagename);
                String activityName = getLauncherActivity(context, packagename);
                // byvalue is overwritten with the resolved name, or with an empty string when no
                // launcher activity exists, so toString afterwards shows what was targeted.
                byvalue = activityName;
                if (!TextUtils.isEmpty(activityName)){
                    intent.setClassName(packagename, activityName);
                }
            }
        } else {
            intent = new Intent();
            // Unlike the first branch, an Intent is created even without a package, so a bare
            // action or URI is still returned.
            if (!TextUtils.isEmpty(packagename)) intent.setPackage(packagename);
            if (bywhat.equals(BYWHAT_ACTION) && !TextUtils.isEmpty(byvalue)) {
                intent.setAction(byvalue);
                if (!TextUtils.isEmpty(data)){
                    intent.setData(Uri.parse(data));
                }
            } else if (bywhat.equals(BYWHAT_CLASS) && !TextUtils.isEmpty(byvalue)) {
                // packagename is passed as is, so a class target expects the package to have been
                // set.
                intent.setClassName(packagename, byvalue);
                if (!TextUtils.isEmpty(data)){
                    intent.setData(Uri.parse(data));
                }
            } else if (bywhat.equals(BYWHAT_URI) && !TextUtils.isEmpty(byvalue)) {
                intent.setData(Uri.parse(byvalue));
            } else {
                // Reached for an unknown bywhat or a blank byvalue; for example, bywhat "action"
                // with an empty byvalue ends here and targets the launcher activity instead of any
                // action.
                String activityName = getLauncherActivity(context, packagename);
                byvalue = activityName;
                if (!TextUtils.isEmpty(activityName)){
                    intent.setClassName(packagename, activityName);
                }
            }
        }

        // Extras are added last, so they apply to whichever branch built the Intent.
        if (intent != null && params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }

        return intent;
    }


    /**
     * Queries MAIN/LAUNCHER activities in the package, including disabled ones because of
     * MATCH_DISABLED_COMPONENTS, and takes the first match. Returns an empty string when none is
     * found, and callers then leave the component unset.
     */
    private static String getLauncherActivity(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DISABLED_COMPONENTS);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            return resolveInfo.activityInfo.name;
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "OnClickData={ "
                + "packagename=" + packagename + ", "
                + "bywhat=" + bywhat + ", "
                + "byvalue=" + byvalue + ", "
                + "dowhat=" + dowhat + ", "
                + "versioncode=" + versioncode + ", "
                + "params=" + params + ", "
                + "exception=" + exception + " } ";
    }

    /**
     * 异常时改为拉起的数据
     */
    public static class Exception implements Serializable {
        /**
         * Inside OnClickData the simple name Exception means this nested class, not
         * java.lang.Exception, so the exception field, setException and getException all use this
         * type.
         */
        public OnClickData value;

        public OnClickData getValue() {
            return value;
        }
    }
}
