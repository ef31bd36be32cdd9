/*
 * Builds the Retrofit services and plain HTTP helpers for several fixed domains on top of two
 * OkHttp clients. The shared `okHttp` client carries logging plus `DomainSwitchInterceptor`. The
 * `domainCheckOkHttp` client carries logging only and backs `domainService` alone. Every service
 * getter builds a new Retrofit instance and proxy on each read. `httpGet` and `httpPost` run
 * blocking calls on the shared client and return the body text, or null when the call throws.
 */
package app.download

import app.http2.SdkLog
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * api 请求类, 有几个不同域名地址
 */
object ApiClients {
    const val INIT_DOMAIN = "http://auapi.livetv.example"
    const val LIVING_INFO_DOMAIN = "http://epgapi.livetv.example"
    const val LIVING_PLAY_DOMAIN = "http://liveapi.livetv.example"
    const val BI_DOMAIN = "http://rlog.livetv.example"

    //创建 OkHttpClient
    val okHttp = OkHttpClient.Builder()
            //设置自定义拦截器
            .addInterceptor(loggingInterceptor())
            .addInterceptor(DomainSwitchInterceptor())
            .build()

    /**
     * Leaves out `DomainSwitchInterceptor`, so requests from `domainService` never pass through
     * it.
     */
    private val domainCheckOkHttp = OkHttpClient.Builder()
            //设置自定义拦截器
            .addInterceptor(loggingInterceptor())
            .build()

    private fun loggingInterceptor() :HttpLoggingInterceptor {
         val loggingInterceptor = HttpLoggingInterceptor().apply {
            // `SdkLog.isEnable` is read once, when each client is built while this object
            // initialises, so changing it later leaves these clients' log level unchanged.
            level =  if (SdkLog.isEnable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
        return loggingInterceptor
    }

    /**
     * As a custom getter this creates a fresh Retrofit and service proxy on every access instead
     * of reusing one.
     */
    val biService : BiApi get() {
        return Retrofit.Builder()
                .client(okHttp)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BI_DOMAIN)
                .build()
                .create(BiApi::class.java)
    }

    /**
     * Pairs the interceptor-free client with `BI_DOMAIN` as its base URL.
     */
    val domainService : DomainCheckApi get() {
        return Retrofit.Builder()
                .client(domainCheckOkHttp)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BI_DOMAIN)
                .build()
                .create(DomainCheckApi::class.java)
    }

    fun httpGet(url : String)  : String?  {
        val request = Request.Builder()
                .url(url)
                .build()
        // `execute()` blocks the calling thread until the response arrives.
        return try {
            // The body is returned for any HTTP status, including error codes. Null comes back
            // only when there is no body or an exception is thrown.
            okHttp.newCall(request).execute().body()?.string()
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }
    }

    fun httpPost(url : String, postBody : String)  : String?  {
        val request = Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), postBody))
                .build()
        return try {
            okHttp.newCall(request).execute().body()?.string()
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }
    }

    val initService : SdkConfigApi get() {
        return Retrofit.Builder()
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(INIT_DOMAIN)
            .build()
            .create(SdkConfigApi::class.java)
    }

    val livingInfoService : LivingInfoApi get() {
        return Retrofit.Builder()
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(LIVING_INFO_DOMAIN)
            .build()
            .create(LivingInfoApi::class.java)
    }

    val livingPlayService : PlayUrlApi get() {
        return Retrofit.Builder()
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(LIVING_PLAY_DOMAIN)
            .build()
            .create(PlayUrlApi::class.java)
    }

}
