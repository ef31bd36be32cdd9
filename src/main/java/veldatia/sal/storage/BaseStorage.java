/*
 * Default storage module in which each listener, device-list and size query throws
 * SalNotImplementException. Nothing is stored, so addStorageListener keeps no listener and this
 * class never triggers an onDeviceMounted callback. Subclasses supply real behaviour by
 * overriding.
 */
package veldatia.sal.storage;

import android.content.Context;

import java.util.List;

import veldatia.sal.exception.SalNotImplementException;

public class BaseStorage implements IStorage {

    /**
     * Throws before registering anything, so a matching removeStorageListener call has nothing to
     * undo, and it throws as well.
     */
    @Override
    public void addStorageListener(StorageListener storageListener) {
        throw new SalNotImplementException();
    }

    @Override
    public void removeStorageListener(StorageListener storageListener) {
        throw new SalNotImplementException();
    }

    /**
     * Throws instead of returning an empty list, so callers cannot treat "no devices" and "not
     * implemented" the same way.
     */
    @Override
    public List<SDevice> getStorageDevices(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public String getSDCardPath() {
        throw new SalNotImplementException();
    }

    /**
     * 系統中可用內存大小
     */
    @Override
    public long getUnUsedMem() {
        throw new SalNotImplementException();
    }

    /**
     * 系統中總內存大小
     */
    @Override
    public long getTotalMem() {
        throw new SalNotImplementException();
    }

    @Override
    public long getDataAvailableSize() {
        throw new SalNotImplementException();
    }

    @Override
    public long getDataTotalSize() {
        throw new SalNotImplementException();
    }

    /**
     * Throws for any path, null included, because the argument is never read.
     */
    @Override
    public long getPathAvailableSize(String path) {
        throw new SalNotImplementException();
    }

    @Override
    public long getPathTotalSize(String path) {
        throw new SalNotImplementException();
    }

    @Override
    public long getDeviceTotalSize() {
        throw new SalNotImplementException();
    }

    @Override
    public long getSDCardTotalSize() {
        throw new SalNotImplementException();
    }

    @Override
    public long getSDCardAvailableSize() {
        throw new SalNotImplementException();
    }
}
