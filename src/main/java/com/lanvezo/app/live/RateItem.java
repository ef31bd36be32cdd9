/*
 * Holds one bitrate option with its name; natural order is ascending bitrate, so sorting puts the
 * lowest first.
 */
package com.lanvezo.app.live;

public class RateItem implements Comparable {
    public int bitrate;
    public String name;

    public int compareBitrate(RateItem rateItem2) {
        return this.bitrate - rateItem2.bitrate;
    }

    @Override
    public int compareTo(Object o) {
        return compareBitrate((RateItem) o);
    }
}
