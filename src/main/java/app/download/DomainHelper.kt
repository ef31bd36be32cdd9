/*
 * Keeps a process-wide list of domain groups and probes each group's domains in a background loop.
 * The singleton ins loads groups from the live cache on creation when the cache returns data, and
 * startDomainCheck replaces them later. Both paths seed each group's useLessDomains with all of
 * its domains and then restart the probe job. getUsefulBackupUrls asks the first group whose
 * domainKey occurs in a URL for backup URLs. The loop waits 15 seconds, checks items one second
 * apart, rewrites each group's two lists after its items are done, and repeats every 30 minutes.
 */
package app.download

import app.cache.live.LiveCacheHelper
import app.http2.SdkLog
import app.model.DomainData
import app.model.DomainGroup
import app.model.DomainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DomainHelper private constructor() {
    /**
     * Holds the running probe loop so that a restart can cancel it; it stays null until the first
     * check starts.
     */
    private var job: Job? = null
    var domains = mutableListOf<DomainGroup>()

    init {
        LiveCacheHelper.ins.getCacheDomains()?.let {
            SdkLog.debug("DomainHelper","get domainData ${it.data}")
            val domainData = it.data as DomainData
            domains.addAll(domainData.domains)
            domains.forEach { group ->
                group.useLessDomains.addAll(group.domains)
            }
            startCheck()
        }
    }

    /**
     * Only the first matching group answers. A URL that matches no domainKey, or an empty group
     * list, gives an empty list.
     */
    fun getUsefulBackupUrls(url: String): List<String> {
        domains.forEach {
            if (url.contains(it.domainKey)) {
                return it.getUsefulBackupUrls(url)
            }
        }
        return emptyList()
    }

    fun startDomainCheck(domain: List<DomainGroup>) {
        domains.clear()
        domains.addAll(domain)
        domains.forEach { group ->
            group.useLessDomains.addAll(group.domains)
        }
        startCheck()
    }

    // Probes every domain item periodically and stores the results on its group.
    private fun startCheck() {
        // Cancels the earlier loop so a restart does not leave it probing alongside the new one.
        // The cancellation takes effect at the old loop's next delay.
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
        job = GlobalScope.launch(Dispatchers.IO) {
            delay(15000L)
            while (true) {
                SdkLog.debug("domainCheck","start ..")
                domains.forEach { group ->
                    SdkLog.debug("domainCheck","group ${group.serviceModule}")
                    val useLessDomains = mutableListOf<DomainItem>()
                    val usefulDomains = mutableListOf<DomainItem>()
                    group.domains.forEach { item ->
                        SdkLog.debug("domainCheck","item ${item.label}")
                        try {
                            val data = ApiClients.domainService.checkDomain(item.url)
                            if (data.isSuccess) {
                                SdkLog.debug("domainCheck","item ${item.label} check result ok")
                                usefulDomains.add(item)
                            }else {
                                SdkLog.debug("domainCheck","item ${item.label} check result false")
                                useLessDomains.add(item)
                            }
                        }catch (e: Exception) {
                            e.printStackTrace()
                            SdkLog.debug("domainCheck","item ${item.label} check result err")
                            useLessDomains.add(item)
                        }
                        delay(1000L)
                    }
                    group.useLessDomains.clear()
                    group.useLessDomains.addAll(usefulDomains)
                    group.usefulDomains.clear()
                    group.usefulDomains.addAll(useLessDomains)
                }
                delay(DOMAIN_CHECK_INTERVAL)
            }
        }
    }

    companion object {
        val ins: DomainHelper = DomainHelper()

        /**
         * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
         */
        private const val DOMAIN_CHECK_INTERVAL = 1000L * 60 * 30
    }
}
