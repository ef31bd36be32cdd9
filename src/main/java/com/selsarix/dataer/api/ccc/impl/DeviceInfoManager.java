/*
 * Gathers device, account and system facts for analytics and packs them into a profile JSON
 * object. Most lookups ask the connector returned by the core first, fall back to system
 * properties or files when the answer is empty, and cache a non-empty result in a field of the
 * shared instance. The open ID, SID and version code are fetched from the connector on every call
 * instead. getProfileData calls the other getters, mostly through getInstance, and collects their
 * answers under fixed keys.
 */
package com.selsarix.dataer.api.ccc.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.ccc.SelsarixSystemConnecter;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;
import com.elraro.webservice.framework.WebJSONUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoManager implements SelsarixSystemConnecter {
    /**
     * The context is read from the core once, here, so every later getter that uses mContext sees
     * this captured value.
     */
    public DeviceInfoManager() {
        this.mContext=SkyDataer.onCore().getContext();
    }

    private String openId = "";
    private String sid = "";

    private static DeviceInfoManager instance = null;

    /**
     * Creates the shared instance lazily with double-checked locking, so the core's context is
     * read when the first caller arrives.
     */
    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null)
                    instance = new DeviceInfoManager();
            }
        }
        return instance;
    }

    private Context mContext;

    private String activeID = "";
    private String barCode = "";
    private String mac = "";
    private String deviceModel = "";
    private String deviceChip = "";
    private String deviceBrand = "";
    private String tcVersionName = "";
    private int tcVerionCode = 0;

    /**
     * An empty name and a code of 0 mean not loaded yet, so a failed lookup is tried again on the
     * next call.
     */
    String packageName = "";
    int packageCode = 0;

    /**
     * Cached device ID, taken from the MAC address by getDeviceId.
     */
    private String distinctId = "";

    /**
     * return 设备usedScenes
     */
    public String getDeviceUsedScenes() {
        // A property read that throws is treated as the value "0", which maps to domestic.
        String usedScenesStr = "";
        try {
            usedScenesStr = SkySystemProperties.getProperty("ro.Business.product.type");
        } catch (Exception e) {
            e.printStackTrace();
            return getUsedScenesStr("0");
        }

        return getUsedScenesStr(usedScenesStr);
    }

    /**
     * A null, empty or "0" value gives "domestic"; any other value, for example "1" or "2", gives
     * "commercial".
     */
    private String getUsedScenesStr(String strVal) {
        String result = "domestic";
        boolean isCommercial = false;
        if (!TextUtils.isEmpty(strVal)) {
            if (!strVal.equals("0")) {
                isCommercial = true;
            }
        }
        if (isCommercial) {
            result = "commercial";
        }
        return result;

    }


    public String getDeviceId() {

        // The MAC is fetched only while the ID is empty. If getMac throws, the empty ID is logged
        // and returned; a successful first lookup returns before the log line.
        if (TextUtils.isEmpty(distinctId)) {
            try {
                distinctId = getMac();
                return distinctId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ProxyLog.debug("distinctId", "distinctId===" + distinctId);
        return distinctId;
    }


    /**
     * return Android系统版本号
     */
    public String getAndroidSDKVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 设备形态标识（小写）
     */
    public String getDeviceShape(){
        String shape;
        try {
            shape = SkySystemProperties.getProperty("ro.build.skyform");
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to "tv" when the property read throws.
            return "tv".toLowerCase();
        }
        return shape.toLowerCase();
    }

    /**
     * 返回本机存储总大小
     */
    public String getStorageTotalSize(Context context) {
        // Block size and count stay 0 below API 18 or on error, so the result then describes zero
        // bytes. Otherwise the total is size times count, for example 4096 × 1,000,000 =
        // 4,096,000,000 bytes.
        long blockSize = 0;
        long blockCount = 0;
        try {
            String path = Environment.getDataDirectory().getPath();
            android.os.StatFs stat = new android.os.StatFs(path);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, blockSize * blockCount);
    }

    /**
     * 返回本机存储可用大小
     */
    public String getStorageAvailableSize(Context context) {
        // Works like the total size but counts only available blocks, so it also reports zero
        // bytes below API 18 or on failure.
        long blockSize = 0;
        long blockCount = 0;
        try {
            String path = Environment.getDataDirectory().getPath();
            android.os.StatFs stat = new android.os.StatFs(path);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getAvailableBlocksLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, blockSize * blockCount);
    }

    /**
     * 返回ram可用大小
     */
    public String getAvailMemory(Context context) {
        // Takes the currently available RAM from ActivityManager and formats it for display.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 返回ram总大小
     */
    public String getTotalMemory(Context context) {

        //获取总的内存(字节)

        long initial_memory = 0;
        // Only the first line of /proc/meminfo is read. It is split on whitespace and the second
        // token is taken as kilobytes, so "MemTotal: 2048000 kB" yields 2048000 × 1024 =
        // 2,097,152,000 bytes. The 1024L keeps the multiplication in long, and an IOException
        // leaves the total at 0.
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);

            //读入meminfo第一行，并从中获取数字
            String line = localBufferedReader.readLine();
            String[] arrayOfString = line.split("\\s+");
            // Each token is logged with the whole first line as its tag.
            for (String num : arrayOfString) {
                ProxyLog.info(line, num + '\t');
            }
            initial_memory = Integer.valueOf(arrayOfString[1]) * 1024L;
            localBufferedReader.close();

        } catch (IOException e) {
        }


        return Formatter.formatFileSize(context, initial_memory);
    }

    @Override
    public String getActiveID() {

        // Resolved once and then cached. The order is the connector, then the
        // persist.sys.active_id property, then the device_id.ini file. Any exception returns an
        // empty string for this call.
        if (TextUtils.isEmpty(activeID)) {
            try {
                activeID =SkyDataer.onCore().getSelsarixSystemConnecter().getActiveID();
                if (TextUtils.isEmpty(activeID)) {
                    activeID = SkySystemProperties.getProperty("persist.sys.active_id");
                    if (activeID == null || activeID.isEmpty()) {
                        SALog.d("UserApi", "uuid == null      ");
                        activeID = getIdFromObbeTiaDist();
                    }
                    ProxyLog.debug("UserApi", "udid     :   " + activeID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return activeID;

    }

    @Override
    public String getMac() {
        // Asks the connector first and then getlocalMAC; a non-empty result is lowercased and
        // kept.
        if (TextUtils.isEmpty(mac)) {
            mac = SkyDataer.onCore().getSelsarixSystemConnecter().getMac();
            if (TextUtils.isEmpty(mac)) {
                mac = getlocalMAC();
            }
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.toLowerCase();
            }
        }
        return mac;
    }

    @Override
    public String getDeviceModel() {
        // Asks the connector first and then the ro.build.skytype property; the value is cached
        // once it is non-empty.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceModel();
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = SkySystemProperties.getProperty("ro.build.skytype");
            }
        }
        return deviceModel;
    }

    @Override
    public String getDeviceChip() {
        // Follows the same pattern as the model, falling back to the ro.build.skymodel property.
        if (TextUtils.isEmpty(deviceChip)) {
            deviceChip = SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceChip();
            if (TextUtils.isEmpty(deviceChip)) {
                deviceChip = SkySystemProperties.getProperty("ro.build.skymodel");
            }
        }
        return deviceChip;
    }

    @Override
    public String getDeviceBrand() {
        // The property value is assigned only when it is non-null, so a null brand property leaves
        // the connector's answer in place.
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand =SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceBrand();
            if (TextUtils.isEmpty(deviceBrand)) {
                String deviceBrand2 = SkySystemProperties.getProperty("ro.product.brand");
                if (deviceBrand2 != null) {
                    deviceBrand = deviceBrand2;
                }
            }
        }
        return deviceBrand;
    }

    @Override
    public String getOpenID() {
        // Not cached: each call asks the connector, and if that throws, the value from the
        // previous call is returned.
        try {
            openId = SkyDataer.onCore().getSelsarixSystemConnecter().getOpenID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openId;
    }

    @Override
    public String getSID() {
        // Like getOpenID, it is fetched on every call and keeps the previous value on failure.
        try {
            sid = SkyDataer.onCore().getSelsarixSystemConnecter().getSID();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sid;
    }

    public String getAppPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            try {
                packageName = mContext.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageName;
    }

    public int getAppPackageCode() {
        // A code of 0 triggers the lookup. If the package name cannot be read, 0 is returned and
        // the next call tries again, and a failing package manager call also leaves 0.
        if (packageCode == 0) {
            String packageName;
            try {
                packageName = mContext.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
                return packageCode;
            }
            try {
                packageCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Exception e) {
            }
        }
        return packageCode;
    }

    @Override
    public String getBarcode() {
        // Cached only once the connector returns a non-empty barcode.
        if (TextUtils.isEmpty(barCode)) {
            barCode = SkyDataer.onCore().getSelsarixSystemConnecter().getBarcode();
        }
        return barCode;
    }

    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(tcVersionName)) {
            tcVersionName = SkyDataer.onCore().getSelsarixSystemConnecter().getVersionName();
        }
        return tcVersionName;
    }

    @Override
    public int getVersionCode() {
        // Re-read from the connector on every call rather than cached.
        tcVerionCode = SkyDataer.onCore().getSelsarixSystemConnecter().getVersionCode();
        return tcVerionCode;
    }

    public JSONObject getProfileData(String userLoginSelsarixId) {
        // Any exception stops the filling, and the keys added so far are still returned.
        JSONObject deviceInfo = new JSONObject();
        try {
            try {
                deviceInfo.put("machine_name", SkyDataer.onCore().getMachineName());
                deviceInfo.put("Activation_ID", DeviceInfoManager.getInstance().getActiveID());


                // A supplied login ID takes precedence over the connector's open ID for
                // selsarix_id.
                if (!TextUtils.isEmpty(userLoginSelsarixId)) {
                    ProxyLog.debug("getProfileData", "user login id==" + userLoginSelsarixId);
                    String selsarixId = userLoginSelsarixId;
                    deviceInfo.put("selsarix_id", selsarixId);

                    if (TextUtils.isEmpty(selsarixId)) {
                        deviceInfo.put("is_login", false);
                    } else {
                        deviceInfo.put("is_login", true);
                    }

                } else {

                    // When there is no login id and no open ID, neither selsarix_id nor is_login is
                    // written.
                    if (!TextUtils.isEmpty(getOpenID())) {
                        String openId = getOpenID();
                        ProxyLog.debug("getProfileData", "from getOPenID coid===" + openId);
                        deviceInfo.put("selsarix_id", openId);

                        if (TextUtils.isEmpty(openId)) {
                            deviceInfo.put("is_login", false);
                        } else {
                            deviceInfo.put("is_login", true);
                        }
                    }

                }

                // "did" repeats the activation ID already written under Activation_ID.
                deviceInfo.put("did", DeviceInfoManager.getInstance().getActiveID());
                deviceInfo.put("MAC", DeviceInfoManager.getInstance().getMac());
                deviceInfo.put("barcode", DeviceInfoManager.getInstance().getBarcode());
                deviceInfo.put("chip", DeviceInfoManager.getInstance().getDeviceChip());
                deviceInfo.put("model", DeviceInfoManager.getInstance().getDeviceModel());
                deviceInfo.put("brand", DeviceInfoManager.getInstance().getDeviceBrand());
                deviceInfo.put("cc_os_vercode", DeviceInfoManager.getInstance().getVersionCode());
                deviceInfo.put("os_ver", DeviceInfoManager.getInstance().getVersionName());
                deviceInfo.put("os", "Android");
                // "cpu" is added only on API 21 and above, using the first supported ABI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deviceInfo.put("cpu", Build.SUPPORTED_ABIS[0]);
                }
                deviceInfo.put("meminfo", DeviceInfoManager.getInstance().getTotalMemory(mContext));
                deviceInfo.put("storage", DeviceInfoManager.getInstance().getStorageTotalSize(mContext));
                deviceInfo.put("available_storage", DeviceInfoManager.getInstance().getStorageAvailableSize(mContext));

                deviceInfo.put("device_shape", DeviceInfoManager.getInstance().getDeviceShape());

                deviceInfo.put("device_used_scenes", DeviceInfoManager.getInstance().getDeviceUsedScenes());

                String androididSDKVersion = getAndroidSDKVersion();
                // "android_sdk_version" is omitted when the release string is empty.
                if (!TextUtils.isEmpty(androididSDKVersion)) {
                    deviceInfo.put("android_sdk_version", androididSDKVersion);
                }

                ProxyLog.debug("DeviceInfo", ("deviceinfo--" + deviceInfo.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 把文件内容逐行读出并返回所读内容。
     */
    private String readFileByLines(String filename) {
        // Lines are joined without line breaks, so a one-line file such as an address file comes
        // back as that single line. A missing file gives an empty string.
        BufferedReader reader = null;
        String result = "";
        File jsonFile = new File(filename);
        if (!jsonFile.exists()) {
            return result;
        }
        try {
            reader = new BufferedReader(new java.io.FileReader(jsonFile));
            String tempString = null;
            int line = 1;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // 显示行号
                result += tempString;
                System.out.println("line " + line + ": " + tempString);
                line++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }


    public String getlocalMAC() {

        // getMac stores the connector's empty answer in mac before calling here, so from getMac
        // this path continues to the lookups below.
        if (this.mac != null && !this.mac.isEmpty()) {
            return this.mac;
        }

        if (this.mac == null || this.mac.isEmpty()) {
            // The eth0 address file is tried first, then the third.get.mac property.
            this.mac = readFileByLines("/sys/class/net/eth0/address");
        }

        if (this.mac == null || this.mac.isEmpty()) {
            this.mac = SkySystemProperties.getProperty("third.get.mac");
        }

        if (this.mac != null && !this.mac.isEmpty()) {
            // Colons are removed and letters lowercased, so "AA:BB:CC:DD:EE:FF" becomes
            // "aabbccddeeff". Anything shorter than 12 characters after this is replaced by an
            // empty string.
            this.mac = this.mac.replace(":", "");
            this.mac = this.mac.toLowerCase(Locale.getDefault());
        }

        if (this.mac != null && this.mac.length() < 12) {
            this.mac = "";
        }

        return this.mac;
    }


    public void resetDeviceChip() {
        // Re-reads the chip from the ro.build.skymodel property and replaces any cached value,
        // including one obtained from the connector.
        deviceChip = SkySystemProperties.getProperty("ro.build.skymodel");
    }

    /** 读取 persist.sys.active_id 失败时，从/obbetia/device_id.ini获取 device_id 字段*/
    private String getIdFromObbeTiaDist() {
        // Returns an empty string when the directory or file is missing, on I/O errors, or when
        // the parsed map has no KEY_FOR_DEVICE_ID entry.
        File file1 = new File("/obbetia");
        if (file1.exists()) {
            File file = new File("/obbetia/device_id.ini");
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // The file is read into one buffer sized by available(), decoded as UTF-8 and
                    // parsed as a JSON map.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);
                    String str = new String(bytes, "UTF-8");
                    HashMap<String, String> deviceIdMap =
                            WebJSONUtil.getInstance().parse(str, HashMap.class);
                    String device_id = "";
                    if (deviceIdMap != null) {
                        device_id = deviceIdMap.get("KEY_FOR_DEVICE_ID");
                        if (device_id == null) {
                            device_id = "";
                        }
                    }
                    return device_id;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return "";
    }

}
