/*
 * Works out a design-to-pixel scale from the display metrics and, at class load, sorts total
 * memory from /proc/meminfo into a low-memory flag. initScale must run before toPixels; until then
 * scale is 0, and toPixels returns 0 for every input. The memory check applies the same kilobyte
 * parsing and 1.5 × 1024³ byte threshold as MemoryInfo.
 */
package com.obbetia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ScreenScale {
    private static boolean lowMemory = true;
    private static float designWidth = 1920;
    private static float scale;
    private static float dpScale;
    private static DisplayMetrics displayMetrics;

    static {
        // Kilobytes × 1024 gives bytes. lowMemory is true at or above the threshold and false
        // below it.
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

    /**
     * 获取系统总内存
     *
     * @return 系统总内存
     */
    public static long readTotalMemory() {
        String line = null;
        String dir = "/proc/meminfo";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(dir), 8);
            String firstLine = bufferedReader.readLine();
            if (firstLine != null) {
                line = firstLine;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int start = line.indexOf(':');
        int end = line.indexOf('k');
        return Integer.parseInt(line.substring(start + 1, end).trim());
    }

    public static void initScale(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        // The metrics are captured only once; later calls reuse them but still work out scale
        // again from the current orientation.
        if(displayMetrics==null){
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        Configuration configuration = context
                .getResources()
                .getConfiguration();
        // Landscape divides the width by 1920 and portrait divides the height by 1920. For
        // example, a 720×1280 portrait screen gives 1280/1920 ≈ 0.667.
        if (configuration.orientation ==

                Configuration.ORIENTATION_LANDSCAPE) {
            scale = displayMetrics.widthPixels / designWidth;
        }

        else {
            scale = displayMetrics.heightPixels / designWidth;
        }
                // The same factor per density unit; for example, 0.667 / 2.0 ≈ 0.333.
                dpScale = scale / displayMetrics.density;
    }

    public static int toPixels(int data) {
        return (int) (data * scale + 0.5f);
    }

}
