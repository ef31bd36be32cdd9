/*
 * Encrypts a UTF-8 string with AES/CBC/PKCS5Padding into uppercase hex. The key is the bytes of a
 * 16, 24 or 32 character string, the IV is a constant, and the file also holds the hex helpers the
 * method uses. Every failure, including the length check, is rethrown unchanged through
 * sneakyThrow, so checked exceptions escape without being declared.
 */
package com.selsarix.crypto.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final Integer KEY_UNIT = 8;

    public static String encrypt(String plain, String randomStr) {
        try {
            if (randomStr.length() != KEY_UNIT * 2 && randomStr.length() != KEY_UNIT * 3 && randomStr.length() != KEY_UNIT * 4) {
                throw new RuntimeException("密钥的长度需为16/24/32字节");
            }

            // hexToBytes(bytesToHex(x)) returns x, so the key is randomStr.getBytes() in the
            // platform default charset.
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    hexToBytes(bytesToHex(randomStr.getBytes())),
                    "AES"
            );
            IvParameterSpec ivParamSpec = new IvParameterSpec("PWXtuxims72uBT1j".getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParamSpec);
            byte[] encrypt = cipher.doFinal(plain.getBytes("UTF-8"));

            // PKCS5 padding always makes the ciphertext a multiple of 16 bytes. Example: a 5-byte
            // plaintext becomes 16 bytes, which is 32 hex characters.
            return bytesToHex(encrypt).toUpperCase();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null for null or odd-length input. Otherwise each pair of hex digits becomes one
     * byte, e.g. "0aFF" gives {0x0A, (byte) 0xFF}. A non-hex character makes parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null)
            return null;

        int n = hex.length();
        if (n % 2 == 1)
            return null;
        else
            n /= 2;

        byte[] b = new byte[n];
        for (int i = 0; i != n; ++i) {
            int m = i * 2;
            int k = m + 2;

            String substring = hex.substring(m, k);
            b[i] = (byte) Integer.parseInt(substring, 16);
        }

        return b;
    }

    public static String bytesToHex(byte[] b) {
        String hash = "";
        String stmp;
        for (int n = 0; n < b.length; n++) {
            // The mask stops negative bytes from turning into eight-digit hex, and single digits
            // get a leading 0. Example: (byte) -1 gives "ff", which the method returns as "FF".
            stmp = Integer.toHexString(b[n] & 0XFF);
            if (stmp.length() == 1) {
                hash += ("0" + stmp);
            } else {
                hash += stmp;
            }
        }

        return hash.toUpperCase();
    }

    // rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)"; nothing is
        // ever returned.
        throw (T) thrown;
    }
}
