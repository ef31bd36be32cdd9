/*
 * OkHttp interceptor that retries a failed call against backup URLs. It first sends the request
 * unchanged and returns a successful response at once. Otherwise it asks DomainHelper for backup
 * URLs and resends the same request to each in order, closing the previous response, until one
 * succeeds.
 */
package app.download

import app.http2.SdkLog
import okhttp3.Interceptor
import okhttp3.Response

class DomainSwitchInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request = chain.request()
        var response: Response? = null
        var exception: Exception? = null
        try {
            response = chain.proceed(request)
        }catch (e: Exception) {
            exception = e
        }
        if (response != null && response.isSuccessful) {
            return response
        }
        val originUrl = request.url().toString()
        val urls = DomainHelper.ins.getUsefulBackupUrls(originUrl)
        SdkLog.debug("domainRetry","$originUrl false, retry count ${urls.size}")
        SdkLog.debug("domainRetry","$originUrl false, retry count ${urls.size}")
        urls.forEach { targetUrl ->
            SdkLog.debug("domainRetry","$originUrl false , try $targetUrl")
            val newRequest = request.newBuilder().url(targetUrl).build()
            try {
                val next = chain.proceed(newRequest)
                response?.close()
                response = next
            }catch (e: Exception) {
                exception = e
            }
            if (response != null && response!!.isSuccessful) {
                return response!!
            }
        }
        // The last exception is rethrown only when no attempt produced a response; otherwise the
        // last unsuccessful response is returned.
        if (response == null && exception != null) {
            throw exception!!
        }
        return response
    }
}
