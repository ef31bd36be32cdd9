/*
 * Static helpers for the downloader. They compute MD5 hex digests of files and strings, check a
 * file against an expected MD5, check the network, and open file and directory permissions so
 * other processes can reach a downloaded file. isFileValid relies on isMd5Match, which relies on
 * getFileMd5.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class FileUtils {

    private static boolean isMd5Match(String savedPath, String md5) {
        try {
            // Comparison ignores case, and any exception counts as a mismatch.
            if (getFileMd5(new File(savedPath)).equalsIgnoreCase(md5)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getFileMd5(File file) {
        String result = "";
        // Returns an empty string for a missing path or a directory, and also for any read or
        // digest error.
        if (!file.isFile()) {
            return result;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so the result
        // is left-padded to 32 characters; for example, a digest whose first byte is 0x00 yields
        // at most 30 digits before padding.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        //算大少位md5
        String ret = bigInt.toString(16);
        int size = 32 - ret.length();
        if (size > 0) {
            StringBuffer mb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                mb.append("0");
            }
            ret = mb.append(ret).toString();
        }
        ProxyLog.info("xfk", "getFileMD5  ret:" + ret);
        return ret;
    }


    public static String getMd5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // An empty input returns "" without hashing.
            if (!s.isEmpty()) {
                byte b[] = messageDigest.digest(s.getBytes(Charset.forName("UTF-8")));
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < b.length; i++) {
                    // Masking with 255 turns the signed byte into 0..255; for example, byte -1
                    // becomes 255 and prints "ff" instead of "ffffffff".
                    int v = b[i] & 255;
                    // pad single-digit hex values with a leading zero
                    if (v < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(v));
                }
                ProxyLog.info("xfk", "getMD5String: " + sb.toString());
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Synchronized on FileUtils.class, so concurrent checks run one at a time; the cheap checks
     * short-circuit before the file is hashed.
     */
    public static synchronized boolean isFileValid(String path, String md5) {
        ProxyLog.info("download", "filePath: " + path + ", md5: " + md5);
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(path) && new File(path).exists() && new File(path).length() > 0 && isMd5Match(path, md5)) {
            ProxyLog.info("download", "checkFileIsExist true");
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Requires an active network that is both available and connected.
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
    }

    public static void grantFileAccess(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            String packageName = context.getPackageName();
            if (!new File(path).exists()) {
                return;
            }
            // ownerOnly false makes the file readable and executable by everyone.
            new File(path).setReadable(true, false);
            new File(path).setExecutable(true, false);
            File fileRoot = new File(path).getParentFile();
            // When the parent path does not contain the package name, only that parent is made
            // searchable by everyone.
            if (!fileRoot.getAbsolutePath().contains(packageName)) {
                fileRoot.setExecutable(true, false);
                return;
            }

            // Walks up from the parent and makes each directory searchable by everyone. It stops
            // after the directory whose path ends with the package name, at the root, or at a
            // missing directory; for example, /data/data/pkg/files/a.apk opens files and then pkg.
            while (fileRoot != null && fileRoot.exists() && !fileRoot.getAbsolutePath().equals(File.separator)) {
                fileRoot.setExecutable(true, false);
                if (fileRoot.getAbsolutePath().endsWith(packageName) || (fileRoot.getAbsolutePath().endsWith(File.separator)
                        && fileRoot.getAbsolutePath().endsWith(packageName + File.separator))) {
                    break;
                }
                fileRoot = fileRoot.getParentFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
