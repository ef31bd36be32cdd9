/*
 * Opens a URL in a separate browser app. The URL is first passed through the host resolver, then
 * sent in an explicit intent, and the activity is started only when the package manager finds one
 * to handle it. Any exception is printed and swallowed.
 */
package com.selsarix.iptv.epg.uitls

import android.content.Intent
import android.content.pm.PackageManager
import com.selsarix.base.utils.log.Logger
import com.selsarix.iptv.epg.open.HostResolverImpl
import com.obbetia.framework.skysdk.ipc.SkyContext

class BrowserLauncher {

    companion object Helper {
        val TAG = "ActivityManager"

        fun openUrl(url: String) {
            try {
                val browserUrl = HostResolverImpl.getInstance().resolveUrl(url)

                val intent = Intent("selsarix.intent.action.browser")
                intent.setPackage("com.selsarix.app_browser")
                intent.putExtra("url", browserUrl)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val pm = SkyContext.getContext().packageManager
                // Checking resolution first avoids ActivityNotFoundException when the browser
                // package is absent; a non-null result means a matching activity exists.
                val activities = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

                if (activities != null) {
                    SkyContext.getContext().startActivity(intent)
                    Logger.d(TAG, "app_browser$browserUrl")
                } else {
                    // no activity handles the browser intent, so nothing is started
                    Logger.d(TAG, "webview$browserUrl")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
