/*
 * Describes a subtitle track as a value passed around as bytes. toBytes serializes this object
 * with Java serialization, and the byte-array constructor restores id, name and path from such
 * bytes.
 */
package com.elraro.framework.player.kernel.parameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerSubtitleData implements Serializable {
    /**
     * Bytes read back only while this value matches the one in effect when they were written; a
     * mismatch makes the constructor keep its defaults.
     */
    private static final long serialVersionUID = 6540214589826037436L;

    /** 字幕在列表中的索引. */
    public int id = 0;

    /** 字幕名称. */
    public String name = "";

    /** 字幕的内存地址或文件路径. */
    public String path = "";

    public SkyPlayerSubtitleData() {}

    /**
     * On any read failure the trace is printed and the field defaults stay: id 0, empty name and
     * empty path.
     */
    public SkyPlayerSubtitleData(byte[] data) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            SkyPlayerSubtitleData skyPlayerSubtitleData = null;
            skyPlayerSubtitleData = (SkyPlayerSubtitleData) objectInputStream.readObject();
            id = skyPlayerSubtitleData.id;
            name = skyPlayerSubtitleData.name;
            path = skyPlayerSubtitleData.path;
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
        // Null signals that serialization failed.
        return null;
    }
}
