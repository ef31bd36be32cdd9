/*
 * Tracks external storage devices and reports storage and memory sizes on Android. The constructor
 * registers a receiver for media mount and unmount broadcasts. On either event a background thread
 * rebuilds the device list through getStorageDevices, getExternalDevices and getSDevice, then
 * updateSDevices compares it with the last known set and notifies listeners of each added or
 * removed device. The other methods answer size queries through StatFs, StorageManager volumes,
 * /proc/meminfo and ActivityManager. The listener list is guarded by its own lock, and the device
 * map by the instance lock that updateSDevices holds.
 */
package veldatia.sal.impl.ccos.storage;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;
import com.obbetia.framework.data.ExternDiskInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veldatia.sal.impl.ccos.utils.SystemManagerHolder;
import veldatia.sal.storage.BaseStorage;
import veldatia.sal.storage.IStorage;
import veldatia.sal.storage.SDevice;
import veldatia.utils.SystemHelper;

public class StorageImpl extends BaseStorage {
    private static final String TAG = "storage";
    /**
     * Public and mutable; getSDCardPath(String) puts it between the external storage path and the
     * requested sub-folder, with no separator added.
     */
    public static String EXT_STORAGE_FOLDER = "";
    private static final String ROOT_FOLDER = "";

    /**
     * Guarded by synchronizing on the list itself. It holds no duplicates and no null, and its
     * size decides whether mount events are processed at all.
     */
    private List<IStorage.StorageListener> listeners;

    /**
     * Last known set of mounted devices, keyed by mount point. It is read and written only inside
     * the synchronized updateSDevices, and it starts empty, so the first update reports every
     * current device as mounted.
     */
    private Map<String, SDevice> sdevices;

    /**
     * Source of the external disk list read in getExternalDevices.
     */
    private DiskInfoApi sysApi;

    /**
     * The context as passed in, not the application context. It is used for registering the
     * receiver and for system services.
     */
    private Context mContext;

    /**
     * Only the mounted and unmounted actions do any work. Each waits (2 s or 1 s) before reading
     * the device list, and refreshes the map only while at least one listener is registered.
     */
    private final BroadcastReceiver deviceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Work is moved off the main thread because it sleeps and queries disk info; each
            // broadcast starts its own thread, and updateSDevices is synchronized so two quick
            // events update the sdevices map one at a time.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // With no listeners the event is dropped and sdevices is not refreshed, so
                        // a listener added later is compared against whatever set was stored
                        // before.
                        if (listeners.size() > 0) {
                            List<SDevice> d = getStorageDevices(context);
                            updateSDevices(d, true);
                        }
                    } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        if (listeners.size() > 0) {
                            List<SDevice> d = getStorageDevices(context);
                            updateSDevices(d, true);
                        }
                    } else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {

                    } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)) {

                    }
                }
            };

            Thread t = new Thread(r);
            t.start();
        }

    };

    /**
     * Media broadcasts carry a file: URI of the mount point, so the filter must declare the "file"
     * data scheme or none of these actions would match.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addDataScheme("file");
        mContext.registerReceiver(deviceChangeReceiver, filter);
    }

    private StorageImpl.SdkVersionCallback below14 = new StorageImpl.SdkVersionCallback() {
    };

    private StorageImpl.SdkVersionCallback upper14 = new StorageImpl.SdkVersionCallback() {
    };

    interface SdkVersionCallback {
    }


    /**
     * initReceiver runs last because the receiver's threads use listeners, sdevices and sysApi,
     * which must already exist when the first broadcast arrives.
     */
    public StorageImpl(Context context) {
        listeners = new ArrayList<IStorage.StorageListener>();
        sdevices = new HashMap<String, SDevice>();
        sysApi = SystemManagerHolder.getSystemManager(context.getApplicationContext());
        mContext = context;
        initReceiver();
    }

    @Override
    public void addStorageListener(IStorage.StorageListener listener) {
        synchronized (listeners) {
            // Adding the same listener twice, or a null one, leaves the list unchanged.
            if (!listeners.contains(listener) && listener != null) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeStorageListener(IStorage.StorageListener listener) {
        synchronized (listeners) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Diffs the new list against a snapshot of the map. Example: old {A, B} and new {A, C} have
     * equal sizes, but C has no isSameVolume match, so flag is set; C is then put and reported
     * mounted, and B is removed and reported unmounted.
     */
    private synchronized void updateSDevices(List<SDevice> ds, boolean notify) {
        try {
            boolean flag = false;
            Collection<SDevice> c = sdevices.values();
            List<SDevice> l = new ArrayList<SDevice>(c);

            // A size difference alone is enough to mark a change. When sizes match, a change is
            // found only if some new device has no matching old one.
            if (l.size() != ds.size()) {
                flag = true;
            } else {
                for (SDevice dd : ds) {
                    boolean containsD = false;
                    for (SDevice dl : l) {
                        if (dd.isSameVolume(dl)) {
                            containsD = true;
                            break;
                        }
                    }

                    if (!containsD) {
                        flag = true;
                        break;
                    }
                }
            }

            ProxyLog.info(TAG, "updateSDevices flag:" + flag);
            for (SDevice dl : l) {
                ProxyLog.info(TAG, "updateSDevices old:" + dl.getMountPoint());
            }
            for (SDevice dd : ds) {
                ProxyLog.info(TAG, "updateSDevices now:" + dd.getMountPoint());
            }

            // Without a detected change the map is left as it is and no listener is called.
            if (flag) {
                for (SDevice dd : ds) {
                    if (!containsDevice(dd, l)) {
                        // Entries are keyed by mount point, while membership is tested with
                        // isSameVolume, so a later remove uses the stored device's own mount
                        // point.
                        sdevices.put(dd.getMountPoint(), dd);

                        ProxyLog.info(TAG, "device mounted:" + dd.getMediaType() + "  mp:" + dd.getMountPoint());
                        if (notify) {
                            notifyDeviceMounted(dd);
                        }
                    }
                }

                for (SDevice dl : l) {
                    if (!containsDevice(dl, ds)) {
                        sdevices.remove(dl.getMountPoint());

                        ProxyLog.info(TAG, "device unmounted:" + dl.getMediaType() + "  mp:" + dl.getMountPoint());
                        if (notify) {
                            notifyDeviceRemoved(dl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called while updateSDevices holds the instance lock, so the lock order is instance, then
     * listeners. Each listener's exception is caught so the rest are still notified.
     */
    private void notifyDeviceRemoved(SDevice sd) {
        ProxyLog.info(TAG, "notifyDeviceRemoved size:" + listeners.size());
        synchronized (listeners) {
            for (IStorage.StorageListener sl : listeners) {
                try {
                    sl.onDeviceUnmounted(sd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same locking and per-listener exception handling as notifyDeviceRemoved, for the mounted
     * case.
     */
    private void notifyDeviceMounted(SDevice sd) {
        ProxyLog.info(TAG, "notifyDeviceMounted size:" + listeners.size());
        synchronized (listeners) {
            for (IStorage.StorageListener sl : listeners) {
                try {
                    sl.onDeviceMounted(sd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<SDevice> getStorageDevices(Context context) {
        List<SDevice> ds = getExternalDevices();


        if (ds != null && ds.size() > 0) {
            for (SDevice d : ds) {
                d.setExternal(true);
                ProxyLog.info(TAG, "sunny device external:" + d.getMountPoint() + ";" + d.isExternal());
            }
        }
        return ds;
    }

    /**
     * Linear scan with isSameVolume; returns false for an empty list.
     */
    private boolean containsDevice(SDevice dd, List<SDevice> l) {
        boolean sameDevice = false;
        for (SDevice d : l) {
            if (d.isSameVolume(dd)) {
                sameDevice = true;
                break;
            }
        }
        return sameDevice;
    }

    /**
     * For ROOT_FOLDER it returns the mount point itself. Otherwise it creates the sub-folder if
     * needed and returns its absolute path with a trailing slash, made readable and writable for
     * all users.
     */
    private synchronized String getSDevicePath(SDevice d, String posixPath) {
        String path = d.getMountPoint();
        if (posixPath.equals(ROOT_FOLDER)) {
            return path;
        }

        path = d.getMountPoint() + "/" + posixPath + "/";
        File ff = new File(path);

        if (!ff.exists()) {
            ff.mkdirs();
        }
        path = ff.getAbsolutePath() + "/";
        ff.setReadable(true, false);
        ff.setWritable(true, false);

        return path;
    }

    /**
     * Returns null when external storage is not mounted or its root is not writable. Otherwise it
     * returns the root, or a created sub-folder ending in "/".
     */
    private synchronized String getSDCardPath(String posixPath) {
        if (isSDCardAvaiable()) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                String path = Environment.getExternalStorageDirectory()
                        .getPath();
                if (posixPath.equals(ROOT_FOLDER)) {
                    return path;
                }

                path = path + EXT_STORAGE_FOLDER + posixPath;
                File ff = new File(path);

                if (!ff.exists()) {
                    ff.mkdirs();
                }
                path = ff.getAbsolutePath() + "/";
                ff.setReadable(true, false);
                ff.setWritable(true, false);

                return path;
            }
        }
        return null;
    }

    /**
     * Any exception while reading the state counts as not available.
     */
    private boolean isSDCardAvaiable() {
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Calls StorageManager's getVolumeState by reflection with the mount path. A null path, a
     * missing method or any failure gives false, and getExternalDevices then leaves that device
     * out.
     */
    private boolean checkIsMounted(Context c, String mountPoint) {
        boolean mounted = false;
        if (mountPoint != null) {
            StorageManager storageManager = (StorageManager) c.getSystemService(Context.STORAGE_SERVICE);
            try {
                Method getVolState = storageManager.getClass().getMethod("getVolumeState", String.class);
                String state = (String) getVolState.invoke(storageManager, mountPoint);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    mounted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mounted;
    }


    /**
     * Total bytes are block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000. Both
     * factors are long, so large volumes do not wrap. Any exception, including an interrupted
     * sleep, yields 0.
     */
    public static long getTotalSpace(SDevice d, boolean delay) {
        long tt = 0;
        try {
            if (delay) {
                Thread.sleep(2000);
            }

            StatFs fs = new StatFs(d.getMountPoint());
            long blocSize = fs.getBlockSize();
            long totalBlocks = fs.getBlockCount();
            tt = blocSize * totalBlocks;
        } catch (Exception e) {

        }

        return tt;
    }

    /**
     * The primary external path is read once and shared by all devices for classification. The
     * returned list is never null; any failure yields the devices collected so far.
     */
    private List<SDevice> getExternalDevices() {
        String sdCardPath = getSDCardPath(ROOT_FOLDER);
        List<SDevice> list = new ArrayList<>();
        try {
            List<ExternDiskInfo> infos = sysApi.getExternDiskInfos();
            if (infos != null && infos.size() > 0) {
                for (ExternDiskInfo info : infos) {
                    if (SystemHelper.isReady())
                        ProxyLog.debug(TAG, " info  path:" + info.path + " devpath:" + info.devPath);

                    SDevice si = new SDevice();
                    si.setLabel(info.label);
                    si.setMountPoint(info.path.toString());
                    // The mount state is set before getSDevice, which on old SDK levels may
                    // overwrite it, and the final isMounted check at the end reads the updated
                    // value.
                    boolean isMounted = checkIsMounted(mContext, si.getMountPoint());
                    si.setMounted(isMounted);
                    si.setExternal(true);
                    getSDevice(si, sdCardPath);
                    ProxyLog.info(TAG, "info :" + si.getLabel() + "; " + si.getMountPoint() + "; " + si.getMediaType());
                    if (si.isMounted()) {
                        list.add(si);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * From SDK 14 on, a mount point containing "sdcard" in any case, or equal to the primary path,
     * gets media type 1 only when its total space is positive; otherwise it returns with no type
     * set. Every other mount point gets type 2.
     */
    private static void getSDevice(SDevice d, String sdPath) {
        long tt = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (d.getMountPoint().toLowerCase().contains("sdcard")
                    || (sdPath != null && d.getMountPoint().equals(sdPath))) {
                tt = getTotalSpace(d, false);
                if (tt <= 0) {
                    return;
                }

                d.setMediaType(1);
            } else {
                d.setMediaType(2);
            }
        } else {
            // Below SDK 14, the primary path is forced mounted with type 1. Paths under /mnt are
            // judged by the writability probe, and all other paths keep their earlier mount state
            // and type.
            if (sdPath != null && d.getMountPoint().equals(sdPath)) {
                d.setMounted(true);
                d.setMediaType(1);
            } else {
                if (d.getMountPoint().startsWith("/mnt")) {
                    // probe whether the mount point is writable
                    File f = new File(d.getMountPoint() + File.separator + "temp");

                    boolean b = false;
                    // An existing "temp" entry counts as writable without a write test. A
                    // directory created by the probe is deleted right away.
                    if (f.exists()) {
                        b = true;
                    }

                    if (!b) {
                        if (f.mkdir()) {
                            f.delete();
                            b = true;
                        } else {
                            b = false;
                        }
                    }
                    d.setMounted(b);
                    d.setMediaType(2);
                }
            }
        }
    }

    @Override
    public long getDataAvailableSize() {
        long availableBlocks = 0, blockSize = 0;
        try {
            File root = Environment.getDataDirectory();
            StatFs statFs = new StatFs(root.getPath());
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blockSize * availableBlocks;
    }

    @Override
    public long getDataTotalSize() {
        long totalBlocks = 0, blockSize = 0;
        try {
            File root = Environment.getDataDirectory();
            StatFs statFs = new StatFs(root.getPath());
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blockSize * totalBlocks;
    }

    @Override
    public long getPathAvailableSize(String path) {
        long availableBlocks = 0, blockSize = 0;
        try {
            StatFs statFs = new StatFs(path);
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            return 0;
        }

        return blockSize * availableBlocks;
    }

    /**
     * Same product as getPathAvailableSize but over all blocks; a failure is logged and leaves the
     * result at 0.
     */
    @Override
    public long getPathTotalSize(String path) {
        long totalBlocks = 0, blockSize = 0;
        try {
            StatFs statFs = new StatFs(path);
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blockSize * totalBlocks;
    }

    @Override
    public String getSDCardPath() {
        if (isSDCardAvaiable()) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                String path = Environment.getExternalStorageDirectory().getPath();
                if (ROOT_FOLDER.equals(ROOT_FOLDER)) {
                    return path;
                }

                path = path + EXT_STORAGE_FOLDER;
                File ff = new File(path);

                if (!ff.exists()) {
                    ff.mkdirs();
                }
                path = ff.getAbsolutePath() + "/";
                ff.setReadable(true, false);
                ff.setWritable(true, false);
                return path;
            }
        }
        return null;
    }

    @Override
    public long getDeviceTotalSize() {
        long privateTotalBytes = 0;
        StorageManager storageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Method getVolumes = storageManager.getClass().getMethod("getVolumes");
                List<VolumeInfo> volumes = (List<VolumeInfo>) getVolumes.invoke(storageManager);
                for (VolumeInfo info : volumes) {
                    if (info.getType() == VolumeInfo.TYPE_PRIVATE) {
                        if (info.isMountedReadable()) {
                            if (SystemHelper.isReady())
                                ProxyLog.debug(TAG, "getDeviceTotalSize path=" + info.getPath());
                            privateTotalBytes += info.getPath().getTotalSpace();
                        }
                    }
                }
            } else {
                Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
                StorageVolume[] storageVolumes = (StorageVolume[]) getVolumeList.invoke(storageManager);
                if (storageVolumes == null || storageVolumes.length == 0) {
                    return 0;
                }

                Method getPathFile = null;
                for (StorageVolume volume : storageVolumes) {
                    // getPathFile is looked up once on the first volume's class and the same
                    // Method is reused for the rest.
                    File file = (File) (null == getPathFile ? getPathFile = volume.getClass().getMethod("getPathFile") : getPathFile).invoke(volume);
                    if (file.exists()) {
                        if (SystemHelper.isReady())
                            ProxyLog.debug(TAG, "getDeviceTotalSize file=" + file.getAbsolutePath());
                        privateTotalBytes += file.getTotalSpace();
                    }
                }
            }
        } catch (Exception e) {
            ProxyLog.error(TAG, "getDeviceTotalSize privateTotalBytes:" + privateTotalBytes);
        }
        return privateTotalBytes;
    }

    @Override
    public long getSDCardTotalSize() {
        String path = getSDCardPath();
        if (!TextUtils.isEmpty(path)) {
            return getPathTotalSize(path);
        }
        return 0;
    }

    @Override
    public long getSDCardAvailableSize() {
        String path = getSDCardPath();
        if (!TextUtils.isEmpty(path)) {
            return getPathAvailableSize(path);
        }
        return 0;
    }

    @Override
    public long getTotalMem() {
        String str = null;
        BufferedReader localBufferedReader;
        localBufferedReader = null;
        try {
            // Only the first line of the file is read; the 8 is the reader's buffer size in
            // characters.
            localBufferedReader = new BufferedReader(
                    new FileReader("/proc/meminfo"), 8);
            String line = localBufferedReader.readLine();
            if (line != null) {
                str = line;
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null)
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Assumes the first line of /proc/meminfo has the form "MemTotal:   2048000 kB": the text
        // between ':' and the first 'k' is trimmed and parsed, giving 2048000 kilobytes, returned
        // in bytes, the unit of getUnUsedMem. If the file could not be read, str stays null and
        // this line throws.
        String subStr = str.substring(str.indexOf(':') + 1, str.indexOf('k')).trim();
        // The long factor keeps large values from wrapping: 4,000,000 kB × 1024 = 4,096,000,000,
        // which exceeds the int range.
        return Integer.parseInt(subStr) * 1024L;
    }

    @Override
    public long getUnUsedMem() {
        // availMem is the memory the system currently reports as available, read fresh on each
        // call.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // availMem is in bytes, as getTotalMem's result.
        return info.availMem;
    }
}
