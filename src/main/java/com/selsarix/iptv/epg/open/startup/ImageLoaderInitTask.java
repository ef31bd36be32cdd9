/*
 * Initializes ImageLoader2 with the SkyContext at most once per process, guarded by a static flag,
 * and logs the elapsed time.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.util.imageloader.ImageLoader2;

public class ImageLoaderInitTask extends Task {

    /**
     * It is static and volatile, so any instance or thread sees a finished init; it is set only
     * after init returns without throwing.
     */
    private volatile static boolean initialized = false;

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();

        if (initialized) {
            ProxyLog.warn("Task:", " ImageLoader初始化完成  ");
            return;
        }

        try {
            ImageLoader2.getInstance().init(SkyContext.getContext());
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProxyLog.info("Task:","ImageLoaderInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
