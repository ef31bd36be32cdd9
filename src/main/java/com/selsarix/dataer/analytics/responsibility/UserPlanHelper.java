/*
 * Tracks whether the "user_improve_value" soft setting is on and uses it to filter events by
 * level. init reads the setting on a background task and, on high-version systems only, registers
 * an observer that rereads it on each change. isIntercept blocks an event only when the system is
 * high-version, the setting is off and the level is above LEVEL_FIVE. Off the main thread it first
 * loads the setting synchronously if loading has not finished; on the main thread it answers from
 * the current values.
 */
package com.selsarix.dataer.analytics.responsibility;

import android.net.Uri;
import android.os.Looper;

import com.selsarix.dataer.analytics.http.SelsarixTaskManager;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.tools.CheckUtils;
import com.selsarix.os.softsettings.sdk.SoftSettingsClient;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.util.concurrent.atomic.AtomicBoolean;

public class UserPlanHelper {
    /**
     * Defaults to true, so before the setting is read, or if reading it throws, nothing is
     * intercepted.
     */
    private boolean isOpenUserPlan = true;
    private boolean isHighVersionSystem;
    private final AtomicBoolean atomicBoolean = new AtomicBoolean(false);

    private static class InstanceHolder {
        static final UserPlanHelper INSTANCE = new UserPlanHelper();
    }

    public static UserPlanHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(){
        SelsarixTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    private void initData() {
        // atomicBoolean marks whether initData has finished; it is cleared first so that a worker
        // thread calling isIntercept meanwhile sees loading as unfinished.
        atomicBoolean.set(false);
         isHighVersionSystem = CheckUtils.isHighVersionSystem();
        if (isHighVersionSystem) {
            try {
                isOpenUserPlan = SoftSettingsClient.getBoolean(SkyDataer.onCore().getContext().getContentResolver(), "user_improve_value");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even when getBoolean threw, so isIntercept does not retry a failed read.
        atomicBoolean.set(true);
        registerObserver();
    }

    private void registerObserver() {
        if (!isHighVersionSystem) {
            return;
        }
        SoftSettingsClient.registerObserver(SkyDataer.onCore().getContext().getContentResolver(), new SoftSettingsClient.OnSettingChangeListener() {
            @Override
            public void onChanged(boolean selfChange, Uri uri, String key) {
                if ("user_improve_value".equals(key)) {
                    isOpenUserPlan = SoftSettingsClient.getBoolean(SkyDataer.onCore().getContext().getContentResolver(), "user_improve_value");
                }
            }
        });

    }

    public boolean isIntercept(int dataLevel) {
        // The main thread never runs initData here, which keeps the setting read off it.
        if (isMainThread()) {
            return isInterceptInternal(dataLevel);
        } else {
            if (!atomicBoolean.get()) {
                initData();
            }
            return isInterceptInternal(dataLevel);
        }
    }

    private boolean isInterceptInternal(int dataLevel) {
        // A level equal to LEVEL_FIVE's value always passes; anything higher is intercepted only
        // while the system is high-version and the setting is off.
        return isHighVersionSystem && !isOpenUserPlan && dataLevel > EventLevel.LEVEL_FIVE.getLevel();
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
