/*
 * Converts a byte count to mebibytes with two decimals, e.g. 1572864 gives "1.50" or "1.50MB"; the
 * decimal mark follows the default locale.
 */
package com.selsarix.upgradeself.util;

public class SizeFormatter {
    public static String formatSize(long size, boolean showUnit) {
        double value = size /  Math.pow(1024, 2);
        String sab = String.format("%.2f", value);

        if (showUnit) {
            return sab + "MB";
        }
        return sab;
    }
}
