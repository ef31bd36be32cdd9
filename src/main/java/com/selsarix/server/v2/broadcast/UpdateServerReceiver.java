/*
 * Listens for a broadcast with a fixed action string and asks ServerVerifier to clear its cached
 * server hosts; null intents and other actions are ignored.
 */
package com.selsarix.server.v2.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.ServerVerifier;

public class UpdateServerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null){
            if ("com.coocaaa.ACTION.SERVER_HOST.CLEAR".equals(intent.getAction())){
                ProxyLog.info("server","com.coocaaa.ACTION.SERVER_HOST.CLEAR clear native cache");
                // Exceptions from clearing are printed and swallowed rather than thrown from
                // onReceive.
                try {
                    ServerVerifier.INSTANCE.clear(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
