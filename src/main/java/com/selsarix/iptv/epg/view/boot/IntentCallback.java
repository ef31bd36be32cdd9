/*
 * Callback for handing a received Intent to whoever registered it.
 */
package com.selsarix.iptv.epg.view.boot;

import android.content.Intent;

public interface IntentCallback {
    void onIntentReceived(Intent intent);
}
