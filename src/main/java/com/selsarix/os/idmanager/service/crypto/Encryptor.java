package com.selsarix.os.idmanager.service.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts one id for the id store: AES/CBC with a fresh random key and iv each time. The three
 * parts (Base64) are kept together in an IdRecord; all stay null when encryption fails.
 */
public class Encryptor {
    private String encryptedData;
    private String key;
    private String iv;

    public void encrypt(String plain) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] keyBytes = new byte[16];
        byte[] ivBytes = new byte[16];
        random.nextBytes(keyBytes);
        random.nextBytes(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
        encryptedData = Base64.encodeToString(data, Base64.NO_WRAP);
        key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
        iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }
}
