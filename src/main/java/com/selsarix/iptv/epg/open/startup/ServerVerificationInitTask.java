/*
 * Initializes ServerVerificationManager and then points MethodRouterHolder at the host resolver,
 * logging the elapsed time. AccountInitTask, BootInfoInitTask and ThemeInitTask each list this
 * task as a dependency.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.open.HostResolverImpl;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.serververify.ServerVerificationManager;

public class ServerVerificationInitTask extends Task {

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        // The timing covers both steps.
        long st = System.currentTimeMillis();
        //接口校验初始化
        ServerVerificationManager.INSTANCE.init();
        //接口路由
        MethodRouterHolder.getInstance().setDelegate(HostResolverImpl.getResolver());
        ProxyLog.info("Task:","ServerVerificationManagerInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
