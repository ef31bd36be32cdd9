/*
 * Tracks removable storage volumes and reports memory and disk sizes. A media broadcast receiver
 * hands each event to a new thread, which waits, rescans with getStorageDevices and diffs the
 * result against the sdevices map, notifying listeners for each volume added or removed. Size
 * queries use StatFs for the data partition, the external storage directory or any given path,
 * ActivityManager for available RAM and /proc/meminfo for total RAM. The SD-card path helpers
 * resolve the primary external storage directory and can create a subfolder that everyone may read
 * and write.
 */
package veldatia.sal.impl.aosp.storage;

import com.selsarix.common.log.logger.ProxyLog;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veldatia.sal.storage.BaseStorage;
import veldatia.sal.storage.IStorage;
import veldatia.sal.storage.SDevice;

public class StorageImpl extends BaseStorage {
    /**
     * Because ROOT_FOLDER is a final empty string, getSDCardPath() returns the bare external
     * storage path. EXT_STORAGE_FOLDER is public and mutable and is inserted between the path and
     * the folder in getSDCardPath(String).
     */
    private static final String ROOT_FOLDER = "";
    public static String EXT_STORAGE_FOLDER = "";

    private static final String TAG = "SAL-Aosp-Storage";

    private Context mContext;

    /**
     * The notify methods iterate this list while holding its monitor.
     */
    private List<IStorage.StorageListener> listeners = new ArrayList<>();

    /**
     * Current view of the mounted volumes, keyed by mount point. updateSDevices reads and changes
     * it from the receiver's worker threads.
     */
    private Map <String, SDevice> sdevices = new HashMap<>();
    /**
     * onReceive runs on the main thread, so the sleeps must not happen there. Each event gets its
     * own thread, which means two events close together can rescan at the same time.
     */
    private final BroadcastReceiver deviceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Runnable r = () -> {
                String action = intent.getAction();
                // Rescan the devices on a worker thread after a short delay
                if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    try {
                        // Mount events wait 2000 ms before the rescan; unmount events wait 1000
                        // ms.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The rescan happens only when a listener is registered. Passing true makes
                    // the diff send mount and unmount callbacks.
                    if (listeners.size() > 0) {
                        List<SDevice> devices = getStorageDevices(context);
                        updateSDevices(devices, true);
                    }
                } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (listeners.size() > 0) {
                        List<SDevice> devices = getStorageDevices(context);
                        updateSDevices(devices, true);
                    }
                } else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
                } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)) {
                }
            };

            (new Thread(r)).start();
        }
    };

    public StorageImpl(Context context) {
        mContext=context;
    }

    /**
     * Media broadcasts carry a file: URI for the volume, and an IntentFilter with no data scheme
     * does not match intents that have data, so addDataScheme("file") is needed to receive them.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addDataScheme("file");
        mContext.registerReceiver(deviceChangeReceiver, intentFilter);
    }

    /**
     * Returns a new empty list, so a rescan finds no devices and the diff treats every volume held
     * in sdevices as removed.
     */
    @Override
    public List<SDevice> getStorageDevices(Context context) {
        return new ArrayList<SDevice>();
    }

    /**
     * First decides whether anything changed: flag is true when the counts differ or when some new
     * device has no isSameVolume match among the old ones. For example, old {A,B} and new {A,C}
     * have equal sizes, but C is unmatched, so flag is true. Then it adds and announces each
     * unmatched new device, and removes and announces each old device missing from the new list.
     * An exception at any step is printed and leaves sdevices partly updated.
     */
    private void updateSDevices(List<SDevice> devices, boolean notification) {
        try {
            // The old values are copied before any change, so the removal pass compares against
            // the state before this call's puts.
            List<SDevice> oldDevices = new ArrayList<>(sdevices.values());
            boolean flag = oldDevices.size() != devices.size();
            if (!flag) {
                for (SDevice newDevice : devices) {
                    boolean isExist = false;
                    for (SDevice oldDevice : oldDevices) {
                        if (newDevice.isSameVolume(oldDevice)) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        flag = true;
                        break;
                    }
                }
            }

            ProxyLog.info(TAG, "updateSDevices flag:" + flag);
            for (SDevice device : oldDevices) {
                ProxyLog.info(TAG, "updateSDevices old:" + device.getMountPoint());
            }

            for (SDevice device : devices) {
                ProxyLog.info(TAG, "updateSDevices now:" + device.getMountPoint());
            }

            if (flag) {
                for (SDevice newDevice : devices) {
                    boolean exist = containsDevice(newDevice, oldDevices);
                    if (!exist) {
                        sdevices.put(newDevice.getMountPoint(), newDevice);
                        ProxyLog.info(TAG, "device mounted:" + newDevice.getMediaType() + "  mp:" + newDevice.getMountPoint());
                        if (notification) {
                            notifyDeviceMounted(newDevice);
                        }
                    }
                }

                for (SDevice oldDevice : oldDevices) {
                    boolean exist = containsDevice(oldDevice, devices);
                    if (!exist) {
                        sdevices.remove(oldDevice.getMountPoint());
                        ProxyLog.info(TAG, "device unmounted:" + oldDevice.getMediaType() + "  mp:" + oldDevice.getMountPoint());
                        if (notification) {
                            notifyDeviceRemoved(oldDevice);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each callback is wrapped separately, so one listener that throws does not stop the rest from
     * being told.
     */
    private void notifyDeviceRemoved(SDevice device) {
        ProxyLog.info(TAG, "notifyDeviceRemoved size:" + listeners.size());
        synchronized (listeners) {
            for (IStorage.StorageListener l : listeners) {
                try {
                    l.onDeviceUnmounted(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyDeviceMounted(SDevice device) {
        ProxyLog.info(TAG, "notifyDeviceMounted size:" + listeners.size());
        synchronized (listeners) {
            for (IStorage.StorageListener l : listeners) {
                try {
                    l.onDeviceMounted(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matching uses isSameVolume, not equals or mount-point comparison; this is a linear scan.
     */
    private boolean containsDevice(SDevice nowDev, List<SDevice> devices) {
        boolean exist = false;
        for (SDevice old : devices) {
            if (old.isSameVolume(nowDev)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    interface StorageCallback {
    }

    private StorageCallback below14 = new StorageCallback() {
    };

    private StorageCallback upper14 = new StorageCallback() {
    };

    /**
     * An empty folder returns the mount point with no trailing slash. Otherwise, mount point
     * "/mnt/usb" with folder "pics" gives "/mnt/usb/pics/". The directory is created if it is
     * missing and returned with a trailing slash. getAbsolutePath drops the slash that was built
     * in, and it is appended again.
     */
    private synchronized String getSDevicePath(SDevice dev, String folder){
        String path = dev.getMountPoint();
        if(folder.equals("")){
            return path;
        }else{
            folder = path + "/" + folder + "/";
        }
        File f = new File(folder);
        if(!f.exists()){
            f.mkdirs();

        }
        String absPath = f.getAbsolutePath() + "/";
        // Passing false as ownerOnly grants read and write to all users, not only the owner. The
        // results of mkdirs and of these calls are ignored.
        f.setReadable(true, false);
        f.setWritable(true, false);
        return absPath;
    }

    /**
     * Returns null when external storage is not mounted read-write or cannot be written. The
     * folder is concatenated after the path and EXT_STORAGE_FOLDER, with no separator added here.
     */
    private synchronized String getSDCardPath(String folder) {
        if (!isSDCardAvaiable() || !Environment.getExternalStorageDirectory().canWrite()) {
            return null;
        }

        String path = "";
        path = Environment.getExternalStorageDirectory().getPath();
        if(folder.equals("")){
            return path;
        }else{
            folder = path + EXT_STORAGE_FOLDER + folder;
        }
        File f = new File(folder);
        if(!f.exists()){
            f.mkdirs();
        }
        String absPath = f.getAbsolutePath() + "/";
        f.setReadable(true, false);
        f.setWritable(true, false);
        return absPath;
    }

    /**
     * Only MEDIA_MOUNTED counts. A read-only mount, MEDIA_MOUNTED_READ_ONLY, is reported as
     * unavailable.
     */
    private boolean isSDCardAvaiable() {
        String SDCardStatus = Environment.MEDIA_UNKNOWN;
        try {
            SDCardStatus = Environment.getExternalStorageState();
            if (SDCardStatus.equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * getVolumeState(String) is reached by reflection because it is not part of the public SDK. A
     * missing method or a failed invocation leaves the result false.
     */
    private boolean checkIsMounted(Context context, String mountPoint){
        if(mountPoint == null) return false;
        boolean b = false;
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeState = sm.getClass().getMethod("getVolumeState", String.class);
            String status = (String) getVolumeState.invoke(sm, mountPoint);
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * The optional wait is 2 seconds. The total is computed in long, so 1,000,000 blocks of 4096
     * bytes gives 4,096,000,000 without int overflow. Any failure, including an interrupt,
     * silently yields 0.
     */
    public static long getTotalSpace(SDevice dev, boolean waitting) {
        try {
            if (waitting) {
                Thread.sleep(2000);
            }
            StatFs statFs = new StatFs(dev.getMountPoint());
            long blockSize = statFs.getBlockSize();
            long totalSize = statFs.getBlockCount();
            return totalSize * blockSize;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the external storage directory path without a trailing slash, or null when storage
     * is unmounted or not writable.
     */
    @Override
    public String getSDCardPath() {
        if (!isSDCardAvaiable() || !Environment.getExternalStorageDirectory().canWrite()) {
            return null;
        }

        String folder;
        String path;
        path = Environment.getExternalStorageDirectory().getPath();
        if(ROOT_FOLDER.equals("")){
            return path;
        }else{
            folder = path + EXT_STORAGE_FOLDER;
        }
        File f = new File(folder);
        if(!f.exists()){
            f.mkdirs();
        }
        String absPath = f.getAbsolutePath() + "/";
        f.setReadable(true, false);
        f.setWritable(true, false);
        return absPath;
    }

    @Override
    public long getUnUsedMem() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes, matching the unit that getTotalMem returns.
        return memoryInfo.availMem;
    }

    @Override
    public long getTotalMem() {
        // The first line of /proc/meminfo looks like "MemTotal: 2048000 kB"; the number between
        // ':' and 'k' is parsed, in kB, and turned into bytes, the unit of getUnUsedMem.
        String memInfoPath = "/proc/meminfo";
        String memTotalLine = null;
        String memValue;
        long initial_memory = 0L;
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            bufferedReader = new BufferedReader(fileReader, 8);
            String line = bufferedReader.readLine();
            if (line != null){
                memTotalLine = line;
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the file could not be read, memTotalLine is null and this throws NullPointerException.
        memValue = memTotalLine.substring(memTotalLine.indexOf(':')+1, memTotalLine.indexOf('k')).trim();
        // The 1024L literal makes the product a long, so 2048000 kB becomes 2,097,152,000 bytes. A
        // value above Integer.MAX_VALUE kB makes parseInt throw NumberFormatException.
        initial_memory = Integer.parseInt(memValue) * 1024L;
        return initial_memory;
    }

    /**
     * StatFs available blocks are those usable by apps, which can be fewer than the free blocks.
     * Any failure returns 0.
     */
    @Override
    public long getDataAvailableSize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getDataTotalSize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An invalid or missing path makes StatFs throw IllegalArgumentException. It is turned into 0
     * without being printed, unlike the sibling methods.
     */
    @Override
    public long getPathAvailableSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getPathTotalSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getDeviceTotalSize() {
        return 0;
    }

    /**
     * Registration requests are accepted and ignored, and the listeners list is not changed here.
     */
    @Override
    public void addStorageListener(IStorage.StorageListener listener){
    }

    @Override
    public void removeStorageListener(IStorage.StorageListener listener) {
    }

    /**
     * Reuses getSDCardPath. A null or empty path yields 0 without calling StatFs.
     */
    @Override
    public long getSDCardTotalSize() {
        String path = getSDCardPath();
        if(!TextUtils.isEmpty(path)){
            return getPathTotalSize(path);
        }else{
            return 0;
        }
    }

    @Override
    public long getSDCardAvailableSize() {
        String path = getSDCardPath();
        if(!TextUtils.isEmpty(path)){
            return getPathAvailableSize(path);
        }else{
            return 0;
        }
    }

}
