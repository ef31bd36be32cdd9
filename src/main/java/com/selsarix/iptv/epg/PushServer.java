/*
 * Receives push messages and passes each one to MsgBoxPushHandler. The handler gets the
 * application, the push tag and message ID, two fixed package names and the app-name string
 * resource.
 */
package com.selsarix.iptv.epg;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.pushlog.MsgBoxPushHandler;
import com.selsarix.iptv.plugin.common.util.AppInfoUtils;
import com.elraro.pushapisdk.CCPushIntentService;

public class PushServer extends CCPushIntentService {

    @Override
    protected boolean handleMessage(String tag, String msgId, String msg) {
        Logger.debug("PushServer pushId = " + tag + " , msgId = " + msgId + " , msg = " + msg);
        MsgBoxPushHandler.handlePushMessage(AppInfoUtils.getApplication(), tag, msgId, "com.selsarix.iptv", R.string.app_name, "com.selsarix.msgbox.iptv", msg);
        // Always returns true, so every message is reported as handled, whatever MsgBoxPushHandler
        // did with it.
        return true;
    }

}
