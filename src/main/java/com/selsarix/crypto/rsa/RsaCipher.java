/*
 * RSA encryption with RSA/ECB/PKCS1Padding, using a public key given as Base64 of X.509 bytes and
 * returning Base64 ciphertext. loadPublicKey rethrows failures unchanged, while encrypt wraps any
 * Exception, including those from key loading, in a RuntimeException.
 */
package com.selsarix.crypto.rsa;

import codec.base64.Base64Codec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    public static PublicKey loadPublicKey(String publicStr) {

        try {
            // publicStr must decode to a DER X.509 SubjectPublicKeyInfo. Bad input reaches the
            // caller as the original exception.
            byte[] buffer = Base64Codec.decoder().decode(publicStr);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String encrypt(String str, String pubKeyStr) {
        try {
            // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, e.g. 245
            // bytes for a 2048-bit key, well above a 16 to 32 byte AES key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // 编码前设定编码方式及密钥
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(pubKeyStr));
            // 传入编码数据并返回编码结果
            byte[] result = cipher.doFinal(str.getBytes("UTF-8"));

            return Base64Codec.encoder().encode(result);
        } catch (Exception e) {
            // The cause is kept. Errors are not Exceptions, so they pass through unwrapped.
            throw new RuntimeException("加密字符串[" + str + "]时遇到异常", e);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a plain rethrow of the original throwable, checked or not.
        throw (T) thrown;
    }
}
