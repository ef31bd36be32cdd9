/*
 * Initializes three screen helpers (the UIUtil resolution divisor, ScreenUtil and ScreenHelper)
 * from the shared SkyContext, then logs the elapsed milliseconds; it overrides no dependency list.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.util.ScreenHelper;

public class DensityUtilInitTask extends Task {

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();
        UIUtil.initResolutionDiv(SkyContext.getContext());
        ScreenUtil.init(SkyContext.getContext());
        // The returned instance is discarded; the call is made only so that getInstance runs with
        // the context.
        ScreenHelper.getInstance(SkyContext.getContext());

        ProxyLog.info("Task:","DensityUtilInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
