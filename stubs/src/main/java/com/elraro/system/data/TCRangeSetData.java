package com.elraro.system.data;

/**
 * Stand-in for the TV vendor system SDK (TCRangeSetData): device data, not rebuilt.
 */
public class TCRangeSetData extends TCSetData {

    private int current;

    public TCRangeSetData() {
        super(SkyConfigType.SKY_CONFIG_RANGE.toString());
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public byte[] toBytes() {
        return ("type=" + type + "&name=" + name + "&current=" + current).getBytes();
    }
}
