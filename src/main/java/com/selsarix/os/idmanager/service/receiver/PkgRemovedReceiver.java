package com.selsarix.os.idmanager.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsarix.os.idmanager.compatibe.HighSystemIdProvider;
import com.selsarix.os.idmanager.service.util.IdLogger;

/**
 * An app was uninstalled (not replaced): its aaid and vaid are removed from the id store.
 */
public class PkgRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        IdLogger.logDebug("PkgRemovedReceiver", "removed: " + pkg);
        new HighSystemIdProvider().removePkgData(pkg);
    }
}
