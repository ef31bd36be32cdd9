/*
 * Static helpers for the downloader: MD5 digests of files and strings as 32-digit hex, a check
 * that a file exists, is non-empty and matches an expected MD5, a connectivity check, and widening
 * read and execute permissions on a file and its parent directories. isDownloaded calls
 * matchesMd5, which calls computeFileMd5. Failures on that path are swallowed and count as a
 * mismatch. The methods share no state.
 */
package com.selsarix.app.core.downloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * Any exception counts as no match. A failed digest returns "", which could only equal an
     * empty md5, and isDownloaded rules that out first.
     */
    private static boolean matchesMd5(String filePath, String md5) {
        try {
            if (computeFileMd5(new File(filePath)).equalsIgnoreCase(md5))
                return true;
        } catch (Exception ignore) {
        }

        return false;
    }

    public static String computeFileMd5(File file) {
        // Directories and missing paths return "" without opening a stream.
        if (!file.isFile())
            return "";

        // The file is read in 1 KB chunks, so it is never held whole in memory.
        int bufferSize = 1024;
        byte buffer[] = new byte[bufferSize];

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");

            FileInputStream in = new FileInputStream(file);
            int len;

            while ((len = in.read(buffer, 0, bufferSize)) != -1)
                digest.update(buffer, 0, len);

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or digest failure gives "", the same result as a non-file.
            return "";
        }

        // Signum 1 makes the digest a non-negative number, but toString(16) drops leading zero
        // digits. Example: a digest starting 0x0A prints 31 digits, so n is 1 and one "0" is
        // prepended. A 128-bit value never exceeds 32 digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String md5 = bigInt.toString(16);
        int n = 32 - md5.length();
        if (n <= 0) {
            return md5;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sb.append("0");
        }
        sb.append(md5);
        return sb.toString();
    }

    public static String computeStringMd5(String s) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // An empty string returns "" instead of the MD5 of empty input. A null s throws inside
            // the try and also ends with "".
            if (!s.isEmpty()) {
                byte[] bytes = digest.digest(s.getBytes("UTF-8"));
                StringBuffer hash = new StringBuffer();
                for (int i = 0; i < bytes.length; i++) {
                    // Masking maps the signed byte to 0..255. Values below 16 get a leading 0, so
                    // every byte gives two digits, e.g. 0x05 becomes "05".
                    int c = bytes[i] & 0xFF;
                    if (c < 16) {
                        hash.append("0");
                    }
                    hash.append(Integer.toHexString(c));
                }
                ProxyLog.info("xfk", "getMD5String: " + hash.toString());
                return hash.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检测文件是否存在且md5一致
     *
     * @param filePath
     * @param md5
     * @return
     */
    public static boolean isDownloaded(String filePath, String md5) {
        ProxyLog.info("download", "filePath: " + filePath + ", md5: " + md5);
        // Both arguments must be non-empty, and the file must exist with non-zero length, before
        // the MD5 is computed.
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filePath)) {
            if (new File(filePath).exists() && new File(filePath).length() > 0l) {
                if (matchesMd5(filePath, md5)) {
                    ProxyLog.info("download", "checkFileIsExist true");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检测网络状态
     *
     * @param context
     * @return true 表示已连接网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that is both available and connected counts. No active network
        // (null) gives false.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static void setFilePermissions(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            String packageName = context.getPackageName();
            if (new File(filePath).exists()) {
                // ownerOnly=false grants read and execute to all users, not just the owner.
                new File(filePath).setReadable(true, false);
                new File(filePath).setExecutable(true, false);
                File parent = new File(filePath).getParentFile();//父级给执行权限
                // If the parent's path does not contain the package name, only that parent is made
                // executable. Otherwise the loop climbs, making each directory executable, and
                // stops at one ending with the package name, at the root or at a missing
                // directory. Example: for /data/data/pkg/files/a.apk it marks
                // /data/data/pkg/files, then /data/data/pkg, and stops.
                if (!parent.getAbsolutePath().contains(packageName)) {
                    parent.setExecutable(true, false);
                    return;
                }
                while (parent != null && parent.exists() && !parent.getAbsolutePath().equals(File.separator)) {
                    parent.setExecutable(true, false);
                    // The second clause matches the package name followed by a trailing separator.
                    if (parent.getAbsolutePath().endsWith(packageName) || (parent.getAbsolutePath().endsWith(File.separator)
                            && parent.getAbsolutePath().endsWith(packageName + File.separator))) {
                        break;
                    } else {
                        parent = parent.getParentFile();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and ignored. Permissions already set before the failure stay
            // set.
            e.printStackTrace();
        }
    }
}
