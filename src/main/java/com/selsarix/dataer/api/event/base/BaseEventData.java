/*
 * Holds the common part of a reported log: three nested groups (log, device, package), a string
 * extras map, an event level, chain info and an attached keep-proguard object. Callers set the
 * name, product, time and extras, then call create(), which runs each group's bind() to pull
 * identifiers and device and package details from SkyDataer.onCore() and its Context. Values set
 * beforehand, such as a valid timestamp or a product ID, survive binding. Every extras accessor
 * locks on the map itself, and occurrenceTime is left out of JSON output.
 */
package com.selsarix.dataer.api.event.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.ccc.impl.DeviceInfoManager;
import com.selsarix.dataer.tools.NetWorkUtil;
import com.selsarix.dataer.tools.SkySystemProperties;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * sky日志上报的通用部分
 */
public class BaseEventData {
    /**
     * Timestamps below this threshold count as invalid, and LogData.bind replaces them.
     */
    private static final long timeCorrect = 1567094400000L;//作为判断时间正确的标准

    /**
     * Each group fills its own fields from the core when create() runs.
     */
    interface DataBinder {
        void bind();
    }

    //标准日志数据小分组
    public LogData logData;
    public DeviceData deviceData;
    public PackageData packageData;
    public Map<String, String> data;
    private ChainLogInfoBean chainLogInfoBean;
    private IKeepProguard keepProguardObject;

    /**
     * The constructor replaces this null with LEVEL_SIX, so a fresh event is never without a
     * level.
     */
    private EventLevel eventLevel = null;

    /**
     * Excluded from fastjson serialization; -1 means not set, and this class only stores and
     * returns it.
     */
    @JSONField(serialize = false)
    public long occurrenceTime = -1;

    /**
     * After construction every group and the extras map are non-null, so setters can be called
     * before create().
     */
    public BaseEventData() {
        this.logData = new LogData();
        this.deviceData = new DeviceData();
        this.packageData = new PackageData();
        this.data = new HashMap<>();
        this.eventLevel = EventLevel.LEVEL_SIX;
    }

    public void setEventLevel(EventLevel logLevel) {
        this.eventLevel = logLevel;
    }

    public EventLevel getEventLevel() {
        return this.eventLevel;
    }

    /**
     * 补齐通用数据
     *
     * @return 本身
     */
    public BaseEventData create() {
        // The groups are bound in the order log, device, package, and each bind re-reads live
        // values from SkyDataer.onCore(). Calling create() again therefore refreshes them, while
        // name, productID and a valid time are kept.
        logData.bind();
        deviceData.bind();
        packageData.bind();
        return this;
    }

    public String _getEventID() {
        return logData.name;
    }

    /**
     * 设置事件的日志产品ID，具体产品ID跟其他端/产品/云端匹配的
     *
     * @param prdoductID 产品的唯一ID
     */
    public void _setProductID(String prdoductID) {
        packageData.productID = prdoductID;
    }

    public String _getProductID() {
        return packageData.productID;
    }

    /**
     * bind() never touches the name, so it can be set before or after create().
     */
    public void _setEventID(String id) {
        logData.name = id;
    }

    /**
     * All four extras accessors lock the same map, so puts from several threads do not interleave
     * inside the HashMap.
     */
    public void _putExtra(String key, String value) {
        synchronized (data) {
            data.put(key, value);
        }
    }

    public String _getExtra(String key) {
        synchronized (data) {
            return data.get(key);
        }
    }

    public int _getExtraSize() {
        synchronized (data) {
            return data.size();
        }
    }

    /**
     * The entries are copied under the lock; a null map makes HashMap.putAll throw a
     * NullPointerException.
     */
    public void _putExtras(Map<String, String> extras) {
        synchronized (data) {
            data.putAll(extras);
        }
    }

    public void _setOccurrenceTime(long occurrence) {
        this.occurrenceTime = occurrence;
    }

    public long _getOccurrenceTime() {
        return this.occurrenceTime;
    }

    public long _getTimestamp() {
        return logData.time;
    }

    /**
     * A value at or above timeCorrect survives bind(); a lower one, such as the default -1, is
     * replaced with the current clock.
     */
    public void _setTimestamp(long timestamp) {
        logData.time = timestamp;
    }

    public void setChainLogInfoBean(ChainLogInfoBean chainLogInfoBean) {
        this.chainLogInfoBean = chainLogInfoBean;
    }

    public ChainLogInfoBean getChainLogInfoBean() {
        return chainLogInfoBean;
    }

    public void setKeepProguardObject(IKeepProguard keepProguardObject) {
        this.keepProguardObject = keepProguardObject;
    }

    public IKeepProguard getKeepProguardObject() {
        return keepProguardObject;
    }

    ///log_data小分组
    public static class LogData implements DataBinder {
        //CCC的唯一ID
        public String uid;
        //SSID
        public String sid;
        public String mac;
        //设备唯一ID
        public String did;
        //日志的名称
        public String name;
        //日志发生的时间
        public long time = -1;

        @Override
        public void bind() {
            uid = SkyDataer.onCore().getSelsarixSystemConnecter().getOpenID();
            sid = SkyDataer.onCore().getSelsarixSystemConnecter().getSID();
            if (TextUtils.isEmpty(sid)) {
                SkyDataer.logger.e("sid is null, check it please!!!");
            }
            mac = SkyDataer.onCore().getSelsarixSystemConnecter().getMac();
            if (!TextUtils.isEmpty(mac)) {
                //去掉所有":"的标志---shell输出的mac是以:隔开的
                mac = mac.replace(":", "");
            } else {
                SkyDataer.logger.e("mac is null, check it please!!!");
            }
            did = SkyDataer.onCore().getSelsarixSystemConnecter().getActiveID();
            if (!TextUtils.isEmpty(did)) {
                //去掉所有":"的标志
                did = did.replace(":", "");
            } else {
                //没有activeID时使用mac作为did
                did = mac;
            }

            if (TextUtils.isEmpty(did)) {
                SkyDataer.logger.e("did is null, check it please!!!");
            }

            // When the clock itself reads below the threshold, time is set to -1 so no invalid
            // timestamp is reported.
            if (time < timeCorrect) {
                time = System.currentTimeMillis();
                if (time < timeCorrect) {
                    time = -1;
                    SkyDataer.logger.e("time is error, check it please!!!");
                }
            }
        }
    }

    ///device_data小分组
    public static class DeviceData implements DataBinder, Serializable {
        public boolean sf_mode;
        public String barcode;
        public String device_shape;
        public String device_used_scenes;
        public String brand;
        public String chip;
        public String model;
        public String ip;
        public int os_vercode;
        public String os_vername;

        //是否是安防模式
        private boolean isSFMode() {
            String sfmode = SkySystemProperties.getProperty("persist.sys.sf_mode");
            // This is true only when the property equals "Other", ignoring case; any other value
            // or a missing property gives false.
            return "Other".equalsIgnoreCase(sfmode) ? true : false;
        }

        private String getDeviceSN() {
            String sn = SkySystemProperties.getProperty("persist.sys.deviceSN");
            if (TextUtils.isEmpty(sn)) {
                return "";
            }
            return sn;
        }

        public DeviceData() {
            this.sf_mode = false;
        }

        @Override
        public void bind() {
            // Of these fields only brand is normalised, upper-cased or set to "" when missing. The
            // others keep what the connecter returns, and empty values or a version code of 0 are
            // only logged.
            sf_mode = isSFMode();
            barcode = SkyDataer.onCore().getSelsarixSystemConnecter().getBarcode();
            device_shape = DeviceInfoManager.getInstance().getDeviceShape();
            device_used_scenes = DeviceInfoManager.getInstance().getDeviceUsedScenes();
            if (TextUtils.isEmpty(barcode)) {
                SkyDataer.logger.e("barcode is null, check it please!!!");
            }
            brand = SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceBrand();
            brand = !TextUtils.isEmpty(brand) ? brand.toUpperCase() : "";
            chip = SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceChip();
            if (TextUtils.isEmpty(chip)) {
                SkyDataer.logger.e("chip is null, check it please!!!");
            }
            model = SkyDataer.onCore().getSelsarixSystemConnecter().getDeviceModel();
            if (TextUtils.isEmpty(model)) {
                SkyDataer.logger.e("model is null, check it please!!!");
            }
            os_vercode = SkyDataer.onCore().getSelsarixSystemConnecter().getVersionCode();
            if (0 == os_vercode) {
                SkyDataer.logger.e("os_vercode is 0, check it please!!!");
            }
            os_vername = SkyDataer.onCore().getSelsarixSystemConnecter().getVersionName();
            if (TextUtils.isEmpty(os_vername)) {
                SkyDataer.logger.e("os_vername is null, check it please!!!");
            }
            // Without a Context the ip field keeps its earlier value, which is null on a fresh
            // object.
            if (SkyDataer.onCore().getContext() == null) {
                SkyDataer.logger.e("Do you forget call SkyDataer.onCore().withContext()???");
            } else {
                ip = NetWorkUtil.getIP(SkyDataer.onCore().getContext());
            }
        }
    }

    //标准日志PACKAGE数据
    public static class PackageData implements DataBinder, Serializable {
        public String pkg_name;
        public String pkg_vername;
        public String pkg_source;
        public int pkg_vercode;
        //产品ID
        public String productID;
        /**
         * This static cache is shared by all PackageData instances, so the lookup runs once after
         * a success. A failed lookup leaves it null, and the next bind tries again.
         */
        @JSONField(serialize = false)
        private static PackageInfo packageInfo = null;

        public PackageData() {
            this.productID = null;
        }

        @Override
        public void bind() {

            // A product ID set through _setProductID wins; only an empty one falls back to the
            // core's product ID.
            if (TextUtils.isEmpty(productID))
                productID = SkyDataer.onCore().getProductID();

            if (SkyDataer.onCore().getContext() == null) {
                SkyDataer.logger.e("Do you forget call SkyDataer.onCore().withContext()???");
                // This early return leaves the package name, version and source unset, but
                // productID has already been filled above.
                return;
            }

            pkg_name = SkyDataer.onCore().getContext().getPackageName();

            if (packageInfo == null) {
                PackageManager manager = SkyDataer.onCore().getContext().getPackageManager();
                try {
                    packageInfo = manager.getPackageInfo(pkg_name, 0);
                } catch (Exception e) {
                    packageInfo = null;
                }
            }
            if (packageInfo != null) {
                pkg_vername = packageInfo.versionName;
                pkg_vercode = packageInfo.versionCode;
            }
            pkg_source = SkyDataer.onCore().getChannel();
        }
    }

}
