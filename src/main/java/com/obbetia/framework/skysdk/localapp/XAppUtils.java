/*
 * Finds the top activity of the most recent running task and the process that activity runs in.
 * getRunningProcessName builds on getRunningTopActivity. Both swallow every exception and return
 * null or the empty string instead.
 */
package com.obbetia.framework.skysdk.localapp;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class XAppUtils {

    public static ComponentName getRunningTopActivity(Context context){
        ComponentName topActivity = null;
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> mRunningTasksInfo = mActivityManager.getRunningTasks(1);
            // An empty task list throws here and is caught, so the result stays null.
            topActivity = mRunningTasksInfo.get(0).topActivity;
        }catch (Exception e){
        }
        return topActivity;
    }

    public static String getRunningProcessName(Context context){
        String processName = "";
        try {
            ComponentName topActivity = getRunningTopActivity(context);
            PackageManager pm = context.getPackageManager();
            // Any lookup failure leaves the empty string.
            ActivityInfo info = pm.getActivityInfo(topActivity, 0);
            processName = info.processName;
        }catch (Exception e){
        }
        return processName;
    }
}
