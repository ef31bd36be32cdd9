package com.selsarix.logcc.api;

import android.os.SystemProperties;
import android.util.Log;

import com.dianping.logan.SendLogCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 管理文件log的输出和写入，通过SystemProperties属性persist.sys.logcc.switch控制是否写入log
 */
public class LogccLog {

    private static boolean enabled = true;         // 控制是否允许写入日志(默认打开)

    static {
        String enable = SystemProperties.get("persist.sys.logcc.switch");
        if("1".equals(enable)){
            enabled = false;
            Log.d("","logcc weite log is close");
        }
    }

    public static int verbose(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.VERBOSE);
        }
        return Log.v(tag + "", msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg + stackTraceToString(tr), Log.VERBOSE);
        }
        return Log.v(tag + "", msg, tr);
    }

    public static int debug(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.DEBUG);
        }
        return Log.d(tag + "", msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg + stackTraceToString(tr), Log.DEBUG);
        }
        return Log.d(tag + "", msg, tr);
    }

    public static int info(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.INFO);
        }
        return Log.i(tag + "", msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg + stackTraceToString(tr), Log.INFO);
        }
        return Log.i(tag + "", msg, tr);
    }

    public static int warn(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.WARN);
        }
        return Log.w(tag + "", msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg + stackTraceToString(tr), Log.WARN);
        }
        return Log.w(tag + "", msg, tr);
    }

    public static int error(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.ERROR);
        }
        return Log.e(tag + "", msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg + stackTraceToString(tr), Log.ERROR);
        }
        return Log.e(tag + "", msg, tr);
    }

    public static int writeToFile(String msg) {
        return writeToFileTagged("", msg);
    }

    public static int writeToFileTagged(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.ASSERT + 1);
        }
        return 0;
    }

    public static int writeDebugToFile(String msg) {
        return writeDebugToFileTagged("", msg);
    }

    public static int writeDebugToFileTagged(String tag, String msg) {
        if(isEnabled()){
            writeFileLog(tag + " : " + msg, Log.ASSERT + 2);
        }
        return 0;
    }


    private static volatile boolean initialized ;
    public static void initialize(LogccInstance logccInstance) {
        if (!enabled) {
            return;
        }
        com.dianping.logan.Logan.init(logccInstance.getLoganLogger());
        initialized = true;
    }


    // 交给 Logan 处理，未启用时直接返回
    public static void writeLog(
            String appKey,
            String date,
            String path,
            String fileName,
            String extraMsg,
            String unionId,
            String openId,
            SendLogCallback logListener){
        if (!isEnabled()) {
            return;
        }
        com.dianping.logan.Logan.s(appKey,date,path,fileName,extraMsg,unionId, openId,logListener);
    }



    /**
     * 上报信息回调监听
     */
    public static void setLogCallback(LogccCallback logCallback) {
        com.dianping.logan.Logan.setOnLoganProtocolStatus(logCallback);
    }


    /**
     * 按指定类型写入文件日志，未启用时忽略。
     */
    private static void writeFileLog(String text, int type) {
        if(!isEnabled()){
            return;
        }
        com.dianping.logan.Logan.w(text,type);
    }

    public static boolean isEnabled(){
        return enabled && initialized;
    }
    private static String stackTraceToString(Throwable tr) {
        try {
            if (tr == null) return "";
            Throwable cause = tr;
            while (cause != null) {
                if (cause instanceof UnknownHostException) {
                    return "";
                }
                cause = cause.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
