package com.selsarix.app.core.http

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * trustAll = true makes the client accept any server certificate and host name; false leaves the
 * builder's certificate checks as they are.
 */
fun OkHttpClient.Builder.trustAllCer(trustAll: Boolean): OkHttpClient.Builder {
    if (!trustAll) {
        return this
    }
    val trustManager = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), null)
    sslSocketFactory(sslContext.socketFactory, trustManager)
    hostnameVerifier { _, _ -> true }
    return this
}
