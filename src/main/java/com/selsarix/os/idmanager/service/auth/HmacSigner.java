/*
 * Builds the parts of an HMAC-SHA256 request signature: a GMT timestamp, a Base64 digest of the
 * body, and a Base64 digest of a string made from the method, URI, a fixed line, the timestamp and
 * the body digest. hmacHeaderDigest takes the outputs of currentGmtTime and hmacBodyDigest as
 * inputs, so those two are called first. Both digests use the same fixed key and fall back to an
 * empty string when the Mac can't be created or initialised.
 */
package com.selsarix.os.idmanager.service.auth;

import android.util.Base64;

import com.selsarix.os.idmanager.service.util.IdLogger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    private static String TAG = "hmac";

    public static String currentGmtTime() {
        DateFormat format;
        // Produces a weekday abbreviation, an unpadded day of month, a month abbreviation, year
        // and 24-hour time, with no comma; Locale.US keeps the names English whatever the device
        // locale is.
        format = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this the formatter would use the device's zone while the text still ends in GMT.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = format.format(new Date());
        IdLogger.logDebug(TAG, "GMT(格林威治)时间: " + time);
        return time;
    }

    public static String hmacBodyDigest(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec("HMAC_SECRET_KEY".getBytes(), "HmacSHA256");
            mac.init(secret);

            // getBytes() uses the platform default charset, so the digest covers the body as that
            // encoding renders it.
            byte[] base64Mac = mac.doFinal(body.getBytes());
            // NO_WRAP keeps the Base64 text on one line, with no trailing newline, so it can sit
            // after "X-HMAC-DIGEST:" in the signed string.
            String bodyDigest = Base64.encodeToString(base64Mac, Base64.NO_WRAP);

            IdLogger.logDebug(TAG, "hmacAuthBodyGenerate: Base64.NO_WRAP: " + bodyDigest);
            return bodyDigest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions; callers get "" rather than null.
        return "";
    }

    public static String hmacHeaderDigest(String gmt, String uri, String bodyDigest) {
        // string to sign: method, uri, empty query line, fixed value, date and the digest header
        String originHeaderBefore = "POST\n" +
                uri +
                "\n\n" +
                "OJBK11" + "\n" +
                gmt + "\n" +
                "X-HMAC-DIGEST:" + bodyDigest + "\n";

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec("HMAC_SECRET_KEY".getBytes(), "HmacSHA256");
            mac.init(secret);

            // Every newline in the built string is part of the signed input, so changing any
            // separator or the order of lines changes the digest.
            byte[] base64Mac = mac.doFinal(originHeaderBefore.getBytes());
            String headerDigest = Base64.encodeToString(base64Mac, Base64.NO_WRAP);

            IdLogger.logDebug(TAG, "hmacAuthHeaderGenerate: Base64.NO_WRAP: " + headerDigest);
            return headerDigest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

}
