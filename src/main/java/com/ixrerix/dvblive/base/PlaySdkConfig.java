package com.ixrerix.dvblive.base;

/**
 * The player SDK's settings for one province; its error codes for display start with the
 * prefix.
 */
public class PlaySdkConfig {
    private String provinceCode;
    private String provinceName;
    private String errorCodePrefix = "010";

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getErrorCodePrefix() {
        return errorCodePrefix;
    }
}
