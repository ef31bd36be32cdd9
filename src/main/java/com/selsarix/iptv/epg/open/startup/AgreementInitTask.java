/*
 * Runs AgreementManager's init as a non-essential startup task ordered after InjectInitTask, then
 * logs the elapsed milliseconds.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;

import java.util.ArrayList;
import java.util.List;

public class AgreementInitTask extends Task {

    @Override
    public List<Class<? extends Task>> getDependencies() {
        List<Class<? extends Task>> arrayListOf = new ArrayList();
        // Listing InjectInitTask makes the scheduler run it first, so the providers and routers it
        // installs are already set when AgreementManager.init runs.
        arrayListOf.add(InjectInitTask.class);
        return arrayListOf;
    }

    @Override
    public boolean isEssential() {
        return false;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();
        AgreementManager.getInstance().init();
        ProxyLog.info("Task:","AgreementManagerInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
