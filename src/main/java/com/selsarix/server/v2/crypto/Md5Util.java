/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lowercase hex characters, or null
 * if the platform has no MD5.
 */
package com.selsarix.server.v2.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String src){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src.getBytes());
            byte[] md5bytes = messageDigest.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < md5bytes.length; offset++) {
                i = md5bytes[offset];
                // Bytes are signed in Java, so -1 becomes 255 before formatting.
                if(i<0) i+= 256;
                // Pads values below 16, e.g. 10 gives "0a", so each byte takes two digits.
                if(i<16)  buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
