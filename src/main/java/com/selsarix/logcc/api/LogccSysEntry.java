package com.selsarix.logcc.api;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import bolts.Task;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class LogccSysEntry {
    private Process process;
    private int pid;
    private Context context;
    private LogccSysEntryModle config;
    private Handler handler;

    private static class LogccSysEntryModle implements Serializable {
        public String cmd;
        public String pkgName;
        public String isWriteToFile;
        public String isClear;
        public String countdown;
    }

    private static class LogWriters {

        private static BufferedWriter infoWriter = null;
        private static BufferedWriter errorWriter = null;


        private static void startWriting(){
        }

        private static void stopWriting() {
        }
    }

    public LogccSysEntry(Context cx) {
        this.process = null;
        this.pid = -1;
        this.config = null;
        this.context = cx;
        this.handler = new KillProcessHandler(Looper.getMainLooper(), this);
    }

    /**
     * Runs the configured log command and captures its output until the command ends.
     *
     * @param configStr JSON config
     */
    public synchronized void runCommand(String configStr) {
        try {
            LogccSysEntryModle config_ = JSON.parseObject(configStr,
                    LogccSysEntryModle.class);
            this.config = config_;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (config == null) {
            return;
        }

        scheduleKill(config.countdown);

        com.dianping.logan.Logan.sDebug = true;
        LogccLog.error(Fig.TAG, "--------func start--------");
        try {
            LogWriters.startWriting();

            String command = getCommand(config.cmd);
            process = Runtime.getRuntime().exec(command);

            Map<String, InputStream> streams = getStreams();
            captureStreams(streams);

            int i = process.waitFor();
            if (process != null) {
                process.destroy();
            }
            if (i == 0) {
                LogccLog.error(Fig.TAG, "子进程正常完成");
            } else {
                LogccLog.error(Fig.TAG, "子进程异常结束");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                LogWriters.stopWriting();
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.dianping.logan.Logan.sDebug = false;
        }
        LogccLog.error(Fig.TAG, "--------func end--------");
    }

    private synchronized void captureStreams(final Map<String, InputStream> streams) {

        try {
            if (streams == null || streams.isEmpty()) {
                return;
            }

            if (config == null) {
                return;
            }
            for (final Map.Entry<String, InputStream> entry : streams
                    .entrySet()) {
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        Task.callInBackground(
                                new Callable<Object>() {
                                    @Override
                                    public Object call() {

                                        String key = entry.getKey();
                                        InputStream value = entry
                                                .getValue();

                                        LogccLog.error(Fig.TAG, key + " : capture syslog start");
                                        try {
                                            BufferedReader reader = new BufferedReader(
                                                    new InputStreamReader(
                                                            value));

                                            String nextKey = null;
                                            while ((nextKey = reader
                                                    .readLine()) != null) {
                                                if (Fig.WRITE_TO_FILE
                                                        .equals(config.isWriteToFile)) {
                                                    if (isTargetOutput(nextKey)) {
                                                        if (SysOut.equals(key)) {
                                                            LogccLog.writeToFile(nextKey);
                                                        } else if (SysErr.equals(key)) {
                                                            LogccLog.writeDebugToFile(nextKey);
                                                        }
                                                    }
                                                } else {
                                                    LogccLog.error(Fig.TAG, "nextKey  = " + nextKey);
                                                }

                                                if (Fig.CLEAR.equals(config.isClear)) {
                                                    // clean sys log
                                                    Runtime.getRuntime().exec(
                                                            Fig.COMMAND_CLEAN);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogccLog.error(Fig.TAG, key + " : capture syslog end");
                                        return null;
                                    }
                                });
                        return null;
                    }
                });
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    private Map<String, InputStream> getStreams() {
        if (process == null) {
            return null;
        }
        Map<String, InputStream> streams = new HashMap<String, InputStream>();
        streams.put(SysErr, process.getErrorStream());
        streams.put(SysOut, process.getInputStream());
        return streams;
    }

    private boolean isTargetOutput(String output) {

        pid = findTargetPid();
        if (pid == -1) {
            return true;
        }
        if (TextUtils.isEmpty(output)) {
            return false;
        }
        if (output.contains(String.valueOf(pid))) {
            return true;
        }
        return false;
    }

    private int findTargetPid() {
        if(TextUtils.isEmpty(config.pkgName)){
            config.pkgName = "com.elraro.movieplatform";
        }
        if (config == null || context == null
                || Fig.PKGNAME_ALL.equalsIgnoreCase(config.pkgName)) {
            return -1;
        }
        if (pid != -1) {
            return pid;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        List runningAppProcesses = am.getRunningAppProcesses();
        int pid = -1;
        // 遍历所有服务进程找到指定的进程，并获取pid
        for (Iterator i = runningAppProcesses.iterator(); i.hasNext();) {
            RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) i
                    .next();
            String processName = runningAppProcessInfo.processName;
            if (processName.equals(config.pkgName)) {
                pid = runningAppProcessInfo.pid;
                LogccLog.error(Fig.TAG, "find specified process");
                break;
            } else {
                LogccLog.error(Fig.TAG,  "not find specified process , please check parameter !!!");
            }
        }
        return pid;
    }

    private static final String SysErr = "stderr";
    private static final String SysOut = "stdout";

    private int parseCountdown(String countdown) {
        if (TextUtils.isEmpty(countdown)) {
            return Fig.TEN_MINUTE_LIMIT;
        }

        int minute = Fig.TEN_MINUTE_LIMIT;
        try {
            minute = Integer.parseInt(countdown);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        if (minute > Fig.MAX_COUNTDOWN_LIMIT) {
            minute = Fig.MAX_COUNTDOWN_LIMIT;
        }

        if (minute <= 0) {
            minute = Fig.TEN_MINUTE_LIMIT;
        }

        return minute;
    }

    private String getCommand(String cmd) {
        return TextUtils.isEmpty(cmd) ? Fig.DEFALT_COMMAND : cmd;
    }

    private static class Fig {
        public static final String COMMAND_CLEAN = "logcat -c";// 清除系统日志
        public static final String WRITE_TO_FILE = "1";
        public static final String CLEAR = "1";
        public static final String PKGNAME_ALL = "all";
        public static final int TEN_MINUTE_LIMIT = 3;
        public static final int MAX_COUNTDOWN_LIMIT = 20;
        public static final String TAG = "LogccSysEntry";
        public static final String DEFALT_COMMAND = "logcat -v threadtime";
        public static final int KILL_MSG_ID = 1000;
    }

    private void scheduleKill(String countdown) {
        if (handler == null) {
            LogccLog.warn(Fig.TAG, "sendMsg, mHandler is null");
            return;
        }

        if (handler.hasMessages(Fig.KILL_MSG_ID)){
            handler.removeMessages(Fig.KILL_MSG_ID);
        }

        Message killMsg = handler.obtainMessage(Fig.KILL_MSG_ID);
        handler.sendMessageDelayed(killMsg, parseCountdown(countdown) * 60 *
                1000);
    }


    private static class KillProcessHandler extends Handler {
        private WeakReference<LogccSysEntry> entryRef;

        public KillProcessHandler(Looper loop, LogccSysEntry entry) {
            super(loop);
            this.entryRef = new WeakReference<LogccSysEntry>(entry);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                LogccLog.error(Fig.TAG, "received killProcessHandler msg");
                handleKillMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleKillMessage(Message msg) {
            if (msg == null || msg.what != Fig.KILL_MSG_ID || entryRef
                    == null
                    || entryRef.get() == null) {
                LogccLog.error(Fig.TAG, "killProcessHandler execution conditions " +
                        "are not met");
                return;
            }
            LogccSysEntry entry = entryRef.get();
            Process process = entry.process;
            ProcessKiller.kill(process);
        }
    }

    private static class ProcessKiller {
        public static void kill(Process p) {
            int pid = parsePid(p.toString());
            if (pid != 0) {
                try {
                    android.os.Process.killProcess(pid);
                } catch (Exception e1) {
                    try {
                        p.destroy();
                    } catch (Exception e) {
                    }
                }
            }
        }

        public static int parsePid(String json) {
            try {
                return Integer.parseInt(json.substring(json.indexOf("=") + 1,
                        json.indexOf("]")).trim());
            } catch (Exception e) {
                return 0;
            }
        }
    }

}
