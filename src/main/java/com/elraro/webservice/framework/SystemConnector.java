/*
 * Abstract base that supplies device identity values: subclasses provide account info and an SID,
 * while the concrete getters read Android system properties. getUdid prefers the
 * persist.sys.active_id property. When that is null or empty, it falls back to a device id read
 * from a JSON file under /obbetia, which is parsed through WebJSONUtil.
 */
package com.elraro.webservice.framework;

import android.os.SystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class SystemConnector {
    public abstract Map<String, Object> getAccountInfo();
    public abstract String getSID();

    /**
     * There is no caching, so every call with an empty property reads and parses the file again;
     * the fallback path never returns null.
     */
    public String getUdid() {
        String activedId = SystemProperties.get("persist.sys.active_id");
        if (activedId == null || activedId.isEmpty()) {
            activedId = getIdFromObbeTiaDist();
        }
        return activedId;
    }

    /**
     * Unlike getUdid, this and getThirdUserInfo return the raw property value with no fallback.
     */
    public String getOpenId() {
        return SystemProperties.get("persist.sys.open_id");
    }

    public String getThirdUserInfo() {
        return SystemProperties.get("persist.sys.thirdUserInfo");
    }

    /**
     * Reads /obbetia/device_id.ini as one UTF-8 JSON object and returns its KEY_FOR_DEVICE_ID
     * entry. Any missing directory, file, key or unreadable content yields "" rather than null.
     */
    private String getIdFromObbeTiaDist() {
        // Default result; it stays empty unless the directory, the file, the parse and the key
        // lookup all succeed.
        String udid = "";

        File externalStorage = new File("/obbetia");

        // The directory is checked before the file, so an absent mount returns the default without
        // touching the file.
        if (externalStorage.exists()) {
            File infoFile = new File("/obbetia/device_id.ini");

            if (infoFile.exists()) {
                FileInputStream infoStream = null;
                try {
                    infoStream = new FileInputStream(infoFile);
                    // The buffer is sized from available() and filled by a single read; the bytes
                    // are then decoded as UTF-8 before JSON parsing.
                    byte[] b = new byte[infoStream.available()];
                    infoStream.read(b);
                    String encodeInfo = new String(b, "UTF-8");

                    // WebJSONUtil.parse returns null when fastjson throws, so malformed content
                    // leaves infoMap null and udid empty.
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> infoMap = (HashMap<String, String>) WebJSONUtil
                            .getInstance().parse(encodeInfo, HashMap.class);

                    if (infoMap != null) {
                        // A map that lacks the key still gives "", which keeps the result
                        // non-null.
                        udid = infoMap.get("KEY_FOR_DEVICE_ID") == null ? ""
                                : infoMap.get("KEY_FOR_DEVICE_ID");
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The close happens in finally, so the stream is released after both success
                    // and read failure; a failed close is only printed.
                    if (infoStream != null) {
                        try {
                            infoStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return udid;
    }

}
