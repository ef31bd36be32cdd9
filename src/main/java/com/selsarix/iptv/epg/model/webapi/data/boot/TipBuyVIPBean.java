/*
 * Serializable bean with a type id, a type name and three start and interval pairs; its private
 * fields are reached through the accessors. WebBootInfo keeps a list of these in its config field.
 * WebBootInfo.ShowSetting.ConfigBean has the same fields, and its isShowVipEndText shows how such
 * pairs are checked.
 */
package com.selsarix.iptv.epg.model.webapi.data.boot;

import java.io.Serializable;

public class TipBuyVIPBean implements Serializable {

    /**
     * None of the fields has an initializer, so the ints start at 0 and typeName starts at null
     * until set.
     */
    private int type ;
    private String typeName ;
    private int firstStartTime;
    /**
     * Each interval goes with the start time declared just above it; in ConfigBean's check, an
     * interval of 0 turns that pair off.
     */
    private int firstIntervalTime ;
    private int secondStartTime;
    private int secondIntervalTime ;
    private int thirdStartTime ;
    private int thirdIntervalTime ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getFirstStartTime() {
        return firstStartTime;
    }

    public void setFirstStartTime(int firstStartTime) {
        this.firstStartTime = firstStartTime;
    }

    public int getFirstIntervalTime() {
        return firstIntervalTime;
    }

    public void setFirstIntervalTime(int firstIntervalTime) {
        this.firstIntervalTime = firstIntervalTime;
    }

    public int getSecondStartTime() {
        return secondStartTime;
    }

    public void setSecondStartTime(int secondStartTime) {
        this.secondStartTime = secondStartTime;
    }

    public int getSecondIntervalTime() {
        return secondIntervalTime;
    }

    public void setSecondIntervalTime(int secondIntervalTime) {
        this.secondIntervalTime = secondIntervalTime;
    }

    public int getThirdStartTime() {
        return thirdStartTime;
    }

    public void setThirdStartTime(int thirdStartTime) {
        this.thirdStartTime = thirdStartTime;
    }

    public int getThirdIntervalTime() {
        return thirdIntervalTime;
    }

    public void setThirdIntervalTime(int thirdIntervalTime) {
        this.thirdIntervalTime = thirdIntervalTime;
    }

    public boolean isShowTip(){
        return false;
    }

    public void saveTime(){
    }
}
