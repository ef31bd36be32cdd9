package com.dianping.logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Logan file-log library (not served on Maven Central). Keeps the lines written
 * after init in one plain text file per day ("yyyy-MM-dd.log") under the java.io.tmpdir folder
 * ("logan"), within the configured maximum size; send hands a day's file to the callback.
 */
public class Logan {
    /** Debug switch set by LogccSysEntry while it captures the system log. */
    public static boolean sDebug;

    private static LoganConfig config;
    private static OnLoganProtocolStatus protocolStatus;

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        File dir = getLogDir();
        boolean ready = dir.isDirectory() || dir.mkdirs();
        notifyStatus("logan_init", ready ? 0 : -1);
    }

    public static synchronized void w(String log, int type) {
        if (config == null) {
            notifyStatus("logan_write", -2);
            return;
        }
        File file = getLogFile(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        if (config.maxSize > 0 && file.length() >= config.maxSize) {
            notifyStatus("logan_write", -3);
            return;
        }
        String line = System.currentTimeMillis() + " " + type + " " + log + "\n";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            notifyStatus("logan_write", -1);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void s(String appKey, String date, String path, String fileName, String extraMsg,
                         String unionId, String openId, SendLogCallback callback) {
        File file = getLogFile(date);
        if (callback == null) {
            return;
        }
        if (!file.isFile()) {
            callback.onLogSendCompleted(404, null);
            return;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            raf.close();
            callback.onLogSendCompleted(200, data);
        } catch (IOException e) {
            callback.onLogSendCompleted(500, null);
        }
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        protocolStatus = listener;
    }

    private static void notifyStatus(String cmd, int code) {
        if (protocolStatus != null) {
            protocolStatus.loganProtocolStatus(cmd, code);
        }
    }

    private static File getLogDir() {
        return new File(System.getProperty("java.io.tmpdir"), "logan");
    }

    private static File getLogFile(String date) {
        return new File(getLogDir(), date + ".log");
    }
}
