/*
 * Holds one service module's domain list as mapped by Gson and builds backup request URLs from it.
 * domainKey turns the module name into the default host, and getUsefulBackupUrls swaps that host
 * in a URL for each stored domain. The two private lists are created empty on first read, so the
 * public accessors' !! never throws.
 */
package app.model

import app.download.ApiClients
import com.google.gson.annotations.SerializedName

data class DomainGroup(
    @JvmField
    @SerializedName("domains")
    val domains: MutableList<DomainItem>,
    @JvmField
    @SerializedName("serviceModule")
    val serviceModule: String
) {
    /**
     * The getter creates and stores an empty list on first read, and later reads return that same
     * instance.
     */
    private var _usefulDomains: MutableList<DomainItem>? = null
        get() {
            if (null == field) {
                field = mutableListOf<DomainItem>()
            }
            return field
        }
    private var _uselessDomains: MutableList<DomainItem>? = null
        get() {
            if (null == field) {
                field = mutableListOf<DomainItem>()
            }
            return field
        }


    /**
     * Known module names map to ApiClients constants, so "sdk_report" gives BI_DOMAIN, while other
     * names serve as the host themselves.
     */
    val domainKey: String
        get() {
            return when (serviceModule) {
                SERVICE_MODULE_SDK_EPG_STATIC -> {
                    ApiClients.LIVING_INFO_DOMAIN
                }
                SERVICE_MODULE_SDK_EPG_PLAY -> {
                    ApiClients.LIVING_PLAY_DOMAIN
                }
                SERVICE_MODULE_SDK_INIT -> {
                    ApiClients.INIT_DOMAIN
                }
                SERVICE_MODULE_SDK_REPORT -> {
                    ApiClients.BI_DOMAIN
                }
                else -> {
                    serviceModule
                }
            }
        }

    val usefulDomains: MutableList<DomainItem> get() {
        return _usefulDomains!!
    }

    // Builds one URL per backup domain by swapping the default host in [url].
    fun getUsefulBackupUrls(url: String): List<String> {
        if (useLessDomains.isEmpty()) {
            return emptyList<String>()
        } else {
            return useLessDomains.mapNotNull {
                // Skips entries equal to the default host, whose replacement would only reproduce
                // the input URL.
                if (this.domainKey == it.domain) {
                    return@mapNotNull null
                }
                return@mapNotNull url.replace(this.domainKey, it.domain).let { urlAddress ->
                    if (urlAddress.startsWith(("http://")) || urlAddress.startsWith(("https://"))) {
                        urlAddress
                    } else {
                        "http://${urlAddress}"
                    }
                }
            }.toMutableList()
        }
    }

    val useLessDomains: MutableList<DomainItem> get() {
        return _uselessDomains!!
    }

    companion object {
        private const val SERVICE_MODULE_SDK_INIT = "sdk_init";
        private const val SERVICE_MODULE_SDK_EPG_STATIC = "sdk_epg_static";
        private const val SERVICE_MODULE_SDK_EPG_PLAY = "sdk_epg_play";
        private const val SERVICE_MODULE_SDK_REPORT = "sdk_report";
    }

}
