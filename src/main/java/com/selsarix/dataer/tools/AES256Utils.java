/*
 * Provides AES/CBC/PKCS5Padding string encryption with Base64 text as the ciphertext form, plus
 * helpers for a random 256-bit key and a random alphanumeric string. encrypt and decrypt derive
 * both the key and the IV from the same key string, so a value only round-trips when both sides
 * pass the identical key.
 */
package com.selsarix.dataer.tools;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.util.Base64Coder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Utils {
    public static String encrypt(String aesDataKey, String data) {
        if (aesDataKey == null) {
            return null;
        }
        if (data == null) {
            return null;
        }
        try {
            // The key's UTF-8 bytes must be 16, 24 or 32 long for AES, and the IV is its first 16
            // characters. A key shorter than 16 characters, or one of any other length, makes
            // substring or init throw, and the catch turns that into null.
            SecretKeySpec secretKey = new SecretKeySpec(aesDataKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(aesDataKey.substring(0, 16).getBytes("UTF-8")));
            byte[] result = cipher.doFinal(data.getBytes());
            return new String(Base64Coder.encode(result));
        } catch (Exception ex) {
            SALog.printStackTrace(ex);
        }
        return null;
    }

    public static String decrypt(String aesDataKey, String data) {
        if (aesDataKey == null) {
            return null;
        }
        if (data == null) {
            return null;
        }
        // Decoding runs outside the try, so anything Base64Coder.decode throws reaches the caller
        // instead of becoming null.
        byte[] encryptedBytes = Base64Coder.decode(data);
        try {
            SecretKeySpec secretKey = new SecretKeySpec(aesDataKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(aesDataKey.substring(0, 16).getBytes("UTF-8")));

            byte[] cipherData2 = cipher.doFinal(encryptedBytes);
            // Bytes become text with the platform default charset, the same one encrypt used for
            // the plaintext.
            return new String(cipherData2);
        } catch (Exception ex) {
            SALog.printStackTrace(ex);
        }
        return null;
    }

    public static byte[] generateAESKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey sk = keyGen.generateKey();
        return sk.getEncoded();
    }

    /**
     * Draws each character uniformly from 62 letters and digits, and zero or a negative length
     * yields an empty string. getRandomString(32) gives 32 ASCII characters, which is 32 UTF-8
     * bytes and so a valid key for encrypt.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
