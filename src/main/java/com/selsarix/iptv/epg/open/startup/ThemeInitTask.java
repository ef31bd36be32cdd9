/*
 * Selects the rights-server source that matches ChannelManager's current source sign, after server
 * verification has run, and logs how long that took.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.http.RightsServerModule;
import com.selsarix.iptv.epg.presenter.ChannelManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeInitTask extends Task {

    @Override
    public List<Class<? extends Task>> getDependencies() {
        ArrayList<Class<? extends Task>> arrayListOf = new ArrayList();
        // Because of this dependency, the router delegate and the verification manager are set
        // before selectSourceBySign runs.
        arrayListOf.add(ServerVerificationInitTask.class);
        return arrayListOf;
    }

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();
        //主题初始化
        RightsServerModule.getInstance().selectSourceBySign(ChannelManager.getInstance().getSourceSign());

        // The timing covers both reading the source sign and selecting the source.
        ProxyLog.info("Task:","ThemeInit getSourceAttributeList 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
