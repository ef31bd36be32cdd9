/*
 * Hybrid encryption: the plaintext is AES-encrypted with a caller-supplied key string, that key
 * string is RSA-encrypted with a public key, and both results go into a CryptoResult. randomString
 * produces a key of a valid length.
 */
package com.selsarix.crypto;

import com.selsarix.crypto.aes.AesCipher;
import com.selsarix.crypto.rsa.RsaCipher;

import java.security.SecureRandom;

public class HybridCrypto {
    private static final Integer KEY_UNIT = 8;

    public static CryptoResult encrypt(String plain, String randomStr, String pubKey) {
        // Keys that are not 16, 24 or 32 characters long are rejected before any cipher work.
        checkKeyLength(randomStr);
        String enc = AesCipher.encrypt(plain, randomStr);
        String key = RsaCipher.encrypt(randomStr, pubKey);
        CryptoResult cr = new CryptoResult();
        cr.setData(enc);
        cr.setKey(key);

        return cr;
    }

    public static String randomString() {
        String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom r = new SecureRandom();
        // KEY_UNIT * 2 is 16 characters, each drawn from the 62 letters and digits. As ASCII these
        // become 16 key bytes.
        StringBuilder sb = new StringBuilder(KEY_UNIT * 2);
        for (int i = 0; i < KEY_UNIT * 2; i++) {
            sb.append(s.charAt(r.nextInt(s.length())));
        }

        return sb.toString();
    }

    public static void checkKeyLength(String key) {
        // The check counts characters. With ASCII keys such as those from randomString, 16, 24 or
        // 32 characters are 16, 24 or 32 key bytes.
        if (key.length() != KEY_UNIT * 2 && key.length() != KEY_UNIT * 3 && key.length() != KEY_UNIT * 4) {
            throw new RuntimeException("密钥的长度需为16/24/32字节");
        }
    }
}
