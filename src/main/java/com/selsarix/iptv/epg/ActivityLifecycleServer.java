package com.selsarix.iptv.epg;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: which are alive (to finish them all on exit) and whether the
 * live-TV screen is in the foreground. Registered on the Application given to SkyContext.
 */
public class ActivityLifecycleServer implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityLifecycleServer instance;

    private final List<Activity> activities = new ArrayList<>();
    private volatile boolean epgActivityForeground = false;

    public static ActivityLifecycleServer getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleServer.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleServer();
                }
            }
        }
        return instance;
    }

    private ActivityLifecycleServer() {
        ((Application) SkyContext.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public boolean isEpgActivityForeground() {
        return epgActivityForeground;
    }

    public void finishAllActivities() {
        List<Activity> alive;
        synchronized (activities) {
            alive = new ArrayList<>(activities);
        }
        for (Activity activity : alive) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof EpgActivity) {
            epgActivityForeground = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof EpgActivity) {
            epgActivityForeground = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
