/*
 * Bundles the playback choices offered for one title: audio tracks, sources, resolutions,
 * subtitles, display modes and play modes. Each list is stored beside a current-selection field.
 * toBytes and the byte[] constructor move the whole bundle through Java serialization.
 */
package com.elraro.framework.player.data;

import com.elraro.framework.player.kernel.parameter.SkyPlayerAudioData;
import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;
import com.elraro.framework.player.kernel.parameter.SkyPlayerSubtitleData;
import com.elraro.framework.player.utils.SkyPlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class SkyPlayerListData implements Serializable {
    private static final long serialVersionUID = -5490028547855364888L;

    public List<SkyPlayerAudioData> listAudio;
    public int currentAudio = 0;

    public List<SkyPlayerSource> listSource;
    public int currentSource = 0;

    public List<SkyPlayerResolution> listResolution;
    public int currentResolution = 0;

    public List<SkyPlayerSubtitleData> listSubtitle;
    /**
     * Starts at -1, while currentAudio, currentSource and currentResolution start at 0.
     */
    public int currentSubtitle = -1;
    /**
     * The current display mode is an enum value, whereas listDisplay holds plain strings.
     */
    public SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE currentDisplay = SkyPlayerParameter.SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE.SKY_CFG_TV_DISPLAY_MODE_AUTO;
    public List<String> listDisplay;

    /**
     * Also an enum, paired with string entries in listPlayMode, and defaults to sequential mode.
     */
    public SkyPlayerUtils.SkyPlayMode currentPlayMode = SkyPlayerUtils.SkyPlayMode.MODE_SEQUENCE;
    public List<String> listPlayMode;

    public SkyPlayerListData() {
        super();
    }

    /**
     * Copies all twelve fields from the deserialized object, taking over its list references. On
     * null or unreadable bytes the trace is printed, every list stays null and the selections keep
     * their defaults.
     */
    public SkyPlayerListData(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            SkyPlayerListData item = (SkyPlayerListData) ois.readObject();

            this.listAudio = item.listAudio;
            this.currentAudio = item.currentAudio;

            this.listSource = item.listSource;
            this.currentSource = item.currentSource;

            this.listResolution = item.listResolution;
            this.currentResolution = item.currentResolution;

            this.listSubtitle = item.listSubtitle;
            this.currentSubtitle = item.currentSubtitle;

            this.listDisplay = item.listDisplay;
            this.currentDisplay = item.currentDisplay;

            this.listPlayMode = item.listPlayMode;
            this.currentPlayMode = item.currentPlayMode;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if serialization fails, for example when a list element cannot be serialized.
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
