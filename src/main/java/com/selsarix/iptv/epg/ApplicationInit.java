/*
 * Runs application startup. It caches the Application in SkyContext, starts a chain of init tasks
 * on the Bolts background executor, and runs the image-loader task again on the calling thread. It
 * then sets up the self-upgrade manager with the device brand and type, and turns on log
 * collection when a settings switch reads "1". The constructor only stores the Application; all
 * work happens in init.
 */
package com.selsarix.iptv.epg;

import android.app.Application;

import bolts.Task;

import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.open.startup.AgreementInitTask;
import com.selsarix.iptv.epg.open.startup.DensityUtilInitTask;
import com.selsarix.iptv.epg.open.startup.ImageLoaderInitTask;
import com.selsarix.iptv.epg.open.startup.InjectInitTask;
import com.selsarix.iptv.epg.open.startup.NewActivityInitTask;
import com.selsarix.iptv.epg.open.startup.OtherInitTask;
import com.selsarix.iptv.epg.open.startup.SkyDataerInitTask;
import com.selsarix.iptv.epg.pushlog.SalvageLogUtil;
import com.selsarix.iptv.plugin.common.commonsetting.CommonSettingHelper;
import com.selsarix.iptv.plugin.common.util.AppInfoUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.torvelia.task.core.TaskChain;

import java.io.Serializable;

public class ApplicationInit implements Serializable {


    private Application application;

    public ApplicationInit(Application application) {
        this.application = application;
    }

    public void init() {
        DateUtil.recordTime("IPTVApplication onCreate");
        // Process ID and version code are read only for the startup log line.
        final int curProcess = android.os.Process.myPid();
        int curVersonCode = AppInfoUtils.getVersionCode(application);
        Logger.debug("IPTVApplication", "application onCreate , iptv curProcess = " + curProcess + " , curVersonCode = " + curVersonCode);

        //缓存application context
        SkyContext.setContext(application);

        // The returned instance is unused; the call only makes sure the singleton exists before
        // the tasks start.
        ActivityLifecycleServer.getInstance();
        // The chain runs on a background executor, so init continues past this point while those
        // tasks may still be running. The code below must not rely on them having finished.
        TaskChain.with(Task.BACKGROUND_EXECUTOR).setDebug(true)
                .add(new DensityUtilInitTask())
                .add(new ImageLoaderInitTask())
                .add(new OtherInitTask())
                .add(new NewActivityInitTask())
                .add(new InjectInitTask())
                .add(new SkyDataerInitTask())
                .add(new AgreementInitTask())
                .build().start();
        // ImageLoaderInitTask also sits in the chain above. This extra run executes synchronously
        // on the calling thread, so the image loader is set up before init returns.
        initImageLoader();
        UpgradeSelfManager.getInstance().init(AppInfoUtils.getApplication(), DeviceInfoImpl.getInstance().getBrand(), DeviceInfoImpl.getInstance().getDeviceType());
        // Clears the in-progress flag at startup, so the upgrade manager does not begin in the
        // in-progress state.
        UpgradeSelfManager.getInstance().setUpgradeInProgress(false);
        try {
            // The switch value is trimmed, so " 1 " counts as on. A null value throws on trim and
            // is caught below, so startup continues with log collection off.
            if ("1".equals(CommonSettingHelper.getLogccSwitch().trim())) {
                SalvageLogUtil.initLogcc();
                ProxyLog.debug("IPTVApplication", "LogccSwith is on");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImageLoader() {
        try {
            long startImageLoaderInitTime = System.currentTimeMillis();
            new ImageLoaderInitTask().execute();
            // Elapsed wall-clock milliseconds for the synchronous run, logged for timing.
            long imageLoaderInitTimeDiff = System.currentTimeMillis() - startImageLoaderInitTime;
            ProxyLog.info("Task:", "ImageLoaderInit spend time: " + imageLoaderInitTimeDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
