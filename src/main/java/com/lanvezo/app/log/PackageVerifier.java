/*
 * Checks whether the running app is an approved build. isPackageNameAllowed matches its package
 * name against a fixed list. isSignatureValid hashes each signing certificate with SHA-1 and
 * compares the hex against an embedded fingerprint. isAllowed runs both checks and requires both
 * to pass, while isTrusted lets the test package override the signature result. Mismatches are
 * logged through Logger.print.
 */
package com.lanvezo.app.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageVerifier {

    /**
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        // Throws IllegalArgumentException on null, so any caller that reaches this method, such as
        // isTestPackage, needs a non-null context.
        if (context == null) {
            throw new IllegalArgumentException("Should not be null");
        }
        return context.getPackageName();
    }

    /**
     * @param data
     * @return
     * @throws NoSuchAlgorithmException
     */
    private static String sha1Hex(byte[] data) throws NoSuchAlgorithmException {
        // The SHA-1 digest is 20 bytes, which toHex turns into 40 uppercase hex characters with no
        // separators.
        MessageDigest digester = MessageDigest.getInstance("SHA1");
        byte[] digest = digester.digest(data);
        return toHex(digest);
    }

    public static String getAppLabel(Context cx) {
        PackageManager pm = cx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(cx.getPackageName(), 0);
            // If labelRes is 0 (label given as plain text), the label is read from the
            // package manager instead of the resources.
            int lableId = pi.applicationInfo.labelRes;
            return lableId == 0 ? String.valueOf(pm.getApplicationLabel(pi.applicationInfo))
                    : cx.getResources().getString(lableId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package manager cannot find this app's own package.
        return null;

    }

    private static String toHex(byte[] raw) {
        final char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        final char[] rc = new char[raw.length * 2];

        for (int i = 0; i < raw.length; ++i) {
            // Masking with 255 first maps a negative byte into 0..255. For example, -1 becomes
            // 255, which gives hex[15] twice, "FF". Unmasked, -1 >>> 4 would index far past the
            // table.
            int v = raw[i] & 255;
            int j = i * 2;
            rc[j + 0] = hex[v >>> 4];
            rc[j + 1] = hex[v & 15];
        }

        return new String(rc);
    }

    /**
     * @param cx
     * @return
     */
    public static boolean isSignatureValid(Context cx) {
        try {
            PackageManager pm = cx.getPackageManager();
            Signature[] sigs = pm.getPackageInfo(cx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature sig : sigs) {
                String hex = sha1Hex(sig.toByteArray());
                Logger.print("Signature 签名 | " + hex);
                // Colons are removed so the fingerprint has the same form as the toHex output, and
                // the case-insensitive compare accepts either letter case.
                if ("E7:24:05:0A:4A:DA:37:57:70:BB:8F:95:7C:4B:60:DC:33:5D:D3:46".replace(":", "").equalsIgnoreCase(hex)) {
                    return true;
                }
                if ("E7:24:05:0A:4A:DA:37:57:70:BB:8F:95:7C:4B:60:DC:33:5D:D3:46".replace(":", "").equalsIgnoreCase(hex)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * @param cx
     * @return
     */
    public static boolean isAllowed(Context cx) {
        boolean result = false;
        // Both checks always run, so both can log, before their results are combined.
        boolean isAllowed = isPackageNameAllowed(cx);
        boolean isValid = isTrusted(cx);
        result = isAllowed && isValid;
        return result;
    }

    /**
     * @param cx
     * @return
     */
    public static boolean isTrusted(Context cx) {
        boolean result = false;
        result = isSignatureValid(cx);
        // The test package is accepted regardless of what the signature check returned.
        if (isTestPackage(cx)) {
            result = true;
        }
        return result;
    }

    /**
     * @param cx
     * @return
     */
    public static boolean isPackageNameAllowed(Context cx) {
        String pkgName = "";
        // A null context returns false here, instead of the exception that getPackageName would
        // throw.
        if (cx != null) {
            pkgName = getPackageName(cx);
            if (pkgName != null && (pkgName.equals("com.elraro.movieplatform") || //
                    pkgName.equals("com.selsarix.iptv") || //
                    pkgName.equals("com.selsarix.iptv") || //
                    pkgName.equals("com.selsarix.iptv") || //
                    pkgName.equals("cn.com.bestvtest"))) {
                return true;
            }
            Logger.print("包名错误 | "+pkgName);
        }
        return false;
    }

    /**
     * @param cx
     * @return
     */
    private static boolean isTestPackage(Context cx) {
        boolean result = false;
        String pkgName = getPackageName(cx);
        if (pkgName != null) {
            if (pkgName.equals("cn.com.bestvtest")) {
                result = true;
            }
        }
        return result;
    }
}
