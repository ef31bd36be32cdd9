/*
 * Describes an audio track by id and name, and can turn itself into bytes with Java object
 * serialization and be rebuilt from those bytes.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerAudioData implements Serializable {

    private static final long serialVersionUID = 7490361761206572813L;

    public int id;
    public String name;

    public SkyPlayerAudioData(){

    }

    /**
     * Deserializes buff and copies id and name from the result. On any failure, such as a null
     * array, corrupt data or bytes of another class, the stack trace is printed and the fields
     * keep their defaults of 0 and null.
     */
    public SkyPlayerAudioData(byte[] buff){
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(buff);
            SkyPlayerAudioData t = (SkyPlayerAudioData) new ObjectInputStream(bis).readObject();

            this.id = t.id;
            this.name = t.name;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when serialization fails, so callers must check the result.
     */
    public byte[] toBytes(){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new ObjectOutputStream(bos).writeObject(this);
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
