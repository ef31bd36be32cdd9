/*
 * Controls app-wide exit and restart. recordStartTime stores a launch timestamp in a static field,
 * and exitApp later turns it into a session-length report before it finishes all activities and
 * kills the process. clearAndRestart wipes the province code and the schedule, DMP, try-watch and
 * VIP state, then finishes the activities and relaunches through restartApp. restartApp starts the
 * launcher activity and kills the current process. Each method builds a Handler with no arguments,
 * so it must run on a thread that has a Looper.
 */
package com.selsarix.iptv.epg.uitls;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.ActivityLifecycleServer;
import com.selsarix.iptv.epg.EpgActivity;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.presenter.TryWatchLimitManager;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class AppGlobalUtils {
    /** 记录启动APP的时间 */
    private static long startTime;
    /**
     * 记录启动APP的时间
     */
    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void exitApp() {
        Logger.debug("exit app----AppGlobalUtils-eixtApp---- exitApp");
        // A zero time means the start was never recorded or was already reported, and resetting it
        // to 0 below stops a second exitApp call from reporting again. For example, a start at
        // 1,000 ms and an exit at 61,000 ms reports 60,000 ms.
        if (startTime > 0) {
            StatUtils.reportExitApp(LocalData.getInstance().getProvinceCode(), System.currentTimeMillis() - startTime);
            startTime = 0;
        }
        // 关闭所有Activity
        ActivityLifecycleServer.getInstance().finishAllActivities();
        // 杀进程
        long delayMillis = 1700;
        // The kill is posted 1700 ms later so the activity finishes requested above can be handled
        // on this thread's looper first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug("exit app----kill process ");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, delayMillis);
    }
    public static void restartApp() {
        // The 200 ms delay lets the activity finishes issued by clearAndRestart be handled on this
        // looper before the relaunch and the kill.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = SkyContext.getContext();
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 200);
    }

    public static void clearAndRestart() {
        // Stored data is cleared before the activities finish and the app restarts, so the next
        // launch starts with no province selected and no cached schedule, DMP, watch or VIP data.
        EpgDataApi.getInstance().setProvinceCode("");
        ScheduleInfoApi.getInstance().clearAll();
        DmpControl.clearDmpData();
        TryWatchLimitManager.getInstance().resetWatchRecord();
        VipManager.getInstance().setSavedSourceId("");
        VipManager.getInstance().clearVipServices();
        ChannelManager.getInstance().release();

        ActivityLifecycleServer.getInstance().finishAllActivities();
        restartApp();
    }

    /**
     * Unlike clearAndRestart, this keeps all stored data and the process and only replaces the
     * activity stack with a new EpgActivity.
     */
    public static void finishEpg() {
        ActivityLifecycleServer.getInstance().finishAllActivities();
        EpgActivity.start();
    }
}
