package com.elraro.system.data;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (TCSetData): device data, not rebuilt.
 */
public abstract class TCSetData implements Serializable {

    public enum SkyConfigType {
        SKY_CONFIG_INFO,
        SKY_CONFIG_RANGE,
        SKY_CONFIG_ENUM,
        SKY_CONFIG_SWITCH,
        SKY_CONFIG_RET
    }

    public String type;
    public String name;
    public String value;
    public boolean enable;
    public transient Bundle pluginValue;
    public long startProcessTimestamp;
    public long endProcessTimestamp;

    public TCSetData(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract byte[] toBytes();
}
