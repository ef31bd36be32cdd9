package com.elraro.system.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the TV vendor system SDK (PowerTimeEvent): device data, not rebuilt.
 */
public class PowerTimeEvent implements Serializable {
    public String name;
    public int type;
    public boolean repeat;
    public String pkg;
    public long timeInMs;
    public int action;
    public String target;
    public HashMap<String, String> extras;

    public PowerTimeEvent(String name, int type, boolean repeat, String pkg, long timeInMs, int action, String target, HashMap<String, String> extras) {
        this.name = name;
        this.type = type;
        this.repeat = repeat;
        this.pkg = pkg;
        this.timeInMs = timeInMs;
        this.action = action;
        this.target = target;
        this.extras = extras;
    }
}
