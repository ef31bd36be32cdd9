/*
 * Schedules an ID upload through UploadIdManager when the "udid.check.success" broadcast arrives,
 * but only if an aaid is already stored under the preference key LowSystemIdProvider.getAaid
 * writes.
 */
package com.selsarix.os.idmanager.compatibe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.SpUtils;

public class UploadIdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.selsarix.broadcast.udid.check.success")) {
            String aaid = SpUtils.getString2(IdApplication.context, "key_id_aaid");
            // An empty "key_id_aaid" ends handling without scheduling; other actions are ignored.
            if (TextUtils.isEmpty(aaid)) {
                IdLogger.logDebug("UploadIdReceiver", "aaid not generate, return.");
                return;
            }
            IdLogger.logDebug("UploadIdReceiver", "start upload id");
            UploadIdManager.getInstance().scheduleUpload();
        }

    }
}
