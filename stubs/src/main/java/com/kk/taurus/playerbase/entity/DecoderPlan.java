package com.kk.taurus.playerbase.entity;

/**
 * Stand-in for the kk taurus playerbase decoder plan (library not served): a decoder's plan id,
 * class name, description and the two settings it is registered with.
 */
public class DecoderPlan {
    private final int idNumber;
    private final String classPath;
    private final String desc;
    private final int type;
    private final boolean enabled;

    public DecoderPlan(int idNumber, String classPath, String desc, int type, boolean enabled) {
        this.idNumber = idNumber;
        this.classPath = classPath;
        this.desc = desc;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "DecoderPlan{id=" + idNumber + ", classPath='" + classPath + "', desc='" + desc
                + "', type=" + type + ", enabled=" + enabled + '}';
    }
}
