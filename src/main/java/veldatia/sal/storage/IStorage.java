/*
 * Storage module contract covering device enumeration and available and total sizes for the data
 * area, arbitrary paths, built-in storage and the SD card. It also covers listener registration
 * for mount changes, which are reported through SDevice objects.
 */
package veldatia.sal.storage;

import android.content.Context;

import java.util.List;

import veldatia.sal.IModule;

public interface IStorage extends IModule {

    void addStorageListener(StorageListener listener);

    void removeStorageListener(StorageListener listener);

    /**
     * 获取挂载的设备信息，不包含系统内置的 flash
     * @param context 上下文
     * @return 所有挂载设备的信息的集合，包括 USB、sd卡
     */
    List<SDevice> getStorageDevices(Context context);

    /**
     * 存储SD路径
     */
    String getSDCardPath();

    /**
     * 系統中可用內存大小
     */
    long getUnUsedMem();

    /**
     * 系統中總內存大小
     */
    long getTotalMem();

     long getDataAvailableSize();

     long getDataTotalSize();

     long getPathAvailableSize(String path);

     long getPathTotalSize(String path);

    /**
     * 内置存储总容量
     */
    long getDeviceTotalSize();

    long getSDCardTotalSize();

    long getSDCardAvailableSize();

    /**
     * Callback pair that receives an SDevice when a volume is mounted or unmounted. Registration
     * goes through addStorageListener and removeStorageListener.
     */
    interface StorageListener {
        void onDeviceMounted(SDevice device);
        void onDeviceUnmounted(SDevice device);
    }
}
