/*
 * Compresses a string's UTF-8 bytes with GZIP and returns them as Base64 text, turning any
 * IOException into InvalidDataException.
 */
package com.selsarix.dataer.tools;

import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;
import com.sensorsdata.analytics.android.sdk.util.Base64Coder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZIPUtils {
    public static String encodeData(String jsonData) throws InvalidDataException {
        GZIPOutputStream gzos = null;
        try {
            // The buffer starts at the uncompressed size, and a null argument throws a
            // NullPointerException, which is not wrapped.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(jsonData.getBytes("UTF-8").length);
            gzos = new GZIPOutputStream(baos);
            gzos.write(jsonData.getBytes("UTF-8"));
            // Closing before toByteArray writes the GZIP trailer; the finally block repeats the
            // close only to release the stream when writing failed.
            gzos.close();
            byte[] rawdata = baos.toByteArray();
            baos.close();

            byte[] encodedData = Base64Coder.encode(rawdata);
            return new String(encodedData);
        } catch (IOException e) {
            throw new InvalidDataException(e);
        } finally {
            if (gzos != null) {
                try {
                    gzos.close();
                } catch (IOException e) {}
            }
        }
    }
}
