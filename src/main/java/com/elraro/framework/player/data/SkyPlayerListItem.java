/*
 * Holds a page of SkyPlayerItem entries with total, current and page counters and a player type.
 * It round-trips through Java serialization via toBytes and the byte[] constructor.
 */
package com.elraro.framework.player.data;

import com.elraro.framework.player.utils.SkyPlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class SkyPlayerListItem implements Serializable {
    private static final long serialVersionUID = 7469317408521686422L;

    public List<SkyPlayerItem> list;
    public int total = 0;
    public int current = 0;
    public int page = 0;
    /**
     * Defaults to IDLE, unlike SkyPlayerItem, whose type defaults to VIDEO_ONLINE.
     */
    public SkyPlayerUtils.SkyPlayerType type = SkyPlayerUtils.SkyPlayerType.IDLE;

    public SkyPlayerListItem() {
        super();
    }

    /**
     * Restores all five fields. The nested items are rebuilt by default deserialization, so every
     * field of each SkyPlayerItem survives, not just the subset its own byte[] constructor copies.
     */
    public SkyPlayerListItem(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            SkyPlayerListItem item = (SkyPlayerListItem) ois.readObject();
            this.list = item.list;
            this.total = item.total;
            this.current = item.current;
            this.page = item.page;
            this.type = item.type;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on failure.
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
