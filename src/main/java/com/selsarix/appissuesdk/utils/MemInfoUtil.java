package com.selsarix.appissuesdk.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemInfoUtil {
    // True when the total memory is at least 1.5 GB
    private static boolean lowMemory = true;
	static {
        // getTotalMemory returns KB, so multiplying by 1024 gives bytes; 2097152 KB is 2 GB, which
        // is at least the 1.5 GB threshold and sets the flag true.
        if(getTotalMemory() * 1024 >= 1.5f * 1024 * 1024 * 1024) {
            lowMemory = true;
        } else {
            lowMemory = false;
        }
    }

    /**
     * True means the device has at least 1.5 GB, despite the name.
     */
    public static boolean isLowMemory() {
        return lowMemory;
    }

    public static long getTotalMemory() {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String memTotalLine = null;

        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(
                    new FileReader(memInfoPath), 8);
            String line = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            if(line!=null)
                memTotalLine = line;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first meminfo line looks like "MemTotal: 2048000 kB", and the text between ':' and
        // 'k' is parsed as the size. If the file could not be read, memTotalLine is null and this
        // line throws, which fails the static initializer.
        long initial_memory = Integer.parseInt(memTotalLine.substring(memTotalLine.indexOf(':')+1, memTotalLine.indexOf('k')).trim());// 获得系统总内存，单位是KB
        return initial_memory;
    }
}
