/*
 * Describes an audio track as a value that travels as bytes. toBytes writes the whole object with
 * Java serialization, and the byte-array constructor reads such bytes back and copies the fields
 * into the new instance.
 */
package com.elraro.framework.player.kernel.parameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerAudioData implements Serializable {
    private static final long serialVersionUID = 7490361761206572813L;

    /** 音轨在列表中的索引号. */
    public int id;

    /** 音轨名称. */
    public String name;

    public SkyPlayerAudioData() {}

    /**
     * Deserializes a complete object and copies its id and name. On any failure, such as null,
     * truncated or foreign bytes, or a failed cast, it prints the trace and leaves id at 0 and
     * name at null.
     */
    public SkyPlayerAudioData(byte[] data) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            SkyPlayerAudioData skyPlayerAudioData = null;
            skyPlayerAudioData = (SkyPlayerAudioData) objectInputStream.readObject();
            id = skyPlayerAudioData.id;
            name = skyPlayerAudioData.name;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] toBytes() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when serialization threw, so callers must handle a null result.
        return null;
    }
}
