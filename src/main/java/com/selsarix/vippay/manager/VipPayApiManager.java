/*
 * Process-wide entry point of the pay SDK that writes device, app and user state into the static
 * fields of PayConfig. init fills device and app fields at startup. bindLoginListener stores the
 * login callback and copies its user info. refreshUserInfo and clearSession both reset the user
 * fields: the first reloads them from the bound callback, the second drops the callback. The
 * static capability checks read system properties and feed the quality string built in init.
 */
package com.selsarix.vippay.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.os.idmanager.client.OneIdClient;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayCallback;
import com.selsarix.vippay.model.GetUserInfo;
import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.obbetia.framework.utils.SystemPropertiesUtil;

import java.util.Map;

import veldatia.sal.SalFacade;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class VipPayApiManager {

    /**
     * Created lazily by getInstance under a class lock and checked twice, so the lock is taken
     * only while no instance exists yet.
     */
    private static VipPayApiManager instance;

    private VipPayApiManager() {
    }

    /**
     * Set by bindLoginListener and read by refreshUserInfo; clearSession sets it to null, and
     * logout needs it to be bound.
     */
    VipPayCallback loginListener;
    /**
     * Starts as nologin and changes only when a GetUserInfo is copied in or when one of the two
     * reset methods runs.
     */
    private LoginType loginType = LoginType.nologin;

    public LoginType getLoginType() {
        return loginType;
    }

    public static VipPayApiManager getInstance() {
        if (instance == null) {
            synchronized (VipPayApiManager.class) {
                if (instance == null) {
                    instance = new VipPayApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用初始化入口
     */
    public void init(Context context, String appName, String appVer, boolean isBeta, boolean debug, Map<String, String> extendParams) {
        // Every step shares this outer try, so an exception from a device lookup stops init at
        // that point and leaves the later PayConfig fields unset. The nested tries confine
        // failures of the Dolby Vision flag, the system version and the package lookup to their
        // own field.
        try {
            PayConfig.isBeta = isBeta;
            PayConfig.debug = debug;
            PayConfig.extendParams = extendParams;
            PayConfig.appId = appName;
            PayConfig.appVersion = appVer;

            // Device identifiers come from SAL modules looked up through SkyContext.getContext()
            // rather than the context argument, which is used only for the player id and the
            // package info.
            PayConfig.activeId = ((ISystem) SalFacade.getModule(SkyContext.getContext(),SalFacade.systemModule)).getActiveId(); // active_id
            PayConfig.mac = ((IDeviceInfo)SalFacade.getModule(SkyContext.getContext(),SalFacade.deviceInfoModule)).getMac(); // mac
            PayConfig.model = ((IDeviceInfo)SalFacade.getModule(SkyContext.getContext(),SalFacade.deviceInfoModule)).getModel(); // model
            PayConfig.chip = ((IDeviceInfo)SalFacade.getModule(SkyContext.getContext(),SalFacade.deviceInfoModule)).getChip(); // chip
            PayConfig.panelSize = ((IScreen)SalFacade.getModule(SkyContext.getContext(),SalFacade.screenModule)).getPanelSize(); // panel_size

            PayConfig.playerId = new OneIdClient(context).getVaid(); // player_id
            // Quality is a comma list that starts at 720p,1080p and gains one tag per supported
            // feature in a fixed order; with only 4K and H265 supported it becomes
            // "720p,1080p,4K,H265".
            String quality = "720p,1080p";
            if (is4KSupported()) {
                quality += ",4K";
            }
            if (isH265Supported()) {
                quality += ",H265";
            }
            if (is3DSupported()) {
                quality += ",3D";
            }
            if (isZrealSupported()) {
                quality += ",ZREAL";
            }
            if(SkySystemUtil.isSupportedDolby()) {
                quality += ",dolby";
            }
            try {
                if(SkyGeneralProperties.getBoolProperty("SUPPORT_DOLBY_VISION")) {
                    quality += ",dolbyVision";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PayConfig.quality = quality; //quality
            try {
                String currVer = String.valueOf(((ISystemInfo)SalFacade.getModule(SkyContext.getContext(), SalFacade.systemInfoModule)).getVersion().formatVersion());
                // Dots are stripped from the formatted version, so a version text "1.2.3" is
                // stored as "123".
                PayConfig.systemVersion = currVer.replaceAll("\\.", ""); // system_ver
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The quick demo mode flag defaults to false; when set it selects area Other,
            // otherwise area is Default.
            boolean demoMode = SystemPropertiesUtil.getPropertyBoolean("SKY_SYSTEM_ENV_QUICK_DEMO_MODE", false);
            if(demoMode) {
                PayConfig.area = "Other"; // area
            } else {
                PayConfig.area = "Default";
            }
            try {
                // Flags 0 asks for no extra data; the calling app's package name and versionCode
                // are stored as strings.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                PayConfig.packageName = pi.packageName;
                PayConfig.appVersionCode = String.valueOf(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            PayConfig.sdkInt = String.valueOf(Build.VERSION.SDK_INT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the user fields, sets loginType to nologin and unbinds the listener, so a later
     * refreshUserInfo leaves the user fields empty; the cached user and account data are kept.
     */
    public void clearSession(){
        PayConfig.openId = "";
        PayConfig.token = "";
        PayConfig.thirdUserId = "";
        PayConfig.extendInfo = "";
        PayConfig.userNick = "";
        PayConfig.userIcon = "";
        PayConfig.vUserId = "";
        loginType = LoginType.nologin;
        loginListener = null;
    }

    /**
     * Resets the same user fields plus the cached user and account data, then refills them from
     * the bound listener; if no listener is bound or it returns null, the state stays logged out.
     */
    public void refreshUserInfo(){
        PayConfig.openId = "";
        PayConfig.token = "";
        PayConfig.thirdUserId = "";
        PayConfig.extendInfo = "";
        PayConfig.userNick = "";
        PayConfig.userIcon = "";
        PayConfig.vUserId = "";
        loginType = LoginType.nologin;
        PayConfig.cachedUserData = null;
        PayConfig.cachedAccountData = null;

        if (loginListener != null) {
            GetUserInfo userInfo = loginListener.getUserInfo();
            if (userInfo != null){
                PayConfig.openId = userInfo.openId;
                PayConfig.token = userInfo.token;
                PayConfig.thirdUserId = userInfo.thirdOpendId;
                PayConfig.extendInfo = userInfo.extend_info;
                PayConfig.userNick = userInfo.userNick;
                PayConfig.userIcon = userInfo.userIcon;
                PayConfig.vUserId = userInfo.v_userid;
                loginType = userInfo.loginType;
            }
        }
    }

    /**
     * Binds the listener, passes it to VIPEvent's setCallback and copies its current user info
     * into PayConfig; listener must be non-null because getUserInfo is called on it directly.
     */
    public void bindLoginListener(VipPayCallback listener) {
        loginListener = listener;
        VIPEvent.getInstance().setCallback(listener);
        GetUserInfo userInfo = listener.getUserInfo();
        if (userInfo != null){
            PayConfig.openId = userInfo.openId;
            PayConfig.token = userInfo.token;
            PayConfig.thirdUserId = userInfo.thirdOpendId;
            PayConfig.extendInfo = userInfo.extend_info;
            PayConfig.userNick = userInfo.userNick;
            PayConfig.userIcon = userInfo.userIcon;
            loginType = userInfo.loginType;
        }
    }

    /**
     * Only asks the bound listener to dismiss its dialog; session fields stay as they are, so
     * clearSession is what resets them.
     */
    public void logout() {
        loginListener.dismissDialog();
    }


    /**
     * 是否支持4K，获取系统属性third.get.4k的值
     */
    public static boolean is4KSupported() {
        // Returns true only when the property reads exactly "1"; a missing or empty value gives
        // false, and isH265Supported applies the same rule to its own property.
        String str = SystemPropertiesUtil.getProperty("third.get.4k");
        return !TextUtils.isEmpty(str) && str.equals("1");
    }

    /**
     * 是否支持h265，获取系统属性third.get.h265的值
     */
    public static boolean isH265Supported() {
        String str = SystemPropertiesUtil.getProperty("third.get.h265");
        return !TextUtils.isEmpty(str) && str.equals("1");
    }

    /**
     * 3D support is taken from the PANEL list through hasPanel("3D").
     */
    public static boolean is3DSupported() {
        boolean foruse3d = hasPanel("3D");
        if (!foruse3d) {
            String build3DFlag = SystemProperties.get("ro.build.3Dflag");
            if (!TextUtils.isEmpty(build3DFlag) && build3DFlag.equals("0")) {
                foruse3d = false;
            }
        }
        return foruse3d;
    }

    /**
     * Splits the PANEL property on '|' and compares each entry with panel ignoring case, so
     * "2D|3d" with panel "3D" returns true; a null property or a null argument gives false.
     */
    private static boolean hasPanel(String panel) {
        String allpanel = SkyGeneralProperties.getProperty("PANEL");
        if (panel != null && allpanel != null) {
            String[] allpanels = allpanel.split("\\|");
            if (allpanels == null) {
                return false;
            } else {
                String[] panels = allpanels;
                int count = allpanels.length;

                for (int index = 0; index < count; ++index) {
                    String p = panels[index];
                    if (p.toUpperCase().equals(panel.toUpperCase())) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isZrealSupported() {
        // A missing or non-numeric value makes parseInt throw and leaves res at 0, so only a
        // parsed value of 60 or more returns true.
        String str = SystemPropertiesUtil.getProperty("third.player.decode_max_res");
        int res = 0;
        try {
            res = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res >= 60;
    }

    /**
     * Login source carried by GetUserInfo; nologin is the value used when no session exists.
     */
    public enum LoginType {
        qq,
        weixin,
        selsarix,
        nologin;
    }

}
