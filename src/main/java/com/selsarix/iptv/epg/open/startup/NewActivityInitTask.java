package com.selsarix.iptv.epg.open.startup;

import android.os.Handler;
import android.os.Looper;

import com.torvelia.task.base.Task;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.EpgActivity;

public class NewActivityInitTask extends Task {

    /**
     * The only essential task shown; the others return false here.
     */
    @Override
    public boolean isEssential() {
        return true;
    }

    @Override
    public void execute() {
        long st = System.currentTimeMillis();
        // The instance is created and dropped, so only its constructor's side effects count. An
        // Activity is made on a thread with a Looper (its constructor makes a Handler).
        new Handler(Looper.getMainLooper()).post(EpgActivity::new);
        ProxyLog.info("Task:", "NewActivity 执行耗时: " + (System.currentTimeMillis() - st));

    }
}
