/*
 * Reads total system memory from /proc/meminfo, using only its first line, the MemTotal entry in
 * kB.
 */
package com.selsarix.toolkit.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 *  一些关于系统内存的常用方法
 */
public class  MemoryInfoUtils {
    /**
     * Evaluated in int arithmetic; 1073741824 still fits below Integer.MAX_VALUE.
     */
    public static final long GB = 1024 * 1024 * 1024;
    public static final long MB = 1024 * 1024;
    public static final long KB = 1024;
    /**
     * 获取系统总内存
     *
     * @return 系统总内存(kB)，读取失败时返回-1
     */
    public static long getmem_TOLAL() {
        long mTotal;
        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                content = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (content == null) {
            // -1 is returned only when the file cannot be opened or read, or is empty.
            return -1;
        }
        // beginIndex
        int begin = content.indexOf(':');
        // endIndex
        int end = content.indexOf('k');
        // Example: "MemTotal:        3882412 kB" yields the text between ':' and the first 'k',
        // trimmed to "3882412".
        content = content.substring(begin + 1, end).trim();
        // A line with no 'k', a non-numeric value, or a value above Integer.MAX_VALUE throws a
        // runtime exception to the caller instead of returning -1.
        mTotal = Integer.parseInt(content);
        return mTotal;
    }
}
