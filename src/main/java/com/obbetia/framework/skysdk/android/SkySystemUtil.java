package com.obbetia.framework.skysdk.android;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.selsarix.appissuesdk.utils.MemInfoUtil;

/**
 * Device facts for the SkySDK callers.
 */
public class SkySystemUtil {

    /**
     * Total RAM in MB.
     */
    public static long getTotalMemory() {
        return MemInfoUtil.getTotalMemory() / 1024;
    }

    /**
     * True when the device has a Dolby (E-)AC-3 audio decoder.
     */
    public static boolean isSupportedDolby() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("audio/ac3".equalsIgnoreCase(type) || "audio/eac3".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
