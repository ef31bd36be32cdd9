/*
 * Forwards a message type and string map to the push package's service through an explicit intent,
 * with the map serialized into the extras under "map".
 */
package com.elraro.pushapisdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class PushMessageSender {

	public static void sendMessage(Context context, String msgType, HashMap<String, String> messageMap) {
		Intent intent = new Intent("com.elraro.push.action");
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", messageMap);

		intent.putExtra("thrid_app_msg_type", msgType);
		intent.putExtras(bundle);
		intent.setPackage("com.elraro.push");

		context.startService(intent);
	}
}
