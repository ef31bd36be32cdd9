/*
 * Broadcast receiver that, for any intent it receives, logs the receipt and asks CheckUtils to
 * refresh the strategy using the receiving context.
 */
package com.selsarix.dataer.analytics.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.tools.CheckUtils;

public class RefreshStrategyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProxyLog.debug("StrategyReceiver","receive refresh  Strategy broad");
        CheckUtils.refreshStrategy(context);
    }
}
