/*
 * Installs host-side implementations into shared plugin holders: the method router's host
 * resolver, the device-info provider, a common-header server built on SkyContext, the
 * config-center dispatcher listener and the account provider. AgreementInitTask depends on this
 * task, so these bindings exist before agreement init. ServerVerificationInitTask makes the same
 * setDelegate call with HostResolverImpl.getResolver(). The elapsed time is logged at the end.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.ConfigRouterImpl;
import com.selsarix.iptv.epg.open.CommonHeaderServer;
import com.selsarix.iptv.epg.open.HostResolverImpl;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.account.AccountManager;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.base.utils.plugin.PluginDispatcher;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class InjectInitTask extends Task {

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();

        //接入路由
        MethodRouterHolder.getInstance().setDelegate(HostResolverImpl.getResolver());
        //公参Provider
        DeviceInfoServer.getInstance().setProvider(DeviceInfoImpl.getInstance());
        //公参server
        CommonHeaderServerHolder.getInstance().setServer(new CommonHeaderServer(SkyContext.getContext()));
        //到配置中心的路由
        PluginDispatcher.getInstance().setListener(new ConfigRouterImpl());
        //AccountManager设置
        AccountManager.getInstance().setProvider(AccountImpl.getInstance());

        ProxyLog.info("Task:","InjectInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
