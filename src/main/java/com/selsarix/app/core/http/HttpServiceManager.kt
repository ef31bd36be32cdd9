/*
 * Wraps a Retrofit service interface over a per-instance OkHttp client and runs calls either
 * synchronously, blocking on a pool thread, or on a pool thread with callbacks. A subclass
 * supplies the service class and sets baseUrl and the timeouts before first touching httpService
 * or httpsService, because the client and both services are built lazily once and read those
 * values only then. The three pooled helpers all go through execute, which checks connectivity,
 * runs the call, and turns a null body or a thrown exception into an ERROR passed to the error
 * callback. Request headers come from headerProvider, which is read on every request.
 */
package com.selsarix.app.core.http

import com.alibaba.fastjson.JSONException
import com.selsarix.app.core.app.AppCoreApplication
import com.selsarix.app.core.utils.isNetworkAvailable
import com.obbetia.framework.skysdk.ccos.CcosProperty
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * T is the Retrofit interface type returned by getServiceClass; each instance builds its own
 * client and services.
 */
abstract class HttpServiceManager<T> {
    private fun getOkHttpClient(): OkHttpClient {
        return client.value
    }


    companion object {
        /**
         * The cached pool is created on first use and shared by every instance; it makes threads
         * on demand, gives each a numbered name, and prints their uncaught exceptions.
         */
        private val httpCallThreadPool: ExecutorService by lazy {
            Executors.newCachedThreadPool(object : ThreadFactory {
                private var threadIndex: Int = 0
                override fun newThread(runnable: Runnable): Thread {
                    var thread: Thread = Thread(runnable, "httpcall_pool_thread_" + threadIndex++)
                    thread.uncaughtExceptionHandler =
                        Thread.UncaughtExceptionHandler { _, e -> e.printStackTrace() }
                    return thread
                }
            })
        }

        /**
         * Runs the call on the calling thread and reports one outcome: doSuccess with a non-null
         * body, or doError.
         */
        fun <T> execute(
            call: Call<T>, doError: (ERROR) -> Unit,
            doSuccess: (T) -> Unit
        ) {
            val context = AppCoreApplication.getAppContext()
            // If no context has been stored yet, the connectivity check is skipped and the call is
            // attempted anyway.
            if (context != null && !isNetworkAvailable(context)) {
                val error = ERROR.NetworkNotConnected
                doError(error)
                return
            }
            try {
                val dataResponse = call.execute()
                val data = dataResponse.body()
                // Retrofit's body() is null for non-2xx responses too, so an HTTP error status
                // also arrives as ServerRetunNullException.
                if (data != null) {
                    doSuccess(data)
                } else {
                    doError(ERROR.ServerRetunNullException)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val error: ERROR = mapError(e)
                doError(error)
            }
        }

        // Runs the call on the pool thread and waits for its body; null on any error
        fun <T> executeBlocking(call: Call<T>): T? {
            var result: T? = null
            // Both callbacks count down, so await returns once execute finishes; countDown before
            // await returns also makes the pool thread's write to result visible to the caller.
            val completeLatch = CountDownLatch(1)
            httpCallThreadPool.execute {
                execute(call, { _ ->
                    result = null
                    completeLatch.countDown()
                }, { data ->
                    result = data
                    completeLatch.countDown()
                })
            }
            // await has no timeout, so the caller stays blocked until the call succeeds or fails.
            completeLatch.await()
            return result
        }

        // Runs the call on the pool thread and hands the result over through runAsync
        fun <T> executeOnMainThread(
            call: Call<T>, doError: (ERROR) -> Unit,
            doSuccess: (T) -> Unit
        ) {
            httpCallThreadPool.execute {
                // Both callbacks are passed to AppCoreApplication.runAsync, which hands them to
                // runOnMainThread instead of calling them on the pool thread.
                execute(call, { e ->
                    AppCoreApplication.runAsync { doError(e) }
                }, { data ->
                    AppCoreApplication.runAsync { doSuccess(data) }
                })
            }
        }

        // Runs the call on the pool thread and calls back on that same thread
        fun <T> executeInBackground(
            call: Call<T>, doError: (ERROR) -> Unit,
            doSuccess: (T) -> Unit
        ) {
            httpCallThreadPool.execute {
                execute(call, { e ->
                    doError(e)
                }, { data ->
                    doSuccess(data)
                })
            }
        }

        /**
         * The first match wins: ConnectException is a subclass of SocketException, so it must be
         * tested first, while SocketTimeoutException extends InterruptedIOException and does not
         * fall into the SocketException branch.
         */
        private fun mapError(e1: Throwable): ERROR {
            var error: ERROR
            e1.printStackTrace()
            if (e1 is ConnectException) {
                error = ERROR.ConnectException
            } else if (e1 is SocketException) {
                error = ERROR.SocketException
            } else if (e1 is SocketTimeoutException) {
                error = ERROR.SoketTimeoutException
            } else if (e1 is JSONException) {
                error = ERROR.ParseException
            } else {

                error = ERROR.UNKNOWN
                // UNKNOWN is one shared enum constant, so this message replaces whatever an
                // earlier unknown exception left there, for every holder of UNKNOWN.
                error.msg = e1.localizedMessage
            }
            return error
        }
    }

    /**
     * Built on first use through getOkHttpClient, so the timeouts and the pressure-test flag are
     * read once; later changes to the timeout fields do not reach the client.
     */
    private val client: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {

                    var request = chain.request()
                    var newBuilder = request.newBuilder()
                    // A null provider or a null map leaves the request unchanged.
                    val headers = headerProvider?.getHeaders()
                    if (headers != null) {
                        for ((key, value) in headers) {

                            // addHeader appends, so a key already present on the request is sent
                            // twice rather than replaced.
                            newBuilder.addHeader(key, value)
                        }
                    }
                    val request2 = newBuilder.build()
                    return chain.proceed(request2)
                }
            })
            // 打印返回数据日志
            val logging = HttpLoggingInterceptor()
            logging.apply {
                // Full body logging unless CcosProperty.isPressureTest() returns true, in which
                // case this interceptor logs nothing.
                setLevel(
                    if (CcosProperty.isPressureTest()) {
                        HttpLoggingInterceptor.Level.NONE
                    } else {
                        HttpLoggingInterceptor.Level.BODY
                    }
                )
            }

            trustAllCer(false)
            addInterceptor(logging)
            // OkHttp treats a timeout of 0 as no timeout, which is what the default field values
            // give.
            connectTimeout(this@HttpServiceManager.connectTimeout.toLong(), TimeUnit.SECONDS)
            readTimeout(this@HttpServiceManager.readTimeout.toLong(), TimeUnit.SECONDS)
            writeTimeout(this@HttpServiceManager.writeTimeout.toLong(), TimeUnit.SECONDS)

        }.build()
    }

    /**
     * Each constant pairs a fixed string code with a mutable msg; the constants are singletons
     * shared by all calls and all instances.
     */
    enum class ERROR(val code: String, var msg: String?) {
        UNKNOWN("-8081", "UNKNOWN"), SocketException("-1", "SocketException"), ConnectException("-2", "ConnectException"), SoketTimeoutException(
            "-3",
            "SoketTimeoutException"
        ),
        ParseException("-4", "ParseException"), ServerRetunNullException(
            "-5",
            "ServerRetunNullException"
        ),
        NetworkNotConnected("-6", "NetworkNotConnected");

    }

    var headerProvider: HttpServiceManager.RequestHeaderProvider? = null


    interface RequestHeaderProvider {
        fun getHeaders(): MutableMap<String, String>?
    }

    protected abstract fun getServiceClass(): Class<T>

    /**
     * Read only when httpService or httpsService is first accessed; setting it afterwards does not
     * change an already created service.
     */
    var baseUrl: String = ""
        set(value) {
            field = value
        }

    var connectTimeout: Int = 0
        protected set

    var readTimeout: Int = 0
        protected set

    var writeTimeout: Int = 0
        protected set

    val httpService: T by lazy {
        val url = if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
            baseUrl
        } else {
            "http://" + baseUrl
        }
        Retrofit.Builder().client(getOkHttpClient()).baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create()).build().create(getServiceClass())
    }

    val httpsService: T by lazy {
        val url = if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
            baseUrl
        } else {
            "https://" + baseUrl
        }
        Retrofit.Builder().client(getOkHttpClient()).baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create()).build().create(getServiceClass())
    }
}
