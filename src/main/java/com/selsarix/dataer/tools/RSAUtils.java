/*
 * Encrypts a byte array with the embedded RSA public key, splitting it into chunks the cipher can
 * take, and returns the joined ciphertext as a Base64 string, or null if any step throws.
 */
package com.selsarix.dataer.tools;

import com.sensorsdata.analytics.android.sdk.util.Base64Coder;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Base64 text of an X.509-encoded public key, decoded again on every call to encrypt.
     */
    public static final String  publicKey  = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDgMBWdAD2VP2ZA2g9VBfRuJxSvOlUdSfRUu1Ywf1Dv8lPHPSptPWDcHDoV7rpFPXkZHfkXc4LREENygUVIWQu2nlIT+S5WAoYW2TkZPi6XSw0EBv5lTJHS0V7+8zYNCmykocbJlEYSfk+gM0OG2fU4OrXHC+NcBjNEi9fu7c6wcQIDAQAB";

    public static String encrypt(byte[] data) {
        try {
            byte[] keyBytes = Base64Coder.decode(publicKey);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(spec);

            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            int size = data.length;
            int offset = 0;
            int inputLen = size;
            // 1024 / 8 - 11 gives 117 bytes per chunk, the plaintext limit for a 1024-bit key once
            // PKCS#1 v1.5 padding takes its 11 bytes.
            int MAX_ENCRYPT_BLOCK = (1024 / 8) - 11;
            // 加密数据缓存
            byte[] cache;
            // 返回值
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each chunk is encrypted on its own and its output appended; for 300 bytes this runs
            // three times, on 117, 117 and 66 bytes, then offset reaches 351 and the loop stops.
            while (inputLen - offset > 0) {
                if (inputLen - offset > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offset, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offset, inputLen - offset);
                }
                out.write(cache, 0, cache.length);
                offset += MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return new String(Base64Coder.encode(encryptedData));
        } catch (Exception e) {
            // Null data, a key that fails to parse and a cipher error all end here.
            return null;
        }
    }

}
