package com.obbetia.framework.skysdk.util;

import com.selsarix.iptv.plugin.api.storage.SerializationUtils;

/**
 * The SkySDK name for object serialization; the one implementation is SerializationUtils.
 */
public class SkyObjectByteSerialzie {

    public static byte[] toBytes(Object obj) {
        return SerializationUtils.serialize(obj);
    }

    public static <T> T toObject(byte[] bytes, Class<T> clazz) {
        return SerializationUtils.deserialize(bytes, clazz);
    }
}
