/*
 * Holds one day's programs with a date label and timestamp. The list starts empty, so toString can
 * print its size without a null check.
 */
package com.ixrevan.living.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

public class OneDayProgramItem {
    public String dateStr;
    public long timestamp;
    public List<ProgramItem> programItems = new ArrayList<>();

    @Override
    public String toString() {
        return "OneDayProgramItem{" +
                "dateStr='" + dateStr + '\'' +
                ", timestamp=" + timestamp +
                ", programItems size=" + programItems.size() +
                '}';
    }
}
