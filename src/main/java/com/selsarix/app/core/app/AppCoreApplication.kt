package com.selsarix.app.core.app

import android.content.Context
import android.os.SystemClock
import com.selsarix.app.core.utils.runOnMainThread
import com.obbetia.framework.skysdk.ipc.SkyApplication

open class AppCoreApplication : SkyApplication() {


    companion object {
        private var startTime: Long = 0
        fun getAppContext(): Context? {
            return appContext
        }

        private var appContext: Context? = null
        private const val DEBUG_MODE = "DEBUG_MODE"
        /**
         * Despite the name, the block goes to runOnMainThread.
         */
        fun runAsync(block: () -> Unit) {
            runOnMainThread(block)
        }
    }



    override fun onCreate() {
        super.onCreate()


    }

    /**
     * The framework calls this before onCreate, so appContext and startTime are already set when
     * any onCreate runs. initApplication(base) runs after both are set.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appContext = base
        startTime = SystemClock.uptimeMillis()
        initApplication(base)
        AppCoreLogger.log("AppCoreApplication attachBaseContext $base")
        AppCoreLogger.setLogLevel(AppCoreLogger.getVerboseLevel())
    }


    protected open fun initApplication(context: Context) {

    }

}
