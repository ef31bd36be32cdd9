/*
 * Static helpers for an HLS playlist proxy: Triple DES and AES-CBC decryption, conversions between
 * bytes, hex and UTF-8 text, draining streams, reading the device MAC, editing URL query strings,
 * and rewriting a downloaded playlist so its segments load from local files through the local HTTP
 * proxy. The five log methods each write to the proxy logger when ProxyConfig.streamingEnabled is
 * set, then pass level, tag and message to the static logger callback, which is shared state read
 * on every log call. rewriteM3u8 also stores its directory in ProxyConfig.fileDir and reads the
 * running proxy's port, so that proxy must exist before it is called.
 */
package app.m3u8;

import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;
import com.jaldelio.playProxy.PlayProxy;

import app.http.ErrorCallback;
import app.http.Marker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class M3u8Utils {
    /**
     * Base64-decodes src, decrypts it with Triple DES using the provider's default mode and
     * padding for "DESede", and returns the plaintext as UTF-8; any failure, such as bad Base64 or
     * a key of the wrong length, yields null instead of an exception.
     */
    public static String decryptDesString(String src, byte[] desKey) {
        try {
            final SecretKey deskey = new SecretKeySpec(desKey, "DESede/ECB/PKCS5Padding");
            final Cipher c = Cipher.getInstance("DESede");
            c.init(Cipher.DECRYPT_MODE, deskey);
            byte[] bytes = Base64.decode(src, Base64.DEFAULT);
            return bytesToUtf8String(c.doFinal(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when iv, key or data is null, or when decryption fails; failures are also
     * logged at error level.
     */
    public static byte[] decryptAes(byte[] iv, byte[] key, byte[] data) {
        if (iv == null || key == null) {
            return null;
        }
        if (data == null) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // data sized in whole TS packets (188 bytes) is decrypted without padding
            Cipher cipher = Cipher.getInstance("AES/CBC/" + (data.length % 188 != 0 ? "PKCS5Padding" : "NoPadding"));
            // For example 752 bytes (four packets) takes NoPadding and keeps every byte, while 400
            // bytes takes PKCS5Padding and loses its trailing pad bytes.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv, 0, iv.length));
            return cipher.doFinal(data);
        } catch (Exception e) {
            M3u8Utils.logError("m3u8", e.toString());
            return null;
        }
    }

    /**
     * Uppercases the text and removes every 0X prefix, then packs each pair of hex digits into one
     * byte, high digit first; a trailing odd digit is ignored because the length is halved by
     * integer division. Example: "0x1aFF" becomes "1AFF" and then the bytes 0x1A and 0xFF (-1 as a
     * Java byte). Null or empty input returns null.
     */
    public static byte[] hexToBytes(String src) {
        if (src == null || src.equals("")) {
            return null;
        }
        String hexString = "0123456789ABCDEF";
        src = src.toUpperCase(Locale.ENGLISH).replace("0X", "");
        byte[] ret = new byte[src.length() / 2];
        char[] tmp = src.toCharArray();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) ((byte) (hexString.indexOf(tmp[2 * i]) << 4) | (byte) hexString
                    .indexOf(tmp[2 * i + 1]));
        }
        return ret;
    }

    /**
     * 字节流转字符串
     */
    public static String bytesToUtf8String(byte[] bytes) {
        try {
            // UTF-8 is a charset every Java platform must support, so the null branch is not
            // expected to run.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Writes two lowercase hex digits per byte, padding values below 16 with a zero, so {0x0A,
     * 0xFF} gives "0aff"; null or empty input gives null, not an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder s = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                s.append(0);
            }
            s.append(hv);
        }
        return s.toString();
    }

    /**
     * Null, empty or whitespace-only text yields an empty array rather than null; any other text
     * is encoded as UTF-8 with its surrounding spaces kept.
     */
    public static byte[] toUtf8Bytes(String content) {
        try {
            if ((content == null) || content.trim().equals("")) {
                return new byte[0];
            }
            return content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Decodes the stream as UTF-8 line by line and ends every line with "\n", so "\r\n" endings
     * become "\n" and a last line without a break gains one. An I/O error is logged at debug level
     * and what was read so far is returned. The stream is closed in every case, so the caller must
     * not reuse it.
     */
    public static String readStreamToString(InputStream in) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            M3u8Utils.logDebug("m3u8",e.toString());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                M3u8Utils.logDebug("m3u8",e.toString());
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    M3u8Utils.logDebug("m3u8",e.toString());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Copies the stream in 64-byte chunks until read reports end of stream, then closes it; on an
     * I/O error the partial data is dropped and an empty array is returned.
     */
    public static byte[] readAllBytes(InputStream in) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buff = new byte[64];
            int rc = 0;
            while ((rc = in.read(buff, 0, buff.length)) > 0) {
                bos.write(buff, 0, rc);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            M3u8Utils.logDebug("m3u8",e.toString());
            return new byte[0];
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                M3u8Utils.logDebug("m3u8",e.toString());
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    M3u8Utils.logDebug("m3u8",e.toString());
                }
            }

        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, counting deep sleep; unlike getCurrentTime it does not jump when
     * the wall clock is changed, so it suits measuring intervals.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The literal text "null" in any case also counts as blank: "NULL" and "  " both return true,
     * but " null " returns false because only the length check trims.
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * A new formatter is built on each call, using the default locale and time zone.
     */
    public static String formatDate(Date dateObj, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dateObj);
    }

    /**
     * Runs busybox ifconfig and checks only the first output line for HWaddr. If no address is
     * read from it, for example because the command is missing, it falls back to interface lookups
     * for wlan0 and eth0, and ends with an empty string rather than null.
     */
    public static String getDeviceMac() {
        String strMac = null;
        InputStreamReader ir = null;
        try {
            Process pp = Runtime.getRuntime().exec("busybox ifconfig");
            ir = new InputStreamReader(pp.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String line = input.readLine();
            if (line != null && line.contains("HWaddr")) {
                // 현 폰의 HWaddr를 읽어옴
                strMac = line.substring(line.indexOf("HWaddr") + 6, line.length() - 1);
                strMac = strMac.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (strMac == null || strMac == "") strMac = getInterfaceMac("wlan0");
        if (strMac == null || strMac == "") strMac = getInterfaceMac("eth0");
        if (strMac == null) strMac = "";
        return strMac;
    }

    /**
     * Returns the hardware address of the first interface whose name matches ignoring case,
     * written as uppercase hex pairs joined by colons, such as "02:1A:..."; no match, no hardware
     * address or any exception gives an empty string.
     */
    public static String getInterfaceMac(String strInterface) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(strInterface)) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Removes the colon appended after the last byte.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Receives every message passed to dispatchLog; while it is null, messages only reach the
     * proxy logger.
     */
    public static ErrorCallback logger;
    public static Marker logCallback;

    public static void logToCallback(int level,Object message) {
        if(logCallback != null) {
            PlayProxy.notifyInfo(level, message);
        }
    }
    /**
     * Exceptions thrown by the callback are swallowed so a failing callback does not reach the
     * code that logged.
     */
    public static void dispatchLog(int level, String tag,String msg) {
        try {
            if (logger != null) {
                logger.onFailure(level, tag,msg);
            }
        } catch (Exception ex) {

        }
    }

    public static void logVerbose(String tag,String msg) {
        if(ProxyConfig.streamingEnabled) {
            ProxyLog.verbose(tag, msg);
        }
        dispatchLog(Log.VERBOSE, tag,msg);
    }

    public static void logDebug(String tag,String msg) {
        if(ProxyConfig.streamingEnabled) {
            ProxyLog.debug(tag, msg);
        }
        dispatchLog(Log.DEBUG, tag,msg);
    }

    public static void logWarn(String tag,String msg) {
        if(ProxyConfig.streamingEnabled) {
            ProxyLog.warn(tag, msg);
        }
        dispatchLog(Log.WARN, tag,msg);
    }

    public static void logInfo(String tag,String msg) {
        if(ProxyConfig.streamingEnabled) {
            ProxyLog.debug(tag, msg);
        }
        dispatchLog(Log.INFO, tag,msg);
    }

    public static void logError(String tag,String msg) {
        if(ProxyConfig.streamingEnabled) {
            ProxyLog.error(tag, msg);
        }
        dispatchLog(Log.ERROR, tag,msg);
    }

    /**
     * Finds name=value after ? or &, ignoring case and with name placed into the pattern as is,
     * then replaces the match while keeping the separator before it and any & after it. Otherwise
     * it appends the parameter with & or ?. Example: ("a?x=1&y=2", "x", "9") matches "?x=1&" and
     * gives "a?x=9&y=2", while ("a", "x", "9") gives "a?x=9".
     */
    public static String replaceQueryParam(String url, String name, String value) {
        if (isNullOrBlank(url)) {
            return url;
        }
        Pattern pattern = Pattern.compile("([\\?\\&])" + name + "=([^\\&]*)(\\&?)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.replaceAll(matcher.group(1) + name + "=" + value + matcher.group(3));
        }
        if (url.contains("?")) {
            return url + "&" + name + "=" + value;
        }
        return url + "?" + name + "=" + value;
    }

    /**
     * Returns the value of the first match as it appears, still URL-encoded, such as "b" for
     * "u?A=b&c=d" with name "a"; returns null when the parameter is absent.
     */
    public static String getQueryParam(String url, String name) {
        Pattern pattern = Pattern.compile("[\\?\\&]" + name + "=([^\\&]*)(\\&?)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Joins entries as key=value with & in the map's iteration order, with no URL encoding; an
     * empty map gives an empty string.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : params.keySet()) {
            sb.append((first ? "" : "&") + key + "=" + params.get(key));
            first = false;
        }
        return sb.toString();
    }

    public static String getFileNameWithoutExt(String fileUrl) {
        String[] split = M3u8Utils.getUrlFileName(fileUrl).split("\\.");
        if (split.length > 0) {
            return split[0];
        }
        return "";
    }

    public static String getUrlFileName(String fileUrl) {
        try {
            // getPath excludes the query and fragment, and split drops trailing empty pieces, so a
            // path of "/v/" yields "v"; an unparsable URI yields "".
            String[] split = (new URI(fileUrl)).getPath().split("/");
            return split[split.length - 1];
        } catch (URISyntaxException e) {
            return "";
        }
    }

    /**
     * Uses "\r\n" as the separator if it occurs anywhere, otherwise "\n". Renames the
     * #EXTM3U-OFFLINE header to #EXTM3U and replaces the line after each #EXTINF with a local
     * proxy URL that names the segment file in taskDir. All other lines pass through unchanged.
     */
    public static String rewriteM3u8(String taskDir, String m3u8) {
        if (isNullOrBlank(m3u8)) {
            return m3u8;
        }
        String lineBreak = "\n";
        if (m3u8.contains("\r\n")) {
            lineBreak = "\r\n";
        }
        // Stores taskDir in the shared ProxyConfig.fileDir, where any other reader of that field
        // sees it.
        ProxyConfig.fileDir = taskDir;
        String[] lines = m3u8.split(lineBreak);
        int len = lines.length;
        for (int i = 0; i < len; i++) {
            String it = lines[i];
            if (it.equals("#EXTM3U-OFFLINE")) {
                lines[i] = "#EXTM3U";
            } else if (it.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
            } else if (it.startsWith("#EXTINF:")) {
                // the segment line after #EXTINF is served from the local file through the proxy
                String url = "file://" + taskDir + "/" + M3u8Utils.getFileNameWithoutExt(lines[i+1]);
                String contentType = "video/mp2t";
                lines[i+1] = String.format(Locale.US,"http://127.0.0.1:%d/?fileUrl=%s",M3u8Proxy.Holder.INSTANCE.proxy.getPort(),
                        URLEncoder.encode(url))+"&contentType="+contentType;
                // Skips the rewritten segment line so it is not checked again as a tag.
                ++i;
            } else if (it.startsWith("#EXT-X-ENDLIST")) {
            } else if (it.startsWith("#EXT-X-TARGETDURATION")) {
            } else if (it.startsWith("#EXT-X-KEY-OFFLINE:")) {
            }
        }
        // Rejoins the edited lines with the separator detected above.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int last = len - 1;
        while (i < len) {
            String it = lines[i];
            sb.append(it);
            if (i - 1 < last) {
                sb.append(lineBreak);
            }
            ++i;
        }
        return sb.toString();
    }
}
