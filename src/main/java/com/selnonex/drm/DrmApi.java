/*
 * Declares license requests, URL-to-payload fetching with a MIME type, and TS entry lookup by URL.
 */
package com.selnonex.drm;

public interface DrmApi {

    Result<String> requestLicense(String path, byte[] licenseResponsedata, String url, String token, long session, int loadfromcache, int resolution, int audiodownret);

    Payload getPayload(String url);

    TsDecrypterManager.TsEntry getInfo(String url);

    interface Payload {
        String getMimeType();
        byte[] getBytes();
    }
}
