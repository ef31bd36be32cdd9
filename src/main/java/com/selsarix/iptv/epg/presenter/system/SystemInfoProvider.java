/*
 * Answers SelsarixSystemConnecter queries about device and system identity from one lazily built
 * singleton. Each getter checks its own cached field and looks the value up only while that field
 * is empty, so a successful lookup is done once and a failed or empty one is retried on the next
 * call. Values come from SalFacade modules, system properties, AccountImpl, ElraroVersionReader
 * and the eth0 sysfs address file. getActiveID falls back to getMac, and getMac relies on
 * resolveMac for its normalized 12-character form.
 */
package com.selsarix.iptv.epg.presenter.system;

import android.text.TextUtils;

import com.selsarix.dataer.api.ccc.SelsarixSystemConnecter;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.utils.SystemPropertiesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import veldatia.sal.SalFacade;
import veldatia.sal.exception.SalNotImplementException;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class SystemInfoProvider implements SelsarixSystemConnecter {
    private static SystemInfoProvider instance;
    private SkyApplication.SkyCmdConnectorListener cmdListener = null;

    private SystemInfoProvider(SkyApplication.SkyCmdConnectorListener listener) {
        cmdListener = listener;
    }

    /**
     * Double-checked locking creates the single instance on first use, binding it to the listener
     * SkyApplication returns at that moment.
     */
    public static SystemInfoProvider getInstance() {
        if (instance == null) {
            synchronized (SystemInfoProvider.class) {
                if (instance == null) {
                    instance = new SystemInfoProvider(SkyApplication.getListener());
                }
            }
        }
        return instance;
    }

    /**
     * All cached strings start as "", which the TextUtils.isEmpty checks treat as "not yet
     * fetched".
     */
    private String cachedOpenId = "";
    private String sessionId = "";
    private String activeId = "";
    private String barcode = "";
    private String mac = "";
    private String versionName = "";
    private int versionCode = 0;
    private String deviceBrand = "";
    private String deviceModel = "";
    private String deviceChip = "";


    @Override
    public String getOpenID() {
        // While cachedOpenId is empty, each call asks AccountImpl again and caches nothing.
        return TextUtils.isEmpty(cachedOpenId) ?
                AccountImpl.getInstance().getOpenId() : cachedOpenId;
    }

    @Override
    public String getSID() {
        if (TextUtils.isEmpty(sessionId)) {
            ISystem sysInfo = (ISystem) SalFacade.getModule(SkyContext.getContext(), SalFacade.systemModule);
            sessionId = sysInfo.getSystemSessionId();
        }
        return sessionId;
    }

    @Override
    public String getActiveID() {
        // If the system module throws SalNotImplementException or returns null or "", the MAC is
        // used instead. When that is also empty, activeId stays empty and the next call tries
        // again.
        if (TextUtils.isEmpty(activeId)) {
            try {
                ISystem sysInfo = (ISystem) SalFacade.getModule(SkyContext.getContext(), SalFacade.systemModule);
                activeId = sysInfo.getActiveId();
            } catch (SalNotImplementException e) {
                e.printStackTrace();
            }
            if (activeId == null || activeId.isEmpty()) {
                activeId = getMac();
            }
        }
        return activeId;
    }

    @Override
    public String getBarcode() {
        if (TextUtils.isEmpty(barcode)) {
            IDeviceInfo sysInfo = (IDeviceInfo) SalFacade.getModule(SkyContext.getContext(), SalFacade.deviceInfoModule);
            barcode = sysInfo.getBarCode();
        }
        return barcode;
    }

    @Override
    public String getMac() {
        // A value shorter than 12 characters counts as unresolved. resolveMac normally leaves
        // either a 12-or-more character string or "".
        if (TextUtils.isEmpty(mac) || mac.length() < 12) {
            mac = resolveMac();
        }
        return mac;
    }

    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            ISystemInfo sysInfo = (ISystemInfo) SalFacade.getModule(SkyContext.getContext(), SalFacade.systemInfoModule);
            versionName = sysInfo.getVersionName();
        }
        return versionName;
    }

    @Override
    public int getVersionCode() {
        // 0 means not yet read. The reader also returns 0 on failure, so a failed read is retried
        // on later calls.
        if (versionCode == 0) {
            versionCode = ElraroVersionReader.getVersionNumber();
        }
        return versionCode;
    }

    @Override
    public String getDeviceBrand() {
        return deviceBrand;
    }

    @Override
    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            // The model comes from the "ro.build.skytype" property and the chip, below, from
            // "ro.build.skymodel".
            deviceModel = SystemPropertiesUtil.getProperty("ro.build.skytype");
        }
        return deviceModel;
    }

    @Override
    public String getDeviceChip() {
        if (TextUtils.isEmpty(deviceChip)) {
            deviceChip = SystemPropertiesUtil.getProperty("ro.build.skymodel");
        }
        return deviceChip;
    }


    /**
     * Tries sources in order: the cached value, then the eth0 address file, then the
     * "third.get.mac" property. It strips colons and lower-cases the result. For example,
     * "00:1A:2B:3C:4D:5E" becomes "001a2b3c4d5e", which has 12 characters. The result is stored in
     * the mac field as well as returned.
     */
    public String resolveMac() {
        if (mac != null && !mac.isEmpty()) {
            return mac;
        }

        if (mac == null || mac.isEmpty()) {
            mac = readFile("/sys/class/net/eth0/address");
        }
        if (mac == null || mac.isEmpty()) {
            mac = SystemPropertiesUtil.getProperty("third.get.mac");
        }

        if (mac != null) {
            if (!mac.isEmpty()) {
                mac = mac.replace(":", "");
                mac = mac.toLowerCase(Locale.getDefault());
            }
        }

        // Anything still shorter than 12 characters is discarded as "", so getMac will resolve
        // again on its next call.
        if (mac != null && mac.length() < 12) {
            mac = "";
        }

        return mac;
    }

    /**
     * Joins every line of the file with no separator, which for a one-line sysfs file is just that
     * line. It returns "" if the file does not exist, and whatever was read before any
     * IOException.
     */
    private String readFile(String filePath) {
        File file = new File(filePath);
        String mac = "";
        if (!file.exists()) {
            return mac;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            int line = 1;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // 显示行号
                mac += tempString;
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


        return mac;

    }
}
