package com.ixrerix.dvblive.base.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.ixrerix.dvblive.base.SdkInitManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import cn.ixrerix.dvblivesdk.android.Base;

/**
 * Play pingbacks: the common Base part of each message, the values that mark a field as unset
 * (-99 and "_", the message defaults), and the POST of the serialized message to the dispatch
 * host's "pingback" path on a single background thread.
 */
public class PingBackUtils {
    private static final String TAG = "PingBackUtils";
    private static final int ERROR_INT = -99;
    private static final String ERROR_STRING = "_";

    public static final ExecutorService pbExecutorService = Executors.newSingleThreadExecutor();

    private static final AtomicLong lsNum = new AtomicLong(0);

    /**
     * The next pingback sequence number; reset starts the numbering again at 1.
     */
    public static long getNextLsNum(boolean reset) {
        if (reset) {
            lsNum.set(0);
        }
        return lsNum.incrementAndGet();
    }

    protected static Base.BaseBuilder getBaseBuilder(String ver, long ls) {
        return Base.newBuilder()
                .setPV("8.1.7.00")
                .setMC(getValue(DeviceUtils.getMacAddress()))
                .setV(ver)
                .setTS(String.valueOf(TimeUtils.currentTimeMillis()))
                .setLs(String.valueOf(ls))
                .setOs(getValue(Build.VERSION.RELEASE))
                .setHM(getValue(Build.MODEL))
                .setProvince(getValue(SdkInitManager.getInstance().getProvinceCode()))
                .setP(getValue(SdkInitManager.getInstance().getPartnerCode()));
    }

    protected static int getErrorInt() {
        return ERROR_INT;
    }

    protected static int getValue(IntValue value) {
        return value == null ? ERROR_INT : value.intValue();
    }

    protected static String getValue(String value) {
        return TextUtils.isEmpty(value) ? ERROR_STRING : value;
    }

    protected static boolean isInvalid(String value) {
        return TextUtils.isEmpty(value) || ERROR_STRING.equals(value);
    }

    protected static boolean isInvalid(Integer value) {
        return value == null || value == ERROR_INT;
    }

    protected static boolean isInvalid(Long value) {
        return value == null || value == ERROR_INT;
    }

    protected static boolean isInvalid(long value) {
        return value == ERROR_INT;
    }

    protected static boolean isInvalid(IntValue value) {
        return value == null;
    }

    /**
     * A resumed play is marked in the query so the server does not count it as a new start.
     */
    protected static void sendPingBack(MessageLite message, boolean isResume) {
        final String dispatchUrl = SdkInitManager.getInstance().getHttpsDispatchUrl();
        if (message == null || TextUtils.isEmpty(dispatchUrl)) {
            return;
        }
        final byte[] data = message.toByteArray();
        final String url = dispatchUrl + "pingback?resume=" + (isResume ? 1 : 0);
        pbExecutorService.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/x-protobuf");
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
                PLog.d(TAG, "sendPingBack: code=" + connection.getResponseCode());
            } catch (Exception e) {
                PLog.e(TAG, "sendPingBack: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
