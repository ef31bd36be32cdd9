/*
 * Reports device facts: total RAM, read from /proc/meminfo and cached in a static field, and a
 * bracketed list of hardware features built from the camera count and a system property. The
 * memory is read again on each call until a non-zero value has been stored; the feature list is
 * rebuilt on every call.
 */
package com.selsarix.upgradeself.util;

import android.hardware.Camera;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
    /**
     * Cached result in KB; 0 means not read yet, so the next call reads the file again.
     */
    private static long totalMemory;

    /**
     * @return the total memory in KB
     */
    public static  long getTotalMemory() {
        if(totalMemory > 0) {
            return totalMemory;
        }

        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String memTotalLine = null;

        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try {
            localFileReader = new FileReader(memInfoPath);
            // Only the first line is read, so a small buffer of 8 chars is enough.
            localBufferedReader = new BufferedReader(localFileReader, 8);
            String line = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            if (line != null) {
                memTotalLine = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The first line looks like "MemTotal: 2048000 kB"; the text between ':' and 'k' is
        // parsed. If the read failed memTotalLine is still null and this throws; the parse is int,
        // so values past Integer.MAX_VALUE KB fail.
        totalMemory = Integer.parseInt(memTotalLine.substring(memTotalLine.indexOf(':') + 1, memTotalLine.indexOf('k')).trim());
        return totalMemory;

    }

    /**
     * Returns "" when no feature applies; otherwise each name is followed by a comma, e.g. a
     * camera plus the touch panel gives "[camera,touchTV,]" and a camera alone gives "[camera,]".
     */
    public static String getDeviceFeatures(){
        List<String> properties = new ArrayList<String>();
        // Each probe has its own try, so an exception in one only drops that feature and the other
        // is still checked.
        try {
            int camerasCount = Camera.getNumberOfCameras();

            ProxyLog.debug("header", "camerasCount :"+camerasCount);
            if (camerasCount > 0) {
                properties.add("camera");
            }
        } catch (Exception e) {
        }

        try{
            if (SkyGeneralProperties.getBoolProperty("persist.sys.touchpanel")) {
                properties.add("touchTV");
            }
        } catch (Exception e) {
        }

        if (properties.size() > 0) {
            StringBuffer propStr = new StringBuffer();
            propStr.append("[");
            for(String property : properties){
                propStr.append(property + ",");
            }
            propStr.append("]");
            ProxyLog.debug("header", "extraProp :"+propStr.toString());
            return propStr.toString();
        }
        return "";
    }
}
