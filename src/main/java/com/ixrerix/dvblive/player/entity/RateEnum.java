/*
 * Lists six video quality levels in ascending order, each pairing a numeric rank (1 to 6), a
 * display name and a resolution key string.
 */
package com.ixrerix.dvblive.player.entity;

public enum RateEnum {
    RATE_SMOOTH(1, "流畅", "RES_SMOOTH"),
    RATE_SD(2, "标清", "RES_SD"),
    RATE_HD(3, "高清", "RES_HD"),
    RATE_BLUE(4, "蓝光", "RES_BLUE_RAY"),
    RATE_2K(5, "2K", "RES_2K"),
    RATE_4K(6, "4K", "RES_4K");

    int rate;
    String rateName;
    String rateValue;

    /**
     * The third argument is stored in rateValue, so getRateValue returns the resolution key, such
     * as RES_HD for RATE_HD.
     */
    private RateEnum(int rate, String rateName, String keyValue) {
        this.rate = rate;
        this.rateName = rateName;
        this.rateValue = keyValue;
    }

    public int getRate() {
        return this.rate;
    }

    public String getRateName() {
        return this.rateName;
    }

    public String getRateValue() {
        return this.rateValue;
    }
}
