/*
 * Turns a Java-serialized byte array back into an object with ObjectInputStream.
 */
package com.elraro.user.api.utils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class SerializationUtils {

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] bytes, Class<T> clazz) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
            
            return (T)object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
}
