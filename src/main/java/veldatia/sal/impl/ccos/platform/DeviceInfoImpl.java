/*
 * Answers device identity and capability queries mostly from Android system properties. When a
 * property is empty it falls back to the platform system manager, TCSystemApi, or sysfs and /proc
 * files. Both managers are fetched once in the constructor and shared by the getters. Device level
 * comes from a SoC score property, or from usable memory when that property is empty; usable
 * memory is MemTotal minus a reserved-memory property. Licensor-related setters check
 * isSupportChangeLicensor before writing through TCSystemApi.
 */
package veldatia.sal.impl.ccos.platform;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;
import com.elraro.system.api.TCSystemApi;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import veldatia.sal.impl.ccos.utils.SystemManagerHolder;
import veldatia.sal.platform.BaseDeviceInfo;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.utils.SystemHelper;

public class DeviceInfoImpl extends BaseDeviceInfo {

    private static final String TAG = DeviceInfoImpl.class.getSimpleName();

    private Context mContext;

    private DiskInfoApi mSystemManagerApi = null;
    private TCSystemApi tcSystemApi;

    public DeviceInfoImpl(Context context) {
        mContext = context.getApplicationContext();
        mSystemManagerApi = SystemManagerHolder.getSystemManager(mContext);
        tcSystemApi = TCSystemApi.getInstance(mContext);
    }

    @Override
    public String getDeviceID() {
        // The property is tried first; if it is blank after trimming, the eMMC CID is read from
        // sysfs instead. The result is trimmed either way.
        String property = SystemProperties.get("third.get.cid");
        if (property.trim().isEmpty()) {
            property = SystemHelper.readFile("/sys/block/mmcblk0/device/cid");
        }
        return property.trim();
    }

    @Override
    public String getBrand() {
        return PlatformFlags.getBrand();
    }

    @Override
    public String getChip() {
        return SystemProperties.get("ro.build.skymodel", "");
    }

    @Override
    public String getModel() {
        return SystemProperties.get("ro.build.skytype", "");
    }

    @Override
    public String getMac() {
        // Lookup order is the persist property, the plain property, the system manager, the eth0
        // sysfs address, then wlan0; the first non-empty value wins.
        String property = SystemProperties.get("persist.third.get.mac");
        if (property.isEmpty()) {
            property = SystemProperties.get("third.get.mac");
        }
        if (property != null && !property.isEmpty()) {
            return property;
        }
        if (null != mSystemManagerApi) {
            property = mSystemManagerApi.getMac();
        } else {
            ProxyLog.error(TAG, "error, getMac...mSystemManagerApi is NULL, SkySystemService is not ready.");
        }
        if (property == null || property.isEmpty()) {
            property = SystemHelper.readFile("/sys/class/net/eth0/address");
            if (SystemHelper.isReady()) {
                ProxyLog.debug("sal-wrapper", "eth0 mac ===>" + property);
            }
        }
        if (property == null || property.isEmpty()) {
            property = SystemHelper.readFile("/sys/class/net/wlan0/address");
            if (SystemHelper.isReady()) {
                ProxyLog.debug("sal-wrapper", "wlan0 mac ===>" + property);
            }
        }
        // A found address is normalised by removing colons and lowercasing, so "AA:BB:CC:00:11:22"
        // becomes "aabbcc001122".
        if (!(property == null || property.isEmpty())) {
            property = property.replace(":", "").toLowerCase(Locale.getDefault());
        }
        ProxyLog.debug("sal-wrapper", "getMac ===>" + property);
        return property;
    }

    @Override
    public String getBarCode() {
        // A non-empty persist property wins. Otherwise the system manager is asked; if the manager
        // is null, the empty or null property value is returned as is.
        String property = SystemProperties.get("persist.third.get.barcode");
        if(!TextUtils.isEmpty(property)) {
            return property;
        }

        String barCode = property;
        if (null != mSystemManagerApi) {
            barCode = mSystemManagerApi.getBarCode();
        }
        ProxyLog.debug(TAG, "getBarCode...barCode: " + barCode);
        return barCode;
    }

    @Override
    public String getChipName() {
        return com.obbetia.device.ChipInfo.chipName;
    }

    @Override
    public String getDeviceName() {
        return SystemProperties.get("ro.product.device");
    }

    @Override
    public String getPattern() {
        // Any value containing "child" or "aged" collapses to that word. Other non-empty values
        // are returned unchanged, and an empty property means "normal".
        String property = SystemProperties.get("third.get.system.scene");
        if (property != null && !property.isEmpty()) {
            if (property.contains("child")) {
                property = "child";
            } else if (property.contains("aged")) {
                property = "aged";
            }
            return property;
        }
        return "normal";
    }

    @Override
    public IDeviceInfo.DEVICE_TYPE getDeviceType() {
        // Defaults to "tv" when unset. Matching is case-insensitive, and any value other than box,
        // pad or projector maps to TV.
        String property = SystemProperties.get("ro.build.skyform", "tv");
        if (property.toLowerCase().equals("box")) {
            return IDeviceInfo.DEVICE_TYPE.BOX;
        }
        if (property.toLowerCase().equals("pad")) {
            return IDeviceInfo.DEVICE_TYPE.PAD;
        }
        if (property.toLowerCase().equals("projector")) {
            return IDeviceInfo.DEVICE_TYPE.PROJECTOR;
        }
        return IDeviceInfo.DEVICE_TYPE.TV;
    }

    @Override
    public String getSn() {
        String serial;
        // From Android O on, Build.getSerial is used, because Build.SERIAL is deprecated there;
        // getSerial requires the phone-state permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }

        return serial;
    }

    @Override
    public IDeviceInfo.DEVICE_USED_SCENES getDeviceUsedScenes() {
        String property = SystemProperties.get("ro.Business.product.type");
        // Only the exact value "0" (or null) means domestic use. Any other value, including the
        // empty string returned for an unset property, is treated as commercial.
        if (property == null || property.equals("0")) {
            return IDeviceInfo.DEVICE_USED_SCENES.DOMESTIC;
        }
        return IDeviceInfo.DEVICE_USED_SCENES.COMMERCIAL;
    }

    @Override
    public int getDeviceScore() {
        String deviceScore = SystemProperties.get("ro.build.soc_score");
        ProxyLog.debug(TAG, "getDeviceScore...deviceScore" + deviceScore);
        if (deviceScore.isEmpty() || deviceScore == "" || deviceScore == null) {
            return -1;
        }
        // Integer.valueOf throws NumberFormatException when the property holds a non-numeric
        // value.
        return Integer.valueOf(deviceScore);
    }

    @Override
    public IDeviceInfo.DEVICE_LEVEL getDeviceLevel() {
        IDeviceInfo.DEVICE_LEVEL deviceLevel = IDeviceInfo.DEVICE_LEVEL.UNKNOW;
        String score = SystemProperties.get("ro.build.soc_score");
        ProxyLog.debug(TAG, "getDeviceLevel...score" + score);
        if (score.isEmpty() || score == "" || score == null) {
            return getDeviceLevelByMem();
        }
        // Bands are 60 and above HIGH, 40–59 MEDIUM, 25–39 LOW and 0–24 SUPER_LOW; a negative
        // score stays UNKNOW. For example, a score of 45 gives MEDIUM.
        int scoreNum = Integer.valueOf(score);
        if (scoreNum >= 60) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.HIGH;
        } else if (scoreNum >= 40 && scoreNum < 60) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.MEDIUM;
        } else if (scoreNum >= 25 && scoreNum < 40) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.LOW;
        } else if (scoreNum >= 0 && scoreNum < 25) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.SUPER_LOW;
        }
        return deviceLevel;
    }

    private IDeviceInfo.DEVICE_LEVEL getDeviceLevelByMem() {
        IDeviceInfo.DEVICE_LEVEL deviceLevel = IDeviceInfo.DEVICE_LEVEL.UNKNOW;
        double mem = getDeviceRealMem();
        ProxyLog.debug(TAG, "getDeviceLevelByMem: " + mem);
        // Zero or negative memory, such as the -1 from a failed /proc/meminfo read, leaves the
        // level UNKNOW.
        if (mem <= 0) {
            return deviceLevel;
        }

        // Thresholds are in MiB: 2048 gives HIGH, 1200 gives MEDIUM, 800 gives LOW and 400 gives
        // SUPER_LOW.
        if (mem > 1536) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.HIGH;
        } else if (mem > 1024) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.MEDIUM;
        } else if (mem > 512) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.LOW;
        } else if (mem < 512) {
            deviceLevel = IDeviceInfo.DEVICE_LEVEL.SUPER_LOW;
        }
        return deviceLevel;
    }

    @Override
    public double getDeviceRealMem() {
        String ipMem = SystemProperties.get("ro.build.IP_memory_cost");
        if (ipMem.isEmpty()) {
            ProxyLog.debug(TAG, "IP memory cost is 0, return total memory as default.");
            return getDeviceTotalMem();
        } else {
            // The property is subtracted from total memory in the same MiB unit; for example, 2048
            // total minus 300 gives 1748.
            double realMem = getDeviceTotalMem() - Integer.valueOf(ipMem);
            ProxyLog.debug(TAG, "getDeviceRealMem...getDeviceTotalMem(): " + getDeviceTotalMem() + " ipMemCost: " + ipMem + " realMem: " + realMem);
            return realMem;
        }
    }

    public static double getDeviceTotalMem() {
        long mTotal;
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader br = null;
        FileReader fr = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            try {
                // The first line of /proc/meminfo is MemTotal, for example "MemTotal: 2048000 kB".
                // The second whitespace-separated token is the kB figure, and dividing it by 1024
                // gives 2000 MiB.
                content = br.readLine();
                String[] array = content.split("\\s+");
                ProxyLog.warn(TAG, content);
                mTotal = Long.valueOf(array[1]) / 1024;
            } catch (IOException e) {
                e.printStackTrace();
                mTotal = -1;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mTotal = -1;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mTotal;
    }

    @Override
    public boolean isSupportChangeLicensor() {
        return tcSystemApi.isSupportChangeLicensor();
    }

    @Override
    public String getVirtualModel() {
        String virtualModel = tcSystemApi.getVirtualModel();
        ProxyLog.debug(TAG, "getVirtualModel: " + virtualModel);
        // A null or empty value from TCSystemApi is normalised to "", so callers never receive
        // null here.
        if (TextUtils.isEmpty(virtualModel)) {
            return "";
        }
        return virtualModel;
    }

    @Override
    public boolean setVirtualModel(String virtualModel) {
        // The call is rejected without reaching the API when licensor change is unsupported, the
        // value is null, or it is longer than five characters.
        if (!tcSystemApi.isSupportChangeLicensor() || virtualModel == null || virtualModel.length() > 5) {
            return false;
        }
        return tcSystemApi.setVirtualModel(virtualModel);
    }

    @Override
    public boolean cleanVirtualModel() {
        if (!tcSystemApi.isSupportChangeLicensor()) {
            return false;
        }
        // Clearing is done by writing an empty string through the same setter that setVirtualModel
        // uses.
        return tcSystemApi.setVirtualModel("");
    }

    @Override
    public boolean setDevMacAddress(String mac) {
        if (!tcSystemApi.isSupportChangeLicensor()) {
            return false;
        }
        return tcSystemApi.setDevMacAddress(mac);
    }

    @Override
    public String getShowChip() {
        return "";
    }

    @Override
    public String getShowModel() {
        return "";
    }
}
