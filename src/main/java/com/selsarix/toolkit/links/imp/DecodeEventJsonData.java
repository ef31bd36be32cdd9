/*
 * Turns an EventJsonData description into a typed click event. decode dispatches on the cleaned
 * dowhat value: activity, web, service and broadcast requests get an Intent from the matching
 * private helper, while skip-ad and start-view requests need none. The dowhat, bywhat, byvalue and
 * packagename fields it reads are passed through paramCheck and written back into the same object,
 * so decoding changes the caller's data. Helpers return null rather than throw when input is
 * incomplete or unsupported.
 */
package com.selsarix.toolkit.links.imp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selsarix.toolkit.utils.CTLog;
import com.selsarix.toolkit.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class DecodeEventJsonData {

    /**
     * Compared to the cleaned dowhat with case-sensitive equals; startActivity and startWeb share
     * the activity path.
     */
    public static final String DOWHAT_START_ACTIVITY = "startActivity";     //启动指定activity
    public static final String DOWHAT_START_WEB = "startWeb";               //启动指定网页
    public static final String DOWHAT_START_SERVICE = "startService";       //启动指定服务
    public static final String DOWHAT_START_BROADCAST = "sendBroadcast";    //启动指定的广播
    public static final String DOWHAT_SKIP_AD = "skipAd";                   //跳过广告
    public static final String DOWHAT_START_VIEW = "startView";             //启动指定视图

    /**
     * Accepted bywhat values; broadcasts accept only action, and services only action or class.
     */
    private static final String BYWHAT_ACTION = "action";
    private static final String BYWHAT_WEB = "web";
    private static final String BYWHAT_CLASS = "class";
    private static final String BYWHAT_URI = "uri";

    /**
     * 解析jsondata
     *
     * @param context       android app contenxt object
     * @param eventJsonData 解析的jsondata
     * @return EventClickData 构造相应的事件
     */
    public static EventClickData decode(Context context, EventJsonData eventJsonData) {

        if (eventJsonData == null) {
            return null;
        }

        // The cleaned value replaces the field on the caller's object before the empty check, so a
        // value that cleans to empty yields null.
        eventJsonData.dowhat = paramCheck(eventJsonData.dowhat);
        if (eventJsonData.dowhat == null || eventJsonData.dowhat.isEmpty()) {
            return null;
        }

        EventClickData eventClickData;

        // Example: dowhat startActivity, bywhat class, packagename p, byvalue p.Main gives a
        // ClickStartActivityData whose intent targets component p/p.Main in package p with
        // FLAG_ACTIVITY_NEW_TASK.
        if (DOWHAT_START_ACTIVITY.equals(eventJsonData.dowhat) || DOWHAT_START_WEB.equals(eventJsonData.dowhat)) {
            ClickStartActivityData res = new ClickStartActivityData();
            // If the helper returns null, the event is still built and returned, carrying a null
            // target intent.
            res.setTargetIntent(getActivityTargetIntent(context, eventJsonData));
            eventClickData = res;

        } else if (DOWHAT_START_SERVICE.equals(eventJsonData.dowhat)) {
            ClickStartServiceData ccd = new ClickStartServiceData();
            ccd.setTargetIntent(getServiceTargetIntent(context, eventJsonData));
            eventClickData = ccd;

        } else if (DOWHAT_START_BROADCAST.equals(eventJsonData.dowhat)) {
            ClickStartBroadcastData sed = new ClickStartBroadcastData();
            sed.setTargetIntent(getBroadcastTargetIntent(eventJsonData));
            eventClickData = sed;

        } else if (DOWHAT_SKIP_AD.equals(eventJsonData.dowhat)) {
            eventClickData = new ClickSkipADData();

        } else if (DOWHAT_START_VIEW.equals(eventJsonData.dowhat)) {
            CTLog.w("EventClickData,decode,do what == " + eventJsonData.dowhat);
            ClickStartViewData scv = new ClickStartViewData();
            // The whole input object is kept, already holding the cleaned dowhat; nothing else is
            // parsed for this type.
            scv.setEventJsonData(eventJsonData);
            eventClickData = scv;
        } else {
            CTLog.w("EventClickData,decode,do what == " + eventJsonData.dowhat);
            return null;
        }

        eventClickData.setExceptionJson(eventJsonData.exception);
        return eventClickData;
    }

    /**
     * bywhat picks how the target is named: action and web both set the action from byvalue, class
     * sets a component, uri sets data. Any other or empty bywhat falls back to the package's
     * launcher activity. byvalue is required in the named branches and packagename in the
     * fallback; otherwise the result is null.
     */
    private static Intent getActivityTargetIntent(Context context, EventJsonData jsonData) {

        jsonData.bywhat = paramCheck(jsonData.bywhat);
        jsonData.packagename = paramCheck(jsonData.packagename);
        jsonData.byvalue = paramCheck(jsonData.byvalue);

        Intent intent = new Intent();

        if (BYWHAT_ACTION.equals(jsonData.bywhat) || BYWHAT_WEB.equals(jsonData.bywhat)) {
            if (jsonData.byvalue == null || jsonData.byvalue.isEmpty()) {
                CTLog.w("getActivityTargetIntent,eventJsonData by value==null");
                return null;
            }
            intent.setAction(jsonData.byvalue);

        } else if (BYWHAT_CLASS.equals(jsonData.bywhat)) {
            if (jsonData.byvalue == null || jsonData.byvalue.isEmpty()) {
                CTLog.w("getActivityTargetIntent,eventJsonData by value==null");
                return null;
            }
            intent.setClassName(jsonData.packagename, jsonData.byvalue);

        } else if (BYWHAT_URI.equals(jsonData.bywhat)) {
            if (jsonData.byvalue == null || jsonData.byvalue.isEmpty()) {
                CTLog.w("getActivityTargetIntent,eventJsonData by value==null");
                return null;
            }
            intent.setData(Uri.parse(jsonData.byvalue));

        } else {
            if (jsonData.packagename == null || jsonData.packagename.isEmpty()) {
                CTLog.w("getActivityTargetIntent,eventJsonData package name ==null");
                return null;
            }
            // 未指定跳转方式时，启动目标包的入口activity
            jsonData.byvalue = getLauncherActivity(context, jsonData.packagename);
            // The resolved launcher name is also written back to byvalue; it is an empty string
            // when no launcher activity matched.
            intent.setClassName(jsonData.packagename, jsonData.byvalue);
        }

        // Limits resolution to this package in every branch, including action and URI targets.
        intent.setPackage(jsonData.packagename);
        // setFlags replaces any flags with FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from a non-Activity Context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each param key and value goes through StringUtils.replaceBlank and is added as a String
        // extra; a null or empty map adds none. The broadcast and service helpers do the same.
        if (jsonData.params != null && jsonData.params.size() > 0) {
            for (Map.Entry<String, String> entry : jsonData.params.entrySet()) {
                intent.putExtra(StringUtils.replaceBlank(entry.getKey()), StringUtils.replaceBlank(entry.getValue()));
            }
        }

        return intent;
    }

    /**
     * Returns an intent only for bywhat action with a non-empty byvalue, otherwise null;
     * packagename is optional and is set after cleaning.
     */
    private static Intent getBroadcastTargetIntent(EventJsonData jsonData) {

        jsonData.bywhat = paramCheck(jsonData.bywhat);
        if (jsonData.bywhat == null || jsonData.bywhat.isEmpty()) {
            return null;
        }
        if (!BYWHAT_ACTION.equals(jsonData.bywhat)) {
            CTLog.w("getBroadcastTargetIntent,eventJsonData by what==" + jsonData.bywhat);
            return null;
        }

        jsonData.byvalue = paramCheck(jsonData.byvalue);
        if (jsonData.byvalue == null || jsonData.byvalue.isEmpty()) {
            CTLog.w("getBroadcastTargetIntent,eventJsonData by value==null");
            return null;
        }

        Intent intent = new Intent();
        intent.setAction(jsonData.byvalue);

        jsonData.packagename = paramCheck(jsonData.packagename);
        intent.setPackage(jsonData.packagename);

        if (jsonData.params != null && jsonData.params.size() > 0) {
            for (Map.Entry<String, String> entry : jsonData.params.entrySet()) {
                intent.putExtra(StringUtils.replaceBlank(entry.getKey()), StringUtils.replaceBlank(entry.getValue()));
            }
        }

        return intent;
    }

    /**
     * Both bywhat and byvalue must be non-empty, and bywhat must be action or class, or null is
     * returned. Unlike the activity path, it sets no flags and has no launcher fallback.
     */
    private static Intent getServiceTargetIntent(Context context, EventJsonData jsonData) {

        jsonData.bywhat = paramCheck(jsonData.bywhat);
        jsonData.packagename = paramCheck(jsonData.packagename);
        jsonData.byvalue = paramCheck(jsonData.byvalue);

        if (jsonData.bywhat == null || jsonData.bywhat.isEmpty()) {
            return null;
        }
        if (jsonData.byvalue == null || jsonData.byvalue.isEmpty()) {
            CTLog.w("getServiceTargetIntent,eventJsonData by value==null");
            return null;
        }

        Intent intent = new Intent();
        if (BYWHAT_ACTION.equals(jsonData.bywhat)) {
            intent.setAction(jsonData.byvalue);
        } else if (BYWHAT_CLASS.equals(jsonData.bywhat)) {
            intent.setClassName(jsonData.packagename, jsonData.byvalue);
        } else {
            CTLog.w("getServiceTargetIntent,eventJsonData by what==" + jsonData.bywhat);
            return null;
        }

        intent.setPackage(jsonData.packagename);
        if (jsonData.params != null && jsonData.params.size() > 0) {
            for (Map.Entry<String, String> entry : jsonData.params.entrySet()) {
                intent.putExtra(StringUtils.replaceBlank(entry.getKey()), StringUtils.replaceBlank(entry.getValue()));
            }
        }

        return intent;
    }


    /**
     * Finds the first MAIN/LAUNCHER activity declared by the package and returns its class name,
     * or an empty string when the query finds none.
     */
    private static String getLauncherActivity(Context context, String packageName) {
        PackageManager mPm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);

        // MATCH_DISABLED_COMPONENTS lets disabled launcher activities appear in the result too.
        List<ResolveInfo> activitys = mPm.queryIntentActivities(intent, PackageManager.MATCH_DISABLED_COMPONENTS);

        if (activitys != null && activitys.size() > 0) {
            ActivityInfo info1 = activitys.get(0).activityInfo;
            return info1.name;
        }

        return "";
    }

    /**
     * Normalizes dowhat, bywhat, byvalue and packagename via StringUtils.replaceBlank before they
     * are compared or used.
     */
    private static String paramCheck(String param) {
        return StringUtils.replaceBlank(param);
    }


}
