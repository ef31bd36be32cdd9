package com.selsarix.iptv.epg.pushlog;

import android.app.Application;
import android.content.Intent;

/**
 * Hands a push message on to the message-box app (PushServer): a broadcast to the message box's
 * package that names the app the message is for.
 */
public class MsgBoxPushHandler {

    public static void handlePushMessage(Application application, String tag, String msgId, String pkg,
                                         int appNameRes, String msgBoxPkg, String msg) {
        Intent intent = new Intent(msgBoxPkg + ".PUSH_MESSAGE");
        intent.setPackage(msgBoxPkg);
        intent.putExtra("tag", tag);
        intent.putExtra("msgId", msgId);
        intent.putExtra("pkg", pkg);
        intent.putExtra("appName", application.getString(appNameRes));
        intent.putExtra("msg", msg);
        application.sendBroadcast(intent);
    }
}
