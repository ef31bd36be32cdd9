/*
 * Turns failed network responses and playback errors into fault reports and posts them as JSON to
 * a pingback endpoint. getErrorCode classifies a NetResponse by exception type first, then by
 * server error code, checksum failure and HTTP 401. getShortErrorCode follows the same order but
 * condenses each code through toShortErrorCode and the static errorCodeMap. The sendErrorPingBack
 * overloads fill a PlayFaultData with device, partner and channel details from DeviceUtils and
 * SdkInitManager. sendPingBackData serializes the object on the caller's thread and performs the
 * HTTP POST on PingBackUtils' shared executor.
 */
package com.ixrerix.dvblive.base.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.base.entity.PlayFaultData;
import com.ixrerix.dvblive.base.net.HttpUtils;
import com.ixrerix.dvblive.base.net.JsonParser;
import com.ixrerix.dvblive.base.net.NetResponse;
import com.ixrerix.dvblive.base.net.RequestConfig;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 播放错误pingBack
 */
public class ErrorPingBackUtils {




    /**
     * Long-to-short code table, filled once in the static initializer and only read afterwards.
     * Entries here take precedence over the truncation rule in toShortErrorCode.
     */
    private static final Map<String, String> errorCodeMap = new HashMap<String, String>();

    /**
     * 成功 ErrorCode
     */
    public static final String SUCCESS = "A000000";

    /**
     * 未知错误
     */
    public static final String UNKNOWN = "un00";

    /****
     * 网络服务错误码定义：
     A0* */
    public static final String A000000 = "A000000";
    public static final String A000001 = "A000001";

    public static final String CDN000009 = "CDN000009";

    /**
     * 网络错误
     */
    public static final String E000003 = "E000003";

    /**
     * AuthInfo 错误
     */
    public static final String E000004 = "E000004";
    public static final String E000005 = "E000005";
    public static final String E000006 = "E000006";
    public static final String E000007 = "E000007";
    public static final String E000011 = "E000011";

    public static final String H000001 = "H000001";
    public static final String H000002 = "H000002";

    public static final String VOD000005 = "VOD000005";
    public static final String VOD005 = "V005";

    static {
        errorCodeMap.put("A000004", "A004");
        errorCodeMap.put("A000005", "A005");
        errorCodeMap.put("A000006", "A006");
        // This entry maps to a six-character value, so toShortErrorCode does not return four
        // characters for every input.
        errorCodeMap.put("E000000", "E00000");
        errorCodeMap.put("E000001", "E001");
        errorCodeMap.put("E000002", "E002");
        errorCodeMap.put("E000003", "E003");
        errorCodeMap.put("E000004", "E004");
        errorCodeMap.put("E000005", "E005");
        errorCodeMap.put("E000006", "E006");
        errorCodeMap.put("E000007", "E007");
        errorCodeMap.put("E000009", "E009");
        errorCodeMap.put("E000010", "E010");
        errorCodeMap.put("H000001", "H001");
        errorCodeMap.put("H000002", "H002");
        errorCodeMap.put("VOD000003", "V003");
        errorCodeMap.put("VOD000005", "V005");

        // Some entries do not follow the first-letter-plus-last-three-digits rule, for example
        // P000012 to P014 and P000013 to P030. They must stay listed here to keep those values.
        errorCodeMap.put("P000010", "P010");
        errorCodeMap.put("P000011", "P011");
        errorCodeMap.put("P000012", "P014");
        errorCodeMap.put("P000013", "P030");
        errorCodeMap.put("P000023", "P023");



    }

    private static String toShortErrorCode(final String errorCode) {
        // Null or empty input gives "un00".
        if (TextUtils.isEmpty(errorCode)) {
            return UNKNOWN;
        }
        String shortErrorCode = errorCodeMap.get(errorCode);
        if (!TextUtils.isEmpty(shortErrorCode)) {
            return shortErrorCode;
        }

        final int length = errorCode.length();
        // Unmapped long codes keep their first char and last three chars: "E000008" becomes "E008"
        // and "CDN000009" becomes "C009".
        if (length > 4) {
            return errorCode.substring(0, 1) + errorCode.substring((length - 3), length);
        } else if (length == 4) {
            return errorCode;
        } else {
            shortErrorCode = errorCode;
            // Codes shorter than four characters are right-padded with zeros: "A1" becomes "A100".
            for (int i = length; i < 4; i++) {
                shortErrorCode += "0";
            }
            return shortErrorCode;
        }
    }


    /**
     * Payment code suffix that, together with a success error code, suppresses the report in the
     * three-argument sendErrorPingBack.
     */
    public  static final String HW_0107 = "0107";

    public static String getErrorCode(NetResponse netResponse){

        String errorCode;
        Exception exception = netResponse.getException();
        String apiCode = netResponse.getErrorCode();
        int statusCode = netResponse.getStatusCode();
        // An exception wins over any server code, checksum flag or status code. Within the
        // exceptions, the first matching type in this chain decides.
        if (exception != null) {
            if(exception instanceof UnknownHostException){
                errorCode = E000006;
            } else if(exception instanceof ConnectTimeoutException
                    || exception instanceof SocketTimeoutException){
                errorCode = E000007;
            } else if(exception instanceof NullPointerException){
                errorCode = VOD000005;
            }else if(exception instanceof ConnectException){
                errorCode = E000003;
            }else if(JsonParser.isJsonError(exception, netResponse)){
                errorCode = VOD000005;
            } else if(exception instanceof EOFException){
                errorCode = VOD000005;
            }else if(exception instanceof  SSLPeerUnverifiedException){
                errorCode = H000002;
            }else if (exception instanceof SSLException){
                errorCode = H000001;
            }else {
                errorCode = VOD000005;
            }
        } else if(!TextUtils.isEmpty(apiCode)){
            errorCode = apiCode;
        } else if(netResponse.isCheckSumError()){
            errorCode = E000005;
        } else if(statusCode == 401){
            errorCode = E000004;
        } else {
            errorCode = E000003;
        }

        return  errorCode;
    }

    public static String getShortErrorCode(NetResponse netResponse){
        String errorCode = UNKNOWN;
        Exception exception = netResponse.getException();
        String apiCode = netResponse.getErrorCode();
        int statusCode = netResponse.getStatusCode();
        if (exception != null) {
            if(exception instanceof UnknownHostException){
                // Same classification as getErrorCode, but shortened: for example,
                // UnknownHostException gives E000006, which the map turns into E006.
                errorCode = toShortErrorCode(E000006);
            } else if(exception instanceof ConnectTimeoutException
                    || exception instanceof SocketTimeoutException){
                errorCode = toShortErrorCode(E000007);
            } else if(exception instanceof NullPointerException){
                errorCode = toShortErrorCode(VOD000005);
            }else if(exception instanceof ConnectException){
                errorCode = toShortErrorCode(E000003);
            }else if(JsonParser.isJsonError(exception, netResponse)){
                errorCode = toShortErrorCode(VOD000005);
            } else if(exception instanceof EOFException){
                errorCode = toShortErrorCode(VOD000005);
            }else if(exception instanceof  SSLPeerUnverifiedException){
                errorCode = toShortErrorCode(H000002);
            }else if (exception instanceof SSLException){
                errorCode = toShortErrorCode(H000001);
            }else {
                // Unlike getErrorCode, an exception of an unmatched type yields "un00" rather than
                // the short form of VOD000005.
                errorCode = UNKNOWN;
            }
        } else if(!TextUtils.isEmpty(apiCode)){
            errorCode = toShortErrorCode(apiCode);
        } else if(netResponse.isCheckSumError()){
            errorCode = toShortErrorCode(E000005);
        } else if(statusCode == 401){
            errorCode = toShortErrorCode(E000004);
        } else {
            errorCode = toShortErrorCode(E000003);
        }

        return  errorCode;
    }


    public static void sendErrorPingBack(String url, String msg, String fileId){
        // Uses CDN000009 as the code when the caller gives none.
        sendErrorPingBack(url, CDN000009, msg, fileId);
    }

    public static void sendErrorPingBack(String url, String errorCode, String msg, String fileId){
        sendErrorPingBack(url, errorCode, msg, fileId, null);
    }

    public static void sendErrorPingBack(String url, String errorCode, String msg, String fileId, Throwable throwable){
        PlayFaultData errorData = new PlayFaultData();
        errorData.setErrorCode(errorCode);
        errorData.setPartnerCode(SdkInitManager.getInstance().getPartnerCode());
        errorData.setMac(DeviceUtils.getMacAddress());
        errorData.setUuid(SdkInitManager.getInstance().getUuid());
        errorData.setPingbackType("SDKLIVE");
        errorData.setUrl(url);
        errorData.setMessage(msg);
        // Status 0 because these reports do not come from an HTTP response.
        errorData.setStatusCode(0);
        if(throwable != null){
            // A stack trace is attached only when a throwable was given; the two shorter overloads
            // pass null.
            errorData.setStackInfo(stackTraceToString(throwable));
        }
        errorData.setChannelName(SdkInitManager.getInstance().getChannelName());
        long timestamp = System.currentTimeMillis();
        errorData.setTimestamp(formatTimestamp(timestamp));
        // Falls back to a fixed version string when the host app reported no version name.
        String version = TextUtils.isEmpty(SdkInitManager.getInstance().getHostVersionName()) ? "1.0.14"
                : SdkInitManager.getInstance().getHostVersionName();
        errorData.setVersion(version);
        errorData.setDeviceModel(android.os.Build.MODEL);
        // A non-empty fileId fills both the content id and the channel code.
        if(!TextUtils.isEmpty(fileId)) {
            errorData.setContentId(fileId);
            errorData.setChnCode(fileId);
        }
        sendPingBackData(errorData);
    }

    private static void sendPingBackData(PlayFaultData errorData){
        PLog.d("ErrorCodeUtils", "sendErrorPingBack: ");
        final String errorPbUrl = "http://pingback.example/api/v1/pingback.json";
        // The JSON is built here, before the task is queued, so the payload reflects errorData at
        // call time.
        final String json = JsonParser.parseObjectToString(errorData);
        PLog.i("ErrorCodeUtils", "errorPbUrl:");
        PingBackUtils.pbExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                NetResponse netResponse = new NetResponse();
                // The outcome is only logged; a failed post is neither retried nor reported to the
                // caller.
                HttpUtils.postSimple(errorPbUrl, null, json, null, netResponse);
                PLog.d("ErrorCodeUtils", "run: netResponse: statusCode=" + netResponse.getStatusCode()
                        + ", exception: " + netResponse.getException());
            }
        });

    }

    private static String formatTimestamp(long timestamp){
        String formateTime = "";
        Date date = new Date(timestamp);
        // Produces a 14-digit local-time string. A new SimpleDateFormat is created per call
        // because that class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        formateTime = sdf.format(date);
        return formateTime;
    }

    public static void sendErrorPingBack(NetResponse netResponse, RequestConfig requestConfig){
        // Passes a null pgCode, so the payment-code suppression check never applies on this path.
        sendErrorPingBack(netResponse, requestConfig, null);
    }

    /**
     * 将StackTrace转换成String，最多保留10KB
     */
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        String stackTraceString = null;
        try {
            stringWriter = new StringWriter();
            // The true flag enables auto-flush on println, which printStackTrace uses for each
            // frame.
            printWriter = new PrintWriter(stringWriter, true);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            StringBuffer sb = stringWriter.getBuffer();
            if (sb != null) {
                // The limit is 10 * 1024 = 10240 characters of the trace text, not bytes.
                if (sb.length() > 10 * 1024) {
                    stackTraceString = sb.substring(0, 10 * 1024);
                } else {
                    stackTraceString = sb.toString();
                }
            }

        } finally {
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stackTraceString;
    }

    public static void sendErrorPingBack(NetResponse netResponse, RequestConfig requestConfig, String pgCode){
        PlayFaultData errorData;
        if(netResponse == null){
            // A null response sends nothing.
            return;
        }
        String errorCode = ErrorPingBackUtils.getErrorCode(netResponse);
        PLog.d("ErrorCodeUtils", "packageErrorData: errorCode="+errorCode +", hwCode="+pgCode);
        // Suppression happens only when getErrorCode returns A000000 (that is, the server code is
        // exactly that string) and pgCode ends with 0107. Any other combination, including other
        // success responses, is still reported.
        if(!TextUtils.isEmpty(errorCode) && errorCode.equals(SUCCESS) ){
            if(!TextUtils.isEmpty(pgCode) && pgCode.endsWith(HW_0107)){
                PLog.d("ErrorCodeUtils", "sendErrorData: pay error code = "+pgCode);
                return ;
            }
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = VOD000005;
        }

        errorData = new PlayFaultData();
        errorData.setErrorCode(errorCode);
        errorData.setPartnerCode(SdkInitManager.getInstance().getPartnerCode());
        errorData.setMac(DeviceUtils.getMacAddress());
        errorData.setUuid(SdkInitManager.getInstance().getUuid());
        errorData.setPingbackType("SDKLIVE");
        errorData.setUrl(netResponse.getUrl());
        // Unlike the URL-based overloads, this carries the real HTTP status, description and
        // response body.
        errorData.setStatusCode(netResponse.getStatusCode());
        errorData.setMessage(netResponse.getDesc());
        errorData.setBody(netResponse.getBody());
        PLog.e("ErrorCodeUtils", "error body:"+netResponse.getBody());
        errorData.setChannelName(SdkInitManager.getInstance().getChannelName());
        long timestamp = TimeUtils.currentTimeMillis();
        errorData.setTimestamp(formatTimestamp(timestamp));
        errorData.setStackInfo(stackTraceToString(netResponse.getException()));
        // requestConfig must be non-null here, because its version name and content id are read
        // directly. Its version name replaces the host version used by the other overloads.
        errorData.setVersion(requestConfig.getVersionName());
        errorData.setDeviceModel(android.os.Build.MODEL);
        String fileId = requestConfig.getContentId();
        if(!TextUtils.isEmpty(fileId)) {
            errorData.setContentId(fileId);
            errorData.setChnCode(fileId);
        }
        sendPingBackData(errorData);
    }


}
