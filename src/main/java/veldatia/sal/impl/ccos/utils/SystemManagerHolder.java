/*
 * Keeps one DiskInfoApi per process, built from the Context passed on the first call.
 * Double-checked locking lets only one thread construct it. Later calls return the same object and
 * ignore their context argument.
 */
package veldatia.sal.impl.ccos.utils;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;

public class SystemManagerHolder {
    /**
     * Log tag taken from DiskInfoApi's simple class name.
     */
    private static final String tag = DiskInfoApi.class.getSimpleName();
    private static DiskInfoApi manager;

    /**
     * Singleton DiskInfoApi with one in a process
     */
    public static DiskInfoApi getSystemManager(Context context) {
        if (manager == null) {
            synchronized (SystemManagerHolder.class) {
                if (manager == null) {
                    ProxyLog.debug(tag, "init SystemManagerApi start.");
                    manager = new DiskInfoApi(context);
                    ProxyLog.debug(tag, "init SystemManagerApi finish.");
                }
            }
        }
        return manager;
    }
}
