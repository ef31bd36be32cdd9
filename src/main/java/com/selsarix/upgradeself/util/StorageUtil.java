/*
 * Measures the data partition with StatFs as block count times block size, using the long getters
 * on API 18 and later and the int getters before that. The total is cached in a static field after
 * the first non-zero result, while free space is measured again on each call.
 */
package com.selsarix.upgradeself.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    /**
     * 0 means not measured yet.
     */
    private static long totalBytes;

    /**
     *
     * @return the total size of the data partition in byte
     */
    public static long getTotalStorage() {
        if(totalBytes > 0)
            return totalBytes;

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //获得内部存储控件的总块大小
        long blockSize ;
        //获得内部存储空间的总块数
        long totalBlocks;
        // The int getters' results are widened to long before multiplying, so large partitions
        // fit, e.g. 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes, more than an int
        // can hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }

        totalBytes = totalBlocks * blockSize;
        return totalBytes;

    }

    /**
     *
     * @return the available size of the data partition in byte
     */
    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //获得内部存储控件的块大小
        long blockSize ;
        //获得内部存储空间的可用块数
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            // Available blocks are the ones usable by the app, which can be fewer than the free
            // blocks.
            totalBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getAvailableBlocks();
        }

        return totalBlocks * blockSize;
    }


}
