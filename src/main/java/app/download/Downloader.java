/*
 * Downloads a URL into a local file through the shared OkHttp client from ApiClients, and can then
 * check the written file against an expected MD5 digest. downloadFile copies the response body to
 * the file and returns a boolean; any IOException is logged together with the URL and turns into
 * false. downloadAndVerify calls downloadFile first and hashes the file only if that call
 * succeeded.
 */
package app.download;

import app.http2.Md5Util;
import app.http2.SdkLog;
import app.http2.StreamCloser;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Downloader {


    public Downloader() {

    }

    public boolean downloadFile(String url, File dlFile) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        SdkLog.info("download", "downloadFile: " + dlFile.getName());
        OkHttpClient client = ApiClients.INSTANCE.getOkHttp();
        Request request = new Request.Builder().url(url).build();

        try {
            // execute blocks the calling thread until the response arrives, and only the body's
            // byte stream is kept from it.
            inputStream = client.newCall(request).execute().body().byteStream();
            fileOutputStream = new FileOutputStream(dlFile);
            byte[] buffer = new byte[1536];

            // Copies in 1536-byte chunks until read returns -1; each write uses len, so a short
            // final read of, say, 200 bytes writes only those 200 bytes.
            for (int len = inputStream.read(buffer); len != -1; len = inputStream.read(buffer)) {
                fileOutputStream.write(buffer, 0, len);
            }

            fileOutputStream.flush();
            return true;
        } catch (IOException ex) {
            SdkLog.error("download", "err :" + ex.getMessage());
            SdkLog.error("download", "url :" + url);
            return false;
        } finally {
            // Runs after both success and failure; either stream may still be null if the
            // exception came before it was assigned.
            StreamCloser.close(fileOutputStream);
            StreamCloser.close(inputStream);
        }
    }

    public boolean downloadAndVerify(String dlUrl, File dlFile, String expectedMd5) {

        boolean result = downloadFile(dlUrl, dlFile);
        if (!result) {
            return false;
        }
        try {

            String dlFileMd5 = Md5Util.fileMd5(dlFile);
            // Letter case is ignored, so hex digests that differ only in case, such as AB12 and
            // ab12, still match.
            if (expectedMd5.equalsIgnoreCase(dlFileMd5)) {
                SdkLog.info("download", "success");
                return true;
            }
            SdkLog.warn("download", "false, md5 check false");
            SdkLog.warn("download", "dlFile md5 is " + dlFileMd5);
            SdkLog.warn("download", "expect md5 is " + expectedMd5);
            SdkLog.warn("download", "dlUrl is " + dlUrl);
            return false;
        } catch (IOException ex) {
            SdkLog.error("download", "md5 check err: " + ex.getMessage());
            return false;
        }


    }
}
