/*
 * Serializable record of one package's daily and weekly usage time, with a toString that prints
 * all three fields for logging.
 */
package com.elraro.net.data;

import java.io.Serializable;

public class AppUsageInfo implements Serializable {
    /**
     * A fixed version id stops Java serialization from deriving one from the class shape.
     */
    static final long serialVersionUID = 731010835061697353L;
    /**
     * 包名
     */
    public String packageName;

    /**
     * 每日使用时间
     */
    public long interval_daily;

    /**
     * 每周使用时间
     */
    public long interval_weekly;

    public AppUsageInfo() {
    }

    public String toString() {
        return "AppUsageInfo{" +
                "packageName='" + packageName + '\'' +
                ", interval_daily=" + interval_daily +
                ", interval_weekly=" + interval_weekly +
                '}';
    }
}
