/*
 * Registers the account receiver on the AccountImpl singleton as a non-essential startup task,
 * ordered after ServerVerificationInitTask, and logs how many milliseconds that took.
 */
package com.selsarix.iptv.epg.open.startup;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.open.account.AccountImpl;

import java.util.ArrayList;
import java.util.List;

public class AccountInitTask extends Task {

    @Override
    public List<Class<? extends Task>> getDependencies() {
        ArrayList<Class<? extends Task>> arrayListOf = new ArrayList();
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
        // The timer spans only this single call, so the logged figure is the registration cost
        // alone.
        AccountImpl.getInstance().registerAccountReceiver();
        ProxyLog.info("Task:","AccountInit 执行耗时: " + (System.currentTimeMillis() - st));
    }
}
