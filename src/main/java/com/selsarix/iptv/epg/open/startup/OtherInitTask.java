/*
 * Runs the remaining startup setup in one fixed sequence: SkyApplication and SpUtils2 first, then
 * the ScheduleInfoApi and OftenWatchApi singletons, pay-server verification, the plugin manager, a
 * LaboratoryManager instance and the IPTV receiver. The elapsed time is logged last.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.base.utils.LaboratoryManager;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.model.OftenWatchApi;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.open.plugin_v6.PluginManager;
import com.selsarix.iptv.epg.presenter.IPTVReceiver;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.vippay.http.method.util.PayServerVerificationManager;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class OtherInitTask extends Task {

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();

        SkyApplication.init(SkyContext.getContext());
        SpUtils2.init();

        // The returned instances are discarded; these calls only make the singletons exist early,
        // on this task's thread.
        ScheduleInfoApi.getInstance();

        OftenWatchApi.getInstance();

        PayServerVerificationManager.INSTANCE.init(SkyContext.getContext());

        PluginManager.init(SkyContext.getContext());
        //初始化实验管理器
        new LaboratoryManager();

        // Unlike the steps above, the receiver is initialized with AppInfo2's application instead
        // of SkyContext.
        IPTVReceiver.getInstance().init(AppInfo2.getApplication());

        ProxyLog.info("Task:","OtherInit 执行耗时: " + (System.currentTimeMillis() - st));
    }

}
