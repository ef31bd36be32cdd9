/*
 * Process-wide crash reporter. create installs the single instance as the thread default, first
 * building the log policy if none exists and remembering either a caller-supplied handler or the
 * prior default. On a crash, uncaughtException records process name, thread name and stack-trace
 * text as an app_crash event, chains to the custom handler if one is set or else to the saved
 * default, then kills its own process.
 */
package com.selsarix.dataer.api.event.crash.impl;

import android.app.ActivityManager;
import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.base.impl.BaseEventImpl;
import com.selsarix.dataer.api.event.crash.AppCrashEvent;
import com.selsarix.dataer.api.event.crash.AppCrashEventFactory;
import com.selsarix.dataer.policy.LogPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.List;

public class AppCrashUncaughtExceptionHandler implements UncaughtExceptionHandler {

    public static final AppCrashUncaughtExceptionHandler instance = new AppCrashUncaughtExceptionHandler();
    
    /**
     * Set only by create(handler) and never cleared; when non-null it is the sole handler chained
     * to, taking precedence over the saved default.
     */
    private static UncaughtExceptionHandler customUncaughtExceptionHandler;
    /**
     * Captured from Thread on the first create call without a custom handler, before this instance
     * replaces it; later calls leave it as is.
     */
    private static UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    
    private static LogPolicy logPolicy;
    
    private static BaseEventImpl.BaseEventImplSubmitterImpl.LogPolicyFactory factory = new BaseEventImpl.BaseEventImplSubmitterImpl.LogPolicyFactory() {
        @Override
        public LogPolicy create(Context context) {
            return LogPolicy.getInstance(context);
        }
    };
    
    public static final void create() {
        init(instance, null);
    }
    
    public static final void create(UncaughtExceptionHandler customUncaughtExceptionHandler) {
        init(instance, customUncaughtExceptionHandler);
    }
    
    private synchronized static void init(UncaughtExceptionHandler uncaughtExceptionHandler,
                                          UncaughtExceptionHandler customUncaughtExceptionHandler) {
        // Failures building or initialising the policy are printed and swallowed, so the handler
        // is still installed below.
        try {
            if(logPolicy == null) {
                logPolicy = factory.create(SkyDataer.onCore().getContext());
                logPolicy.init();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        if(customUncaughtExceptionHandler == null) {
            if(defaultUncaughtExceptionHandler == null) {
                defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            }
        }
        else {
            AppCrashUncaughtExceptionHandler.customUncaughtExceptionHandler = customUncaughtExceptionHandler;
        }
        
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        
    }
    
    /**
     * Looked up lazily from the core context on the first getProcessName call and reused
     * afterwards.
     */
    ActivityManager manager = null;
    String getProcessName() {
        if(manager == null) {
            manager = (ActivityManager) SkyDataer.onCore().getContext().getSystemService (Context.ACTIVITY_SERVICE);
        }

        int pid = android.os.Process.myPid ();
        // Stays empty when no running process entry matches this pid.
        String processName = "";

        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }

        return processName;
    }
    
    String throwable2String(Throwable throwable) {
        // The stack trace is printed into an in-memory buffer and returned via toString, which
        // decodes the bytes with the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            throwable.printStackTrace(new PrintStream(baos));
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return baos.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        
        // Reporting is wrapped so that an Exception here, for example from the process lookup,
        // still lets the chained handler and the kill below run; an Error is not caught.
        try {
            AppCrashEvent appCrashEvent = AppCrashEventFactory.getFactory().create();
            appCrashEvent.withProcessName(getProcessName());
            appCrashEvent.withThreadName(thread.getName());
            String str = throwable2String(throwable);
            ProxyLog.error("APP_CRASH", str);
            appCrashEvent.withLog(str);
            appCrashEvent.onCrash();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        if(customUncaughtExceptionHandler != null)  {
            customUncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
        else if(defaultUncaughtExceptionHandler != null)  {
            defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
        
        // Runs even when the chained handler returns, so the process ends after every crash that
        // reaches this point.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
