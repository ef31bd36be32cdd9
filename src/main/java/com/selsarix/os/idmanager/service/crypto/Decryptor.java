package com.selsarix.os.idmanager.service.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an id stored by Encryptor from its data, key and iv (Base64).
 */
public class Decryptor {
    private static final Decryptor INSTANCE = new Decryptor();

    public static Decryptor getInstance() {
        return INSTANCE;
    }

    public String decrypt(String encryptedData, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP)), "UTF-8");
    }
}
