package com.obbetia.framework.data;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (Mode): device data, not rebuilt.
 */
public class Mode implements Serializable {
    public int id;

    public Mode(int id) {
        this.id = id;
    }
}
