/*
 * Lazily created singleton that answers device, system, push and identifier queries. Most getters
 * cache in a map keyed by the getter's name. On a miss they fetch through a SAL module,
 * PushIdProvider, OneIdClient or MacUtils, turn null or failure into "" and store it. Because an
 * empty cached value counts as a miss, a getter whose source keeps returning nothing retries on
 * every call. Package and version data, firmware, SDK level, company, H265 and OLED are read fresh
 * or fixed and never cached.
 */
package com.selsarix.iptv.epg.open.sal;

import android.os.Build;
import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.AppUtils;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.uitls.MacUtils;
import com.selsarix.os.idmanager.client.OneIdClient;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;
import com.elraro.pushapisdk.PushIdProvider;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import veldatia.sal.ModuleClasses;
import veldatia.sal.SalFacade;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class DeviceInfoImpl implements DeviceInfo, Serializable {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DeviceInfoImpl instance;
    private static final String TAG = "DeviceInfoImpl";

    //缓存已查询到的设备信息
    private ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();


    private DeviceInfoImpl() {
        // initSal sits outside the try, so its failure propagates out of getInstance and instance
        // stays null. A SkyApplication.init failure is only printed.
        SalFacade.initSal(SkyContext.getContext());

        try {
            SkyApplication.init(SkyContext.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DeviceInfo getInstance() {

        // The outer check skips locking once created; the inner check stops two threads that both
        // passed it from constructing twice.
        if (instance == null) {
            synchronized (DeviceInfoImpl.class) {
                if (instance == null) {
                    instance = new DeviceInfoImpl();

                }
            }
        }
        return instance;
    }

    @Override
    public String getPkgName() {
        return SkyContext.getContext().getPackageName();
    }

    @Override
    public String getVersionName() {
        // Not cached; the version is looked up on every call.
        String version = AppUtils.getVersionName(SkyContext.getContext(),getPkgName());

        return version;
    }

    @Override
    public int getVersionCode() {
        return AppUtils.getVersionCode(SkyContext.getContext());
    }

    @Override
    public String getChip() {
        String value = map.get("getChip");

        // TextUtils.isEmpty is true for null and "", so both a first call and an earlier empty
        // result lead to a fresh query.
        if(TextUtils.isEmpty(value)) {
            IDeviceInfo iDeviceInfo = null;
            try {
                // On failure the module stays null, value stays null and ends as "".
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, Logger.format(e));
            }
            if (null != iDeviceInfo) {
                value = iDeviceInfo.getChip();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getChip=" + value);

            // Two threads missing at once may both query; the later put wins, with the same value
            // in the normal case.
            map.put("getChip", value);
        }
        return  value;
    }

    @Override
    public String getModel() {
        // Same cache-or-fetch pattern as getChip, keyed "getModel".
        String value = map.get("getModel");
        if (TextUtils.isEmpty(value)) {

            IDeviceInfo iDeviceInfo = null;
            try {
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iDeviceInfo) {
                value = iDeviceInfo.getModel();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getModel=" + value);
            map.put("getModel", value);
        }
        return value;
    }

    @Override
    public String getMac() {
        // Same pattern as getChip, keyed "getMac".
        String value = map.get("getMac");
        if (TextUtils.isEmpty(value)) {

            IDeviceInfo iDeviceInfo = null;
            try {
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iDeviceInfo) {
                value = iDeviceInfo.getMac();
            }
            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getMac=" + value);
            map.put("getMac", value);
        }
        return value;
    }

    @Override
    public String getPushClientId() {
        String value = map.get("getPushClientId");
        if (TextUtils.isEmpty(value)) {

            try {
                PushIdProvider provider = new PushIdProvider();
               // Exceptions here are only printed, not sent to Logger, unlike the SAL-based
               // getters.
               value = provider.getPushId(SkyContext.getContext(), SkyContext.getContext().getPackageName(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value == null) {
                value = "";
            }
            map.put("getPushClientId", value);

            Logger.debug(TAG, "getPushClientId=" + value);
        }
        return value;
    }

    @Override
    public String getPushId() {
        String value = map.get("getPushId");
        if (TextUtils.isEmpty(value)) {

            try {
                PushIdProvider provider = new PushIdProvider();
                // Different provider call from getPushClientId, cached under its own key.
                value = provider.queryPushIdFromProvider(SkyContext.getContext(), SkyContext.getContext().getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getPushId=" + value);
            map.put("getPushId", value);
        }
        return value;
    }

    @Override
    public String getOsVersionName() {
        String value = map.get("getOsVersionName");
        if (TextUtils.isEmpty(value)) {

            ISystemInfo iSystemInfo = null;
            try {
                // This module is looked up through ModuleClasses.systemInfoModuleType, not a
                // SalFacade constant.
                iSystemInfo = SalFacade.getModule(SkyContext.getContext(), ModuleClasses.systemInfoModuleType);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iSystemInfo) {
                value = iSystemInfo.getVersionName();
            }
            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getOsVersionName=" + value);
            map.put("getOsVersionName", value);
        }
        return value;
    }

    public String getOsVersionCode() {
        String value = map.get("getOsVersionCode");
        if (TextUtils.isEmpty(value)) {
            ISystemInfo iSystemInfo = null;
            try {
                iSystemInfo = SalFacade.getModule(SkyContext.getContext(), ModuleClasses.systemInfoModuleType);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }

            // When the module is unavailable the code stores "0", which is non-empty. For example,
            // a null module caches "0" and later calls return "0" without retrying, unlike the
            // string getters.
            long versionCodel = 0;
            if (null != iSystemInfo) {
                versionCodel = iSystemInfo.getVersionCode();
            }

            Logger.debug(TAG, "getOsVersionCode=" + versionCodel);
            map.put("getOsVersionCode",  String.valueOf(versionCodel));
            value = String.valueOf(versionCodel);
        }
        return value;
    }

    public String getFirmwareVersion() {
        // Read on every call; a missing or empty property returns "" after an error log.
        String value = SkySystemProperties.getProperty("ro.product.firmware");
        if (TextUtils.isEmpty(value)) {
            Logger.error(TAG, "getFirmwareVersion == null");
            return "";
        }
        return value;
    }

    @Override
    public int getAndroidVer() {
        // Platform API level of the running Android build, read directly without caching.
        return Build.VERSION.SDK_INT;
    }

    public String getSystemSessionId() {
        String value = map.get("getSystemSessionId");
        if (TextUtils.isEmpty(value)) {
            ISystem iSystem = null;
            try {
                // This module is obtained through ModuleClasses.systemModuleType, while
                // getActiveId uses SalFacade.systemModule.
                iSystem = SalFacade.getModule(SkyContext.getContext(), ModuleClasses.systemModuleType);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iSystem) {
                value = iSystem.getSystemSessionId();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getSystemSessionId=" + value);
            map.put("getSystemSessionId", value);
        }

        return value;
    }

    public String getBarCode() {
        String value = map.get("getBarCode");
        if (TextUtils.isEmpty(value)) {
            IDeviceInfo iDeviceInfo = null;
            try {
                // This module is obtained through ModuleClasses.deviceInfoModuleType, while the
                // other device getters use SalFacade.deviceInfoModule.
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), ModuleClasses.deviceInfoModuleType);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iDeviceInfo) {
                value = iDeviceInfo.getBarCode();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getBarCode=" + value);
            map.put("getBarCode", value);
        }
        return value;
    }

    @Override
    public String getCompany() {
        // Not cached, so the result follows the current channel; it is "" without a channel or a
        // non-empty sdkUrlType.
        WebChannelInfo webChannelInfo = ChannelManager.getInstance().getCurrChannelInfo();
        if (webChannelInfo != null &&
                !TextUtils.isEmpty(webChannelInfo.sdkUrlType)) {
            return webChannelInfo.sdkUrlType;
        }
        return "";
    }

    @Override
    public String getcMMCValue() {
        String value = map.get("getcMMCValue");
        if (TextUtils.isEmpty(value)) {

            // A new MacUtils is created on each miss; it is not guarded by try, so its exceptions
            // reach the caller.
            value = new MacUtils().getDecryptedMac();
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getcMMCValue=" + value);
            map.put("getcMMCValue", value);
        }
        return value;
    }

    @Override
    public String getcMMKey() {
        String value = map.get("getcMMKey");
        if (TextUtils.isEmpty(value)) {

            // Same uncached-on-empty handling as getcMMCValue, keyed "getcMMKey".
            value = new MacUtils().getPublicKey();
            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getcMMKey=" + value);
            map.put("getcMMKey", value);
        }
        return value;
    }

    @Override
    public String getcUDID() {
        String value = map.get("getcUDID");
        if (TextUtils.isEmpty(value)) {

            // Separate from getActiveId, which asks the SAL system module and caches under another
            // key.
            value = new MacUtils().getDecryptedActiveId();
            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getcUDID=" + value);
            map.put("getcUDID", value);
        }

        return value;
    }

    @Override
    public String getVAID() {
        String value = map.get("getVAID");
        if (TextUtils.isEmpty(value)) {
            try {
                // A new OneIdClient is created per miss; failures are printed and yield "".
                OneIdClient oneIdClient = new OneIdClient(SkyContext.getContext());
               value = oneIdClient.getVaid();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getVAID=" + value);
            map.put("getVAID", value);
        }

        return value;
    }

    @Override
    public String getOAID() {
        String value = map.get("getOAID");
        if (TextUtils.isEmpty(value)) {
            try {
                OneIdClient oneIdClient = new OneIdClient(SkyContext.getContext());
               // Same OneIdClient pattern as getVAID, keyed "getOAID".
               value = oneIdClient.getOaid();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getOAID+" + value);
            map.put("getOAID", value);
        }

        return value;
    }

    @Override
    public String getAAID() {
        String value = map.get("getAAID");
        if (TextUtils.isEmpty(value)) {
            try {
                OneIdClient oneIdClient = new OneIdClient(SkyContext.getContext());
              // Same OneIdClient pattern, keyed "getAAID".
              value = oneIdClient.getAaid();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value == null) {
                value = "";
            }

            Logger.debug(TAG, "getAAID+" + value);
            map.put("getAAID", value);
        }

        return value;
    }

    @Override
    public String getBrand() {

        String value = map.get("getBrand");
        if (TextUtils.isEmpty(value)) {

            IDeviceInfo iDeviceInfo = null;
            try {
                // Same SAL device-module pattern as getChip, keyed "getBrand".
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iDeviceInfo) {
                value = iDeviceInfo.getBrand();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getBrand+" + value);
            map.put("getBrand", value);
        }

        return value;
    }

    @Override
    public String getDeviceType() {
        String type = map.get("getDeviceType");
        if (TextUtils.isEmpty(type)) {

            IDeviceInfo iDeviceInfo = null;
            try {
                iDeviceInfo = SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iDeviceInfo) {
                // The enum constant's name is what gets cached and returned.
                type = iDeviceInfo.getDeviceType().name();
            }
            if (type == null) {
                type = "";
            }

            Logger.debug(TAG, "getDeviceType+" + type);
            map.put("getDeviceType", type);
        }

        return type;
    }

    @Override
    public String getActiveId() {
        String value = map.get("getActiveId");
        if (TextUtils.isEmpty(value)) {

            ISystem iSystem = null;
            try {
                // Cached under "getActiveId"; an empty result is fetched again on the next call.
                iSystem = SalFacade.getModule(SkyContext.getContext(), SalFacade.systemModule);
            } catch (Exception e) {
                Logger.error(TAG, Logger.format(e));
                e.printStackTrace();
            }
            if (null != iSystem) {
                value = iSystem.getActiveId();
            }
            if (value == null) {
                value = "";
            }
            Logger.debug(TAG, "getActiveId+" + value);
            map.put("getActiveId", value);
        }

        return value;
    }

    public boolean getSupportedH265() {
        // Fixed answer; no device query is made.
        return false;
    }

    public boolean isOLED() {
        String value = SkySystemProperties.getProperty("third.get.oled");
        // Only the exact string "1" means true; null or any other value gives false, and
        // "1".equals also tolerates null.
        if ("1".equals(value)) {
            return true;
        } else {
            return false;
        }

    }

}
