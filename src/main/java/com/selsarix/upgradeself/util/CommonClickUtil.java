/*
 * Launches the action described by an OnClickData. startIntentSimple checks the action and builds
 * the Intent, then launchLocally dispatches it by the dowhat string as an activity start, a
 * service start, a global broadcast or a local broadcast. When a launch fails and the data carries
 * an exception fallback, that fallback goes through the same steps recursively, so a chain of
 * fallbacks is walked until one launches or the chain ends.
 */
package com.selsarix.upgradeself.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.bean.OnClickData;

public class CommonClickUtil {

    /**
     * Starts the click target; on failure falls back to its exception action.
     */
    public static  boolean startIntentSimple(Context context,OnClickData onClickData) {

        ProxyLog.debug("CommonClickUtil", "simpleStartIntent : " + onClickData);

        // An empty action means there is nothing to dispatch, so false is returned before any
        // Intent is built.
        if (TextUtils.isEmpty(onClickData.getDowhat())) {
            return false;
        }

        Intent intent = onClickData.buildIntent(context);

        if (intent == null) {
            return false;
        }

        // From here the method returns true in every case unless a fallback itself returns false;
        // a failure with no fallback still yields true.
        boolean success = launchLocally(context, onClickData, intent);
        if (!success) {
            if (onClickData.getException() != null && onClickData.getException().getValue() != null) {
                OnClickData exceptionClick = onClickData.getException().getValue();
                return startIntentSimple(context, exceptionClick);
            } else if (!TextUtils.isEmpty(onClickData.packagename)){
                ProxyLog.debug("CommonClickUtil", "simpleStartIntent error,launch appstore default detail page");
                return true;
            }
        }

        return true;

    }

    public static boolean launchLocally(Context context, OnClickData onclick, Intent intent) {
        // Only a version code of zero or less takes the launch path; a positive version code, like
        // an unrecognised dowhat, skips launching and returns true.
        if(onclick.getVersioncode() <= 0) {
            ProxyLog.debug("HomeClick", "launch locally.");
            try {
                if (onclick.getDowhat().equals("startActivity")) {
                    // Starting an activity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } else if (onclick.getDowhat().equals("startService")) {
                    context.startService(intent);
                    return true;
                } else if (onclick.getDowhat().equals("sendBroadcast")) {
                    context.sendBroadcast(intent);
                    return true;
                } else if (onclick.getDowhat().equals("sendInternalBroadcast")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return true;
                }
            } catch(Exception e) {
                // Any exception thrown by the launch is reported as false, which lets
                // startIntentSimple try the fallback.
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
