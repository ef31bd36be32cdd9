/*
 * Builds device identifiers and package identity strings. The device ids read model, chip, emmc id
 * and MAC from the device-info module, catching each read on its own so that a failed read leaves
 * "" in its place. The MAC falls back to getNormalizedMac when the module gives none. The parts
 * are joined and hashed to lowercase hex through bytesToHex: SHA-256 for the check udid, which
 * repeats for the same inputs, and MD5 plus a SecureRandom part for the generated udids, which
 * differ on each call. The package helpers query PackageManager for signatures, the uid and
 * whether a package is present.
 */
package com.selsarix.os.idmanager.service.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.auth.MacAddressUtil;
import com.selsarix.os.idmanager.service.data.UdidCheckBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import veldatia.sal.SalFacade;
import veldatia.sal.platform.IDeviceInfo;

public class IdUtils {

    /**
     * Lowercase hex, two digits per byte; for example 0x0F gives "0f".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // The mask maps a negative byte into 0..255, so the byte 0xF0 gives "f0" rather than
            // the sign-extended "fffffff0".
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops the leading zero for values under 16, so it is added back here to
            // keep two digits per byte.
            if (hv.length() == 1) {
                hv = "0" + hv;
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Null or empty input gives "", as does a missing algorithm.
     */
    public static String sha256Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String resultString = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the digest of non-ASCII text follows
            // that charset; the result is 64 hex characters.
            byte[] bytes = messageDigest.digest(str.getBytes());
            resultString = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }


    /**
     * Same contract as sha256Hex but with MD5, giving 32 hex characters; null or empty input gives
     * "".
     */
    public static String md5Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String resultString = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(str.getBytes());
            resultString = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Unlike the string versions there is no empty check, so an empty array is hashed like any
     * other.
     */
    public static String sha256HexOfBytes(byte[] bytes) {
        String resultString = "";
        try {
            // Uses the name "SHA256" rather than "SHA-256"; if it is not recognised the result is
            // "".
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            byte[] bytesRes = messageDigest.digest(bytes);
            resultString = bytesToHex(bytesRes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * The udid is sha256 of model, chip, emmcid and mac joined with no separator; a value that
     * failed to load stays "" and still joins in.
     */
    public static UdidCheckBean getUdidCheckInfo() {
        // The module is fetched again on each call, and each getter below has its own try so that
        // one failing read does not discard the others.
        IDeviceInfo deviceInfo = (IDeviceInfo) SalFacade.getModule(IdApplication.context, SalFacade.deviceInfoModule);
        String model = "";
        String chip = "";
        String emmcId = "";
        String deviceMac = "";
        try {
            model = deviceInfo.getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            chip = deviceInfo.getChip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            emmcId = deviceInfo.getDeviceID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceMac = deviceInfo.getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The system MAC is preferred; the interface or file MAC is only a fallback.
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = getNormalizedMac();
        }

        //opnew = sha256(model + chip + emmcid + mac)
        String opNew = sha256Hex(model + chip + emmcId + deviceMac);

        UdidCheckBean udidCheckBean = new UdidCheckBean();
        udidCheckBean.udid = opNew;
        // devType is always 1 for beans built here.
        udidCheckBean.devType = 1;
        udidCheckBean.model = model;
        udidCheckBean.chip = chip;
        udidCheckBean.emmcid = emmcId;
        udidCheckBean.devMac = deviceMac;
        return udidCheckBean;
    }

    // md5(emmcid + random number + mac)
    public static String generateRandomUdid() {

        // Each call draws a new random part, so two calls on the same device give different
        // 32-character results.
        IDeviceInfo deviceInfo = (IDeviceInfo) SalFacade.getModule(IdApplication.context, SalFacade.deviceInfoModule);
        String emmcId = "";
        String deviceMac = "";
        try {
            emmcId = deviceInfo.getDeviceID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceMac = deviceInfo.getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = getNormalizedMac();
        }


        // nextLong may be negative; toHexString then gives its 16-digit two's complement form.
        String rn = Long.toHexString(new SecureRandom().nextLong());

        // rn is never empty (0 gives "0"), so md5Hex always hashes here; a null emmc id joins as
        // the text "null".
        final String needHashed = emmcId + rn + deviceMac;
        return md5Hex(needHashed);
    }


    /**
     * A null salt joins as the text "null", and an empty salt gives the same form as
     * generateRandomUdid.
     */
    public static String generateUdidWithSalt(String salt) {
        IDeviceInfo deviceInfo = (IDeviceInfo) SalFacade.getModule(IdApplication.context, SalFacade.deviceInfoModule);
        String emmcId = "";
        String deviceMac = "";
        try {
            emmcId = deviceInfo.getDeviceID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceMac = deviceInfo.getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = getNormalizedMac();
        }


        // The random part is 1 to 16 hex digits, because toHexString drops leading zeros.
        String rn = Long.toHexString(new SecureRandom().nextLong());

        // The salt sits between the random part and the mac; changing the order changes the hash.
        final String needHashed = emmcId + rn + salt + deviceMac;
        return md5Hex(needHashed);
    }

    public static String generateUdidWithExtras(String extra1, String extra2) {
        IDeviceInfo deviceInfo = (IDeviceInfo) SalFacade.getModule(IdApplication.context, SalFacade.deviceInfoModule);
        String emmcId = "";
        String deviceMac = "";
        try {
            emmcId = deviceInfo.getDeviceID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceMac = deviceInfo.getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = getNormalizedMac();
        }


        String rn = Long.toHexString(new SecureRandom().nextLong());

        // No separators are used, so extra1 "ab" with extra2 "c" gives the same hashed text as "a"
        // with "bc", for the same random part.
        final String needHashed = emmcId + rn + extra1 + extra2 + deviceMac;
        return md5Hex(needHashed);
    }

    /**
     * Returns the MAC lowercase with colons removed, for example "0A:1B" becomes "0a1b"; "" if
     * both sources fail.
     */
    private static String getNormalizedMac() {
        // The file read is tried only when getMacAddress gives null or empty, and a failure there
        // turns into "".
        String mac = MacAddressUtil.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            try {
                mac = MacAddressUtil.readMacFromFile();
            } catch (Exception e) {
                e.printStackTrace();
                mac = "";
            }
        }
        // The raw MAC is logged before normalisation.
        IdLogger.logDebug("getMacAddress", " " + mac);
        try {
            // When readMacFromFile is not reached and getMacAddress gave null, replace throws here
            // and null is returned.
            return mac.replace(":", "").toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            // If normalising fails, the MAC is returned as it stands.
            return mac;
        }
    }


    /**
     * Returns null when the package is missing or has no signatures, whereas getSignatureHashCode
     * returns "" in those cases; otherwise it returns the SHA-256 hex of the first signature's
     * bytes.
     */
    public static String getSignatureHash(Context context, String pkgName) {
        byte[] sha256SignatureInBytes;
        Signature[] signatures = getPackageSignatures(context, pkgName);
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        // Only the first signature is hashed.
        sha256SignatureInBytes = signatures[0].toByteArray();
        return sha256HexOfBytes(sha256SignatureInBytes);
    }

    public static String getSignatureHashCode(Context context, String pkgName) {
        Signature[] signatures = getPackageSignatures(context, pkgName);
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        // Gives the hex of the signature's hashCode, not a digest of it.
        return Integer.toHexString(signatures[0].hashCode());
    }

    public static Signature[] getPackageSignatures(Context context, String pkgName) {
        PackageInfo packageInfo;
        try {
            // A missing package returns null, and both hash methods treat that like an empty
            // signature array.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // May itself be null, which callers check together with the length.
        return packageInfo.signatures;
    }

    /**
     * Returns 30 characters from the 62-character set.
     */
    public static String randomAlphanumeric() {
        // Uses java.util.Random rather than the SecureRandom used by the udid methods; each of the
        // 30 positions picks uniformly among the 62 characters.
        final String AB = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            int number = random.nextInt(AB.length());
            char ch = AB.charAt(number);
            sb.append(ch);
        }
        return sb.toString();
    }

    public static String getAppUid(Context context, String pkgName) {
        try {
            // The uid is returned as a decimal string, for example 10123 becomes "10123"; a
            // missing package gives "".
            return Integer.toString(context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            // Only existence matters here, so the returned info is discarded; a missing package is
            // logged rather than printed.
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            IdLogger.logDebug("IdUtils", "Package not found : " + pkgName);
        }
        return false;
    }
}
