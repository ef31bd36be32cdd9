/*
 * Holds one schedule entry and builds a short display label from it.
 */
package com.ixrevan.living.sdk.api.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description：节目单item
 */
public class ProgramItem {
    public String name;
    public String id;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "ProgramItem{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    /**
     * Reads startTime as epoch milliseconds and formats it in the default time zone; a start of
     * 20:30 local with name News gives "20:30-News".
     */
    public String getShowText() {

        Date date = new Date(startTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        return simpleDateFormat.format(date)+"-"+name;
    }
}
