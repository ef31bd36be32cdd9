/*
 * Reads the first line of /proc/meminfo once, when the class loads, and sorts the device by total
 * memory into a flag that isLowMemory returns.
 */
package com.obbetia.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {
    private static boolean lowMemory = true;

    static {
        // readTotalMemory returns kilobytes, so multiplying by 1024 gives bytes, and the threshold
        // equals 1.5 × 1024³ bytes. lowMemory is true when memory is at or above it. For example,
        // 2048000 kB × 1024 = 2097152000 is above the threshold, which gives true.
        long memory = 1024 * readTotalMemory();
        // 总内存不小于1.5G时为true
        if (memory >= 1.6106127E09F) {
            lowMemory = true;
        } else {
            lowMemory = false;
        }
    }

    public static boolean isLowMemory() {
        return lowMemory;
    }

    public static long readTotalMemory() {
        String line = null;
        String dir = "/proc/meminfo";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(dir), 8);
            String firstLine = br.readLine();
            if (firstLine != null) {
                line = firstLine;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Takes the text between the colon and the first 'k' of the kB unit. For example,
        // "MemTotal:  2048000 kB" parses to 2048000.
        int begin = line.indexOf(':');
        int end = line.indexOf('k');
        return Integer.parseInt(line.substring(begin + 1, end).trim());
    }
}
