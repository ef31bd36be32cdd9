/*
 * Reads total device memory at class load and derives a screen scale factor relative to a
 * 1920-pixel design size. getTotalMemoryKb parses the first line of /proc/meminfo and feeds the
 * static memory check. init must run before scale, which otherwise multiplies by zero and returns
 * 0. init records the display metrics once and recomputes the factor from the current orientation
 * on every call.
 */
package com.selsarix.operate6_0.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.obbetia.util.imageloader.DisplayOptions;
import com.obbetia.util.imageloader.ImageLoader2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ScreenUtils {
    /**
     * Reads the total memory in kB from the first line of /proc/meminfo.
     */
    public static long getTotalMemoryKb() {
        String memTotalLine = null;
        String line;
        long initial_memory = 0;

        {
            BufferedReader localBufferedReader = null;
            try {
                // Only the first line is read, through an 8-char buffer, and the finally block
                // closes the reader whether or not the read failed.
                localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
                line = localBufferedReader.readLine();
                if (line != null) {
                    memTotalLine = line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (localBufferedReader != null) {
                        localBufferedReader.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Parses a first line like "MemTotal: 2048000 kB" to 2048000. If the read failed,
            // memTotalLine is null and this throws.
            String vmSize = memTotalLine.substring(memTotalLine.indexOf(':') + 1, memTotalLine.indexOf('k')).trim();
            initial_memory = Integer.parseInt(vmSize);
        }

        return initial_memory;
    }


    /**
     * This is built once at class load and is null when round corners are disabled.
     */
    public static final DisplayOptions imageCache = ImageLoader2.isRoundCornerEnabled() ?
            new DisplayOptions(8.0f) : null;

    // 1920*1080
    private static boolean lowMemory = true;
    private static float designWidth = 1920;

    static {
        // Multiplying kB by 1024 gives bytes, so the comparison is made in bytes.
        if (getTotalMemoryKb() * 1024 >= 1610612736) {
            // 大于 1.5g
            lowMemory = true;
        } else {
            lowMemory = false;
        }
    }

    private static DisplayMetrics displayMetrics = null;
    private static float scale;
    private static float density;

    public static void init(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        // Metrics are captured only on the first init; later calls reuse them and recompute only
        // scale and density.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a landscape width of 1280 gives a scale of 1280/1920 ≈ 0.667, and a display
            // density of 2.0 then makes density ≈ 0.333.
            scale = displayMetrics.widthPixels / designWidth;
        } else {
            scale = displayMetrics.heightPixels / designWidth;
        }
        density = scale / displayMetrics.density;
    }

    public static int scale(int value) {
        // With scale 0.667, scale(30) is (int)(20.0 + 0.5) = 20.
        return (int) (value * scale + 0.5f);
    }
}
