/*
 * Names one playback source by its source, url, name and url type strings, all defaulting to
 * empty. It converts to and from bytes with Java serialization.
 */
package com.elraro.framework.player.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerSource implements Serializable {
    private static final long serialVersionUID = -3046433510257330703L;
    public String source = "";
    public String url = "";
    public String name = "";
    public String urlType = "";

    public SkyPlayerSource() {
        super();
    }

    /**
     * Copies all four fields from the deserialized object. Null or unreadable bytes print a trace
     * and leave every field as an empty string.
     */
    public SkyPlayerSource(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            SkyPlayerSource item = (SkyPlayerSource) ois.readObject();
            this.source = item.source;
            this.url = item.url;
            this.name = item.name;
            this.urlType = item.urlType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not empty bytes, when serialization fails.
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
