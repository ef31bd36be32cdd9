/*
 * A picture item (name, url, pixel count as a long, and an index) that converts to bytes with Java
 * serialization and rebuilds from them. The output of toBytes is what the byte[] constructor
 * reads.
 */
package com.elraro.framework.player.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPicturePlayerItem implements Serializable {

    private static final long serialVersionUID = -5293884892532957646L;

    public String name;
    public String url;
    public long pixel;
    public int index;

    public SkyPicturePlayerItem() {
        super();
    }

    /**
     * Reads one serialized item and copies its four fields. On any failure, including null or
     * truncated bytes, the trace is printed and the fields stay null or 0.
     */
    public SkyPicturePlayerItem(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            SkyPicturePlayerItem item = (SkyPicturePlayerItem) ois.readObject();
            this.name = item.name;
            this.url = item.url;
            this.pixel = item.pixel;
            this.index = item.index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing if serialization fails.
     */
    public byte[] toBytes() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
