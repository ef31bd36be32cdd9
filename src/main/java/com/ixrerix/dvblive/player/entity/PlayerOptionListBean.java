package com.ixrerix.dvblive.player.entity;

import java.io.Serializable;

/**
 * One player option of the play info (e.g. playerType, releaseOnPlayNext, playOnMainLooper).
 */
public class PlayerOptionListBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PlayerOptionListBean{key='" + key + "', value='" + value + "'}";
    }
}
