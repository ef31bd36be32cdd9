/*
 * Runs a launch description whose fields are public and which can be parsed from JSON. exec hands
 * it to execAction, which first tries a homepage shortcut when params has cmd "startHomePage".
 * execAction then branches on doWhat to start an activity, start a service or send a broadcast.
 * Activity launches are gated by checkPackageVersion and built in startActivityAction. Their
 * failures go to execExceptionAction, which parses exceptionAction into another SkyAction and runs
 * it once with hasException set, so fallbacks never chain beyond one level. The static
 * movieVersionLimit is shared by all calls.
 */
package com.elraro.media.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.app.SkyAppInfo;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.util.Iterator;
import java.util.Map;

public class SkyAction {
    public String packageName; // 要启动的应用的包名
    /**
     * Kept as text and parsed in checkPackageVersion; a null or non-numeric value counts as 0, so
     * any installed version passes.
     */
    public String versionCode; // 要启动的应用的当前版本大于等于的版本
    public String doWhat; // 启动方式，startActivity，startService，sendBroadcast
    public String byWhat; // 启动标志，action，class，uri
    public String byValue; // 启动目标，action name，class name，uri name
    public Map<String,String> params; // 启动参数，服务和页面都支持
    /**
     * JSON of a second SkyAction, parsed only when the activity path fails.
     */
    public String exceptionAction; // 当前action不能满足执行的条件时，执行备选方案

    /**
     * START_EXCEPTION means a fallback was run, whatever its own outcome; the service and
     * broadcast results mean the call was made, not that anything received it.
     */
    public static enum ExecResult {
        START_SUCCESS,
        START_EXCEPTION,
        START_FAILED,
        START_SUCCESS_BC,
        START_SUCCESS_SERVICE,

    }

    /**
     * Defaults to 0, so until it is set to 420000000 or more, two specific action values are
     * redirected to fixed components in startActivityAction.
     */
    public static int movieVersionLimit;

    public static ExecResult exec(Context context, SkyAction action) {
        // Starts with hasException false, which allows exactly one fallback attempt.
        return SkyAction.execAction(context, action, false);
    }

    private static ExecResult execAction(Context context, SkyAction action, boolean hasException) {
        ProxyLog.info("SkyAction", "action = " + SkyJSONUtil.getInstance().compile(action));

        if (action.params != null && "startHomePage".equals(action.params.get("cmd"))) {
            // If the shortcut returns false, dispatch continues below as if no cmd were given.
            if(SkyAction.startHomePage(context, action.params)){
                return ExecResult.START_SUCCESS;
            }
        }

        if ("startActivity".equals(action.doWhat)) {
            // With no package, only byWhat "action" with a non-empty byValue can run; "class" or
            // "uri" without a package goes straight to the fallback.
            if (TextUtils.isEmpty(action.packageName)) { // 包名为空，表示系统Action
                if (TextUtils.isEmpty(action.byValue) || !"action".equals(action.byWhat)) {
                    return execExceptionAction(context, action, hasException);
                }
                return startActivityAction(context, action, hasException);
            } else {
                // The app must be installed with a version at least versionCode, otherwise the
                // fallback runs.
                if (checkPackageVersion(context, action.packageName, action.versionCode)) {
                    return startActivityAction(context, action, hasException);
                }
                return execExceptionAction(context, action, hasException);
            }
        } else if ("startService".equals(action.doWhat)) {
            // The service path has no version check and no fallback; an unknown byWhat returns
            // START_FAILED, and nothing here catches exceptions from startService, so they reach
            // the caller.
            Intent intent = new Intent();
            intent.setPackage(action.packageName);

            if ("action".equals(action.byWhat)) {
                intent.setAction(action.byValue);
            } else if ("class".equals(action.byWhat)) {
                intent.setComponent(new ComponentName(action.packageName, action.byValue));
            } else if ("uri".equals(action.byWhat)) {
                intent.setData(Uri.parse(action.byValue));
            } else {
                return ExecResult.START_FAILED;
            }

            if (action.params != null && action.params.size() > 0) {
                Iterator<String> sIterator = action.params.keySet().iterator();
                while (sIterator.hasNext()) {
                    String key = sIterator.next();
                    intent.putExtra(key, action.params.get(key));
                }
            }

            context.startService(intent);
            return ExecResult.START_SUCCESS_SERVICE;
        } else if ("sendBroadcast".equals(action.doWhat)) {
            Intent intent = new Intent();
            intent.setPackage(action.packageName);
            // Only "action" is honoured for broadcasts; any other byWhat sends an intent carrying
            // just the package and extras.
            if ("action".equals(action.byWhat)) {
                intent.setAction(action.byValue);
            }

            if (action.params != null && action.params.size() > 0) {
                Iterator<String> sIterator = action.params.keySet().iterator();
                while (sIterator.hasNext()) {
                    String key = sIterator.next();
                    intent.putExtra(key, action.params.get(key));
                }
            }
            context.sendBroadcast(intent);
            return ExecResult.START_SUCCESS_BC;
        } else {
            // An unknown doWhat fails at once without trying exceptionAction.
            return ExecResult.START_FAILED;
        }
    }

    /**
     * Builds the activity intent from byWhat and byValue, adds extras and NEW_TASK, and starts it.
     * A missing launch intent or any exception from startActivity hands off to
     * execExceptionAction.
     */
    private static ExecResult startActivityAction(Context context, SkyAction action, boolean hasException) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action.packageName)) {
            intent.setPackage(action.packageName);
            if (TextUtils.isEmpty(action.byValue)) { // action和class为空时，启动应用的默认页面
                // Replaces the Intent built above; returns null if the package has no launcher
                // entry, which moves on to the fallback.
                intent=context.getPackageManager().getLaunchIntentForPackage(action.packageName);
                if (intent == null) {
                    return execExceptionAction(context, action, hasException);
                }
            }
        }

        if ("action".equals(action.byWhat)) {
            // While movieVersionLimit is below 420000000, these two action strings become explicit
            // components in a fixed package; other values, or a larger limit, use the action as
            // given.
            if (movieVersionLimit < 420000000 && action.byValue.equals("selsarix.intent.vip.center.second")) {
                intent.setComponent(new ComponentName("com.elraro.movieplatform", "com.selsarix.vip.center.ChooseListActivity"));
            } else if (movieVersionLimit < 420000000 && action.byValue.equals("selsarix.intent.vip.center")) {
                intent.setComponent(new ComponentName("com.elraro.movieplatform", "com.selsarix.vip.center.MainActivity"));
            } else {
                intent.setAction(action.byValue);
            }
        } else if ("class".equals(action.byWhat)) {
            intent.setComponent(new ComponentName(action.packageName, action.byValue));
        } else if ("uri".equals(action.byWhat)) {
            intent.setData(Uri.parse(action.byValue));
        }

        if (action.params != null && action.params.size() > 0) {
            Iterator<String> sIterator = action.params.keySet().iterator();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                intent.putExtra(key, action.params.get(key));
            }
        }

        // Needed because context may be an application or service context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return ExecResult.START_SUCCESS;
        } catch (Exception ex) {
            ProxyLog.error("SkyAction", "startActivity exception = " + ex.getMessage());
            return execExceptionAction(context, action, hasException);
        }
    }

    private static ExecResult execExceptionAction(Context context, SkyAction action, boolean hasException) {
        // 检查是否已经执行过一次exception action了，如果是则直接返回启动失败，不再执行exception action
        ProxyLog.error("SkyAction", "hasException = " + hasException);
        // Stops recursion: a fallback that fails itself returns START_FAILED and never runs its
        // own exceptionAction.
        if (hasException) return ExecResult.START_FAILED;

        // 如果有配置execption action，则执行exception action；否则返回启动失败
        SkyAction _action = SkyJSONUtil.getInstance().parseObject(action.exceptionAction, SkyAction.class);
        // A null result is treated as no fallback configured.
        if (_action != null) {
            // The nested run's result is only logged; the caller always gets START_EXCEPTION once
            // a fallback was attempted.
            ProxyLog.error("SkyAction", "execExceptionAction, result = " + execAction(context, _action, true));
            return ExecResult.START_EXCEPTION;
        } else {
            return ExecResult.START_FAILED;
        }
    }

    /**
     * True when the package is installed with versionCode at least the parsed version. For
     * example, with version "3", an installed version 5 gives true, an installed version 2 gives
     * false, and a package that is not installed gives false.
     */
    public static boolean checkPackageVersion(Context context, String pname, String version) {
        SkyAppInfo info = SkyAction.getAppInfo(context, pname);

        int verCode = 0;
        try {
            verCode = Integer.parseInt(version);
        } catch (Exception ex) {
            ProxyLog.error("SkyAction", "checkPkgAndVer exception = " + ex.getMessage());
        }

        if (info == null || info.versionCode < verCode) return false;

        return true;
    }

    /**
     * Loads label, icon and version for the package, returning null when PackageManager does not
     * know it; checkPackageVersion reads only versionCode.
     */
    private static SkyAppInfo getAppInfo(Context context, String pname) {
        SkyAppInfo appInfo = new SkyAppInfo();

        PackageInfo packInfo = null;
        try {
            packInfo = context.getPackageManager().getPackageInfo(pname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SkyLogger.e("", "No package found:" + pname);
            return null;
        }
        if (packInfo == null) {
            return null;
        }

        appInfo.appName = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        appInfo.pname = pname;
        appInfo.icon = packInfo.applicationInfo.loadIcon(context.getPackageManager());
        appInfo.versionCode = packInfo.versionCode;
        appInfo.versionName = packInfo.versionName;
        return appInfo;
    }

    /**
     * Starts the class named by the homepage property and reports true once startActivity is
     * called; exceptions from startActivity are not caught here. Null-valued params are skipped,
     * unlike the other paths.
     */
    private static boolean startHomePage(Context context, Map<String, String> params) {
        // Only runs when the configured homepage package is com.elraro.movieplatform; the class
        // comes from persist.service.homepage.cls.
        if(!"com.elraro.movieplatform".equals(SystemProperties.get("persist.service.homepage.pkg")))return false;

        Intent intent = new Intent();
        intent.setClassName("com.elraro.movieplatform", SystemProperties.get("persist.service.homepage.cls"));
        SkyLogger.d("SkyAction", "startHomePage class="+SystemProperties.get("persist.service.homepage.cls"));
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }
}
