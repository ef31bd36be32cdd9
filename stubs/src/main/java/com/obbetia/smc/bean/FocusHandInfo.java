package com.obbetia.smc.bean;

/**
 * Stand-in for the TV vendor system SDK (FocusHandInfo): device data, not rebuilt.
 */
public class FocusHandInfo {
    private int id, posLeft, posTop, posRight, posBottom;

    public int getId() { return id; }
    public int getPosLeft() { return posLeft; }
    public int getPosTop() { return posTop; }
    public int getPosRight() { return posRight; }
    public int getPosBottom() { return posBottom; }
}
