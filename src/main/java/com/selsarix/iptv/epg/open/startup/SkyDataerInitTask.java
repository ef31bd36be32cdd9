/*
 * Sets up crash handling, the SkyDataer analytics core and LogApi once per process, but only when
 * AgreementManager holds non-empty user agreement content. Otherwise it logs and returns with the
 * flag still false, so a later run can try again. BootInfoInitTask depends on this task.
 */
package com.selsarix.iptv.epg.open.startup;

import android.text.TextUtils;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.iptv.base.AppCrashHandler;
import com.selsarix.iptv.base.analytics.LogApi;
import com.selsarix.iptv.base.util.BetaModeUtils;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import com.selsarix.iptv.epg.presenter.system.AppConstants;
import com.selsarix.iptv.epg.presenter.system.SystemInfoProvider;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class SkyDataerInitTask extends Task {

    /**
     * The flag is set only after every setup step below returns, so an exception midway leaves it
     * false.
     */
    private static boolean initialized = false;

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        if (initialized) {
            ProxyLog.error("BeeLogInit", "run: isinit=true ");
            return;
        }
        //没有用户协议内容时不初始化
        if (TextUtils.isEmpty(AgreementManager.getInstance().getUserAgreementContent())) {
            ProxyLog.error("BeeLogInit", "getCacheUserAgreement ==null ");
            return;
        }
        // The handler is installed before the timer starts and is then passed to create, so the
        // logged time excludes installation.
        AppCrashHandler.INSTANCE.install();
        //log初始化
        long st = System.currentTimeMillis();


        // Configured with debug mode off, the sensor SDK on, the product id CC_IPTV and the app's
        // default channel.
        SkyDataer.onCore()
                .withChannel(AppConstants.defaultChannelId)
                .withContext(SkyContext.getContext())
                .withDebugMode(false)
                .withProductID("CC_IPTV")
                .withSelsarixSystemConnecter(SystemInfoProvider.getInstance())
                .withSensorSDKenable(true)
                .create(AppCrashHandler.INSTANCE);

        // init and systemInit run after SkyDataer is created; their order is kept as written.
        LogApi.getInstance().init(BetaModeUtils.isBetaServerMode(),
                null,
                SkyContext.getContext());
        LogApi.getInstance().systemInit(SkyContext.getContext());

        initialized = true;

        ProxyLog.info("Task:","SkyDataerInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
