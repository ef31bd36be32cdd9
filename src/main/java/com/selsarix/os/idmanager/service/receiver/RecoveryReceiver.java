package com.selsarix.os.idmanager.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsarix.os.idmanager.compatibe.HighSystemIdProvider;
import com.selsarix.os.idmanager.service.util.IdLogger;

/**
 * The factory reset starts: the oaid, aaids and vaids are dropped.
 */
public class RecoveryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.obbetia.broadcast.recovery.start".equals(intent.getAction())) {
            return;
        }
        IdLogger.logDebug("RecoveryReceiver", "recovery: clear ids");
        new HighSystemIdProvider().clearAllData();
    }
}
