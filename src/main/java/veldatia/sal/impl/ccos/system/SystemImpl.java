/*
 * Maps the generic system interface onto this OS family's system services. Most methods forward to
 * one of several service handles built in the constructor, or to per-call singletons; others read
 * or write system properties, or start activities by explicit component or by action. Key
 * injection depends on the key table built at the end of the constructor, and uses virtual input
 * when the platform supports it. Device-name listeners live in a shared static list that a
 * broadcast receiver feeds once setDeviceNameListener registers it. Several methods branch on the
 * OS major version or the version code read from CCOS, and usage statistics are converted from
 * JSON records into CCUsageStats objects.
 */
package veldatia.sal.impl.ccos.system;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;
import com.obbetia.framework.data.Mode;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.obbetia.framework.utils.internel.SystemUtil;
import com.obbetia.framework.virtualinput.ObbetiaKeyMap;
import com.elraro.system.api.StandbyAIApi;
import com.elraro.system.api.SystemServiceApi;
import com.elraro.system.api.TCSettingApi;
import com.elraro.system.api.TCSystemApi;
import com.elraro.system.api.VirtualInputApi;
import com.elraro.system.callback.ScreenshotCallback;
import com.elraro.system.data.PowerTimeEvent;
import com.elraro.system.define.SkyConfigDefs;
import com.elraro.system.utils.VirtualInputUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.platform.PlatformFlags;
import veldatia.sal.impl.ccos.utils.DataRecordReader;
import veldatia.sal.impl.ccos.utils.ShortcutParseXmlHelper;
import veldatia.sal.impl.ccos.utils.SystemManagerHolder;
import veldatia.sal.system.BaseSystem;
import veldatia.sal.system.CCUsageStats;
import veldatia.sal.system.ICopyFileListener;
import veldatia.sal.system.IScreenshotListener;
import veldatia.sal.system.ISystem;
import veldatia.utils.SystemHelper;

/**
 * Each override forwards to a service handle, touches a system property, or launches an activity;
 * the launch methods catch and print exceptions instead of throwing them.
 */
public class SystemImpl extends BaseSystem {

    private static final String TAG = "SAL-Ccos-System";

    /**
     * Used only for reading and writing the wallpaper auto-sleep time.
     */
    private TCSettingApi tcSettingApi;
    /**
     * Created in the constructor and left null if that throws. Boot home page, keep-alive, eMMC
     * and boot-duration calls use this field; every other TCSystemApi call goes through
     * TCSystemApi.getInstance(context).
     */
    private TCSystemApi oldSystemApi;
    /**
     * Obtained from SystemManagerHolder with the application context; backs the brightness, stream
     * type, reboot, sport mode, care mode, colour temperature, scene mode and voice logo calls.
     */
    private DiskInfoApi mSystemManagerApi;
    /**
     * Set only when VirtualInputUtils reports support; while it is null, key injection falls back
     * to KeyInputSender.
     */
    private VirtualInputApi mVirtualInput;


    /**
     * Maps Android KeyEvent codes to platform keys: D-pad, back, input, volume, digits 0 to 9,
     * menu, home, power and channel keys, each platform key exactly once. invokeSelsaRixKey looks
     * entries up by Android code, while invokeKey scans the values by key_value(); any code
     * outside this table is rejected or ignored.
     */
    private void initKeyMap() {
        keyMap = new SparseArray<>();
        keyMap.put(KeyEvent.KEYCODE_DPAD_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_UP);
        keyMap.put(KeyEvent.KEYCODE_DPAD_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_DOWN);
        keyMap.put(KeyEvent.KEYCODE_DPAD_LEFT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_LEFT);
        keyMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_RIGHT);
        keyMap.put(KeyEvent.KEYCODE_DPAD_CENTER, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CENTER);
        keyMap.put(KeyEvent.KEYCODE_BACK, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_BACK);
        keyMap.put(KeyEvent.KEYCODE_TV_INPUT, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_TV_INPUT);
        keyMap.put(KeyEvent.KEYCODE_VOLUME_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_DOWN);
        keyMap.put(KeyEvent.KEYCODE_VOLUME_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_UP);
        keyMap.put(KeyEvent.KEYCODE_VOLUME_MUTE, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_VOLUME_MUTE);
        keyMap.put(KeyEvent.KEYCODE_0, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_0);
        keyMap.put(KeyEvent.KEYCODE_1, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_1);
        keyMap.put(KeyEvent.KEYCODE_2, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_2);
        keyMap.put(KeyEvent.KEYCODE_3, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_3);
        keyMap.put(KeyEvent.KEYCODE_4, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_4);
        keyMap.put(KeyEvent.KEYCODE_5, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_5);
        keyMap.put(KeyEvent.KEYCODE_6, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_6);
        keyMap.put(KeyEvent.KEYCODE_7, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_7);
        keyMap.put(KeyEvent.KEYCODE_8, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_8);
        keyMap.put(KeyEvent.KEYCODE_9, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_9);
        keyMap.put(KeyEvent.KEYCODE_MENU, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_MENU);
        keyMap.put(KeyEvent.KEYCODE_HOME, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_HOME);
        keyMap.put(KeyEvent.KEYCODE_POWER, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_POWER);
        keyMap.put(KeyEvent.KEYCODE_CHANNEL_UP, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CHANNEL_UP);
        keyMap.put(KeyEvent.KEYCODE_CHANNEL_DOWN, ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CHANNEL_DOWN);
    }

    /**
     * Filled once by initKeyMap at the end of the constructor and only read afterwards.
     */
    private SparseArray<ObbetiaKeyMap.ObbetiaKey> keyMap;
    /**
     * Holding the application context keeps an activity from being retained. Because this context
     * is not an activity, every activity launch below must add FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    /**
     * Only the system manager receives the application context; the other handles get the context
     * as passed in. initKeyMap runs last, and both key methods need it.
     */
    public SystemImpl(Context context) {
        this.context = context.getApplicationContext();

        if (VirtualInputUtils.isSupported()) {
            mVirtualInput = new VirtualInputApi(context);
        }

        this.mSystemManagerApi = SystemManagerHolder.getSystemManager(this.context);
        try {
            // Catching the failure keeps the object usable for every method that does not touch
            // oldSystemApi.
            oldSystemApi = new TCSystemApi(context);
        } catch (Exception e) {
            ProxyLog.error(TAG, "init TCSystemApi error : " + e.toString());
        }
        this.tcSettingApi = new TCSettingApi(context);

        initKeyMap();
    }

    @Override
    public ComponentName getHomePackageName() {
        // Returns null when neither the properties nor activity resolution yield a usable home
        // component.
        ProxyLog.info(TAG, " getLauncherComponentName : ");

        // A home page configured in system properties wins over the resolved home activity
        String pkgName = SystemProperties.get("persist.service.homepage.pkg");
        String activityName = SystemProperties.get("persist.service.homepage.cls");

        // Both properties must be non-empty; if only one is set, the resolved home activity is
        // used instead.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(activityName)) {
            return new ComponentName(pkgName, activityName);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                // When several home apps exist and none is the default, resolution returns the
                // system chooser from the "android" package. That is not a real home, so null is
                // returned.
                if (!resolveInfo.activityInfo.packageName.equals("android")) {
                    return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                }
            }
        }
        return null;
    }


    @Override
    public void screenShot(int width, int height, IScreenshotListener listener) {
        ProxyLog.info(TAG, "SystemImpl screenShot  start ");
        // Major versions up to 4 use ScreenshotHelper with the caller's listener; later versions
        // go through the system service.
        if (CCOS.getInstance().getMajorVersion() <= 4) {
            ScreenshotHelper.requestScreenshot(width, height, listener);
        } else {
            SystemServiceApi.getInstance(context).screenshot(width, height, new ScreenshotCallback() {});
        }
    }

    @Override
    public String getDeviceName() {
        // Any exception from the service is printed and "" is returned, so a failure never
        // propagates to the caller.
        try {
            return SystemServiceApi.getInstance(context).getDeviceName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void setDeviceName(String deviceName) {
        SystemServiceApi.getInstance(context).setDeviceName(deviceName);
    }

    /**
     * Static, so it is shared by all SystemImpl instances. Listeners accumulate with each non-null
     * registration and are removed only all at once, by passing null.
     */
    private static List<ISystem.DeviceNameListener> mDeviceListenerList = new ArrayList<>();

    /**
     * The two actions carry the new name under different extra keys, "tvName" and "tvname". Every
     * registered listener receives the name, which is null if that extra is absent.
     */
    private BroadcastReceiver deviceNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent becomes "", which matches neither action, so nothing is dispatched.
            String action = intent == null ? "" : intent.getAction();
            if (ACTION_DEVICE_NAME_CHANGED.equals(action)) {
                String tvName = intent.getStringExtra("tvName");
                if (mDeviceListenerList != null) {
                    for (ISystem.DeviceNameListener deviceNameListener : mDeviceListenerList) {
                        deviceNameListener.onDeviceNameChanged(tvName);
                    }
                }
            } else if (ACTION_DEVICE_NAME_CHANGED_TV.equals(action)) {
                String tvName = intent.getStringExtra("tvname");
                for (ISystem.DeviceNameListener deviceNameListener : mDeviceListenerList) {
                    deviceNameListener.onDeviceNameChanged(tvName);
                }
            }

        }
    };
    /**
     * Built lazily on the first registration, then reused for later ones.
     */
    private IntentFilter deviceChangeIntentFilter;
    private final String ACTION_DEVICE_NAME_CHANGED = "sky.intent.action.TV_NAME_CHANGED";
    private final String ACTION_DEVICE_NAME_CHANGED_TV = "TVNAME_CHANGE";

    /**
     * A non-null listener is added and the receiver is registered for both actions. Null clears
     * all listeners and unregisters the receiver. Every exception is swallowed, including the
     * IllegalArgumentException Android throws when unregistering a receiver that was never
     * registered.
     */
    @Override
    public void setDeviceNameListener(ISystem.DeviceNameListener deviceNameListener) {
        try {
            if (deviceNameListener != null) {
                mDeviceListenerList.add(deviceNameListener);
                if (deviceChangeIntentFilter == null) {
                    deviceChangeIntentFilter = new IntentFilter(ACTION_DEVICE_NAME_CHANGED);
                    deviceChangeIntentFilter.addAction(ACTION_DEVICE_NAME_CHANGED_TV);
                }
                context.registerReceiver(deviceNameReceiver, deviceChangeIntentFilter);
            } else {
                mDeviceListenerList.clear();
                context.unregisterReceiver(deviceNameReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean toStandby() {
        SystemServiceApi.getInstance(context).toStandby();
        return false;
    }

    @Override
    public boolean powerOffPageFinish() {
        SystemServiceApi.getInstance(context).powerOffPageFinish();
        return false;
    }

    @Override
    public void setAIScreenMode(boolean b) {
        SystemServiceApi.getInstance(context).setAIScreenMode(b);
    }


    @Override
    public void setVoiceLogoControl(int modecode, int controlcode) {
        this.mSystemManagerApi.setVoiceLogoControl(modecode, controlcode);
    }


    @Override
    public boolean isInAudioOnlyMode() {
        return SystemServiceApi.getInstance(context).isInAudioOnlyMode();
    }

    @Override
    public void setAudioOnlyMode(boolean enable) {
        // At or above version code 610170922 the mode is set through the system service. Older
        // systems only open the audio-only settings screen, and the enable flag is not passed to
        // it.
        if (CCOS.getInstance().getVersionCode() >= 610170922L) {
            SystemServiceApi.getInstance(context).setAudioOnlyMode(enable);
        } else {
            Intent audioOnlyIntent = new Intent("android.settings.SOUND_SETTINGS.AudioOnly");
            // Needed because the application context is not an activity; if the screen is missing,
            // ActivityNotFoundException is printed rather than thrown.
            audioOnlyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(audioOnlyIntent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }

    }

    @Override
    public void setBrightness(int brightness) {
        this.mSystemManagerApi.setBrightness(brightness);
    }

    @Override
    public int getBrightness() {
        return this.mSystemManagerApi.getBrightness();
    }

    @Override
    public void regPowerTimeEvent(int timeInMS) {
        // Builds a PowerTimeEvent named "regPowerOffAdEvent" that carries timeInMS and an extras
        // map with eventName=PowerOffAdEvent. unRegPowerTimeEvent builds an event with the same
        // fields, so callers pass the same time to both.
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("eventName", "PowerOffAdEvent");
        PowerTimeEvent event = new PowerTimeEvent("regPowerOffAdEvent", 2, false, "com.elraro.ad", timeInMS, 1, "com.elraro.ad.poweroff", extras);
        SystemServiceApi.getInstance(context).registerPowerTimeEvent(event);
    }

    @Override
    public void unRegPowerTimeEvent(int timeInMS) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("eventName", "PowerOffAdEvent");
        PowerTimeEvent event = new PowerTimeEvent("regPowerOffAdEvent", 2, false, "com.elraro.ad", timeInMS, 1, "com.elraro.ad.poweroff", extras);
        SystemServiceApi.getInstance(context).unregisterPowerTimeEvent(event);
    }

    @Override
    public int getStreamType() {
        return this.mSystemManagerApi.getStreamType();
    }

    @Override
    public boolean isBootStartHomePage() {
        return oldSystemApi.isBootStartHomePage();
    }

    /**
     * Runtime.exec splits the string on whitespace and runs it without a shell, so pipes,
     * redirection and quoting are not interpreted. The exit code comes from ProcessExitWaiter with
     * a timeout of 5, and -1 is returned when starting the process or waiting for it throws.
     */
    @Override
    public int exeCommand(String command) {
        ProxyLog.info(TAG, "exec command : " + command);
        try {
            Process pr = Runtime.getRuntime().exec(command);
            ProcessExitWaiter waiter = new ProcessExitWaiter(pr);
            waiter.setTimeout(5);
            return waiter.waitForExitCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getSystemSessionId() {
        try {
            return SystemServiceApi.getInstance(context).getSystemSessionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getActiveId() {
        // A non-empty persist.sys.active_id property wins. The service is asked only when the
        // property is empty, and "" is returned if that call throws.
        String activeidStr = SystemProperties.get("persist.sys.active_id");
        if (!TextUtils.isEmpty(activeidStr)) {
            return activeidStr;
        } else {
            try {
                return SystemServiceApi.getInstance(context).getActiveId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public boolean isSingleKeyEnable() {
        return PlatformFlags.isFacSingleKeyEnabled();
    }

    /**
     * Here keyCode is a platform key value, not an Android code. The loop scans every entry and
     * sends the key whose key_value() equals it. For example, the value of the platform up key
     * matches the KEYCODE_DPAD_UP entry and is sent once; a value not in the table sends and logs
     * nothing.
     */
    @Override
    public void invokeKey(int keyCode) {
        for (int i = 0; i < keyMap.size(); i++) {
            int keyInt = keyMap.keyAt(i);
            if (keyMap.get(keyInt).key_value() == keyCode) {
                // Debug logs in this class are gated on SystemHelper.isReady().
                if (SystemHelper.isReady()) {
                    ProxyLog.debug(TAG, "clickKey keyCode=" + keyCode);
                }
                // Virtual input takes the numeric key value, while the KeyInputSender fallback
                // takes the platform key object itself.
                if (mVirtualInput != null) {
                    mVirtualInput.sendKey(keyMap.get(keyInt).key_value());
                } else {
                    KeyInputSender.getInstance().sendKey(keyMap.get(keyInt));
                }
            }
        }
    }

    @Override
    public void invokeSelsaRixKey(int keyCode) {
        // Unlike invokeKey, keyCode is an Android KeyEvent code used directly as the table key.
        // KEYCODE_DPAD_UP yields the platform up key; a code outside the table is logged as
        // illegal and dropped.
        ObbetiaKeyMap.ObbetiaKey sKey = keyMap.get(keyCode);
        if (sKey == null) {
            ProxyLog.error(TAG, "Illegal keycode, return. keyCode: " + keyCode);
            return;
        }
        if (mVirtualInput != null) {
            mVirtualInput.sendKey(sKey.key_value());
        } else {
            KeyInputSender.getInstance().sendKey(sKey);
        }
    }

    @Override
    public void registerKeepAliveServiceByAction(String pkgName, String serviceAction, boolean isRunning) {
        // Passes 1 for true and 0 for false as durationHours to the int overload.
        registerKeepAliveServiceByAction(pkgName, serviceAction, isRunning ? 1 : 0);
    }

    @Override
    public void registerKeepAliveServiceByAction(String pkgName, String serviceAction, int durationHours) {
        if (SystemHelper.isReady()) {
            ProxyLog.debug(TAG, "registerKeepAliveServiceByAction pkg=" + pkgName + ", action=" + serviceAction + ", flag=" + durationHours);
        }
        // Any exception is logged, not thrown, including one caused by oldSystemApi being null
        // after a failed construction.
        try {
            oldSystemApi.registerKeepAliveServiceByAction(pkgName, serviceAction, durationHours);
        } catch (Exception e) {
            ProxyLog.error(TAG, "registerKeepAliveServiceByAction error, e=" + e.toString());
        }
    }

    @Override
    public void unRegisterKeepAliveServiceByAction(String pkgName) {
        try {
            oldSystemApi.unRegisterKeepAliveServiceByAction(pkgName);
        } catch (Exception e) {
            ProxyLog.error(TAG, "unRegisterKeepAliveServiceByAction error, e=" + e.toString());
        }
    }

    @Override
    public boolean setContentSceneMode(int originMode) {
        // The raw int is wrapped in a Mode before being handed to the system manager, which
        // returns whether the change was accepted.
        Mode mode = new Mode(originMode);
        return mSystemManagerApi.setContentSceneMode(mode);
    }

    @Override
    public void setBootSourceHome(boolean runOnBoot) {
        oldSystemApi.setBootSourceHome(runOnBoot);
    }

    @Override
    public void killCurrentRunningPackage(Context context, String pkgName) {
        // Uses the context passed in, not the stored application context.
        SystemUtil.killCurrentRunningPackage(context, pkgName);
    }

    @Override
    public boolean isSupportLaunchAboutNative() {
        // Always true; launchAboutNative still catches a failure to start the screen.
        return true;
    }

    @Override
    public void launchAboutNative() {

        try {
            Intent intent = new Intent();
            // Below major version 7 the older about activity is used; versions 7 and 8 use
            // EquipInfoActivity in the same settings package; 9 and above use that activity class
            // in a different settings package. For example, major version 8 gives isV2 true and
            // isV1 false, so EquipInfoActivity in the first package.
            boolean isV2 = CCOS.getInstance().getMajorVersion() < 9;
            if (isV2) {
                boolean isV1 = CCOS.getInstance().getMajorVersion() < 7;
                if (isV1) {
                    intent.setClassName("com.elraro.setting", "com.elraro.setting.activity.AboutTvSetting");
                } else {
                    intent.setClassName("com.elraro.setting", "com.elraro.setting.abouttvsetting.EquipInfoActivity");
                }
            } else {
                intent.setClassName("com.selsarix.os.softsettings", "com.elraro.setting.abouttvsetting.EquipInfoActivity");
            }
            // setFlags replaces any existing flags with NEW_TASK alone, which is required because
            // the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        return true;
    }

    @Override
    public void launchUsuallySetting() {
        try {
            Intent intent = new Intent();
            // Launched by action, so whichever activity resolves that action opens it; a failure
            // is printed.
            intent.setAction("android.settings.GENERAL_SYSTEM_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        return true;
    }

    @Override
    public boolean launchLocalMedia() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.elraro.localmedia", "com.elraro.localmedia.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // True means only that startActivity did not throw.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupportTvmanager() {
        return true;
    }

    @Override
    public boolean launchTaskManager() {
        Intent intent = new Intent();
        // Returns true or false by the same rule as launchLocalMedia. isSupportTvmanager always
        // returns true, while isSupportLaunchTaskManager checks the package and memory.
        intent.setAction("com.elraro.taskmanager.recent.action.TOGGLE_RECENTS");
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        // Requires both the task manager package to be installed and SystemHelper.isHighMemory().
        return SystemHelper.isAppInstalled(context, "com.elraro.taskmanager") && SystemHelper.isHighMemory();
    }

    @Override
    public void launchAirplay() {
        // Explicit component; this method reports nothing on failure, so callers can check
        // isSupportLaunchAirplay, which tests whether that package is installed.
        ComponentName cn = new ComponentName("com.elraro.de", "com.elraro.de.skycast.StartUpPageActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportLaunchAirplay() {
        return SystemHelper.isAppInstalled(context, "com.elraro.de");
    }

    @Override
    public void reboot() {
        this.mSystemManagerApi.reboot();
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        return true;
    }

    @Override
    public int getStandbyAIState() {
        return StandbyAIApi.getInstance(context).getStandbyAIState();
    }

    @Override
    public boolean getSportMode() {
        return mSystemManagerApi.getSportMode();
    }

    @Override
    public boolean setSportMode(boolean open) {
        return mSystemManagerApi.setSportMode(open);
    }

    @Override
    public boolean isSupportSportMode() {
        // Below version code 620000000 the answer is always false. From that version on, if the
        // shortcut XML is absent sport mode is assumed supported, and otherwise hasSportMode()
        // decides. For example, a newer version without the XML returns true.
        if (CCOS.getInstance().getVersionCode() >= 620000000L) {
            ShortcutParseXmlHelper instance = ShortcutParseXmlHelper.INSTANCE;
            // start() is called before each query here and in isSupportOneKeyDirect.
            instance.start();
            if (!instance.isXmlExist()) {
                return true;
            }
            return instance.hasSportMode();
        }

        if (SystemHelper.isReady()) {
            ProxyLog.debug(TAG, "system version below 6.20, not support sport mode.");
        }
        return false;
    }

    @Override
    public void setChildDistanceRemind(boolean open) {
        // The child-distance and eye-protect calls below use the TCSystemApi singleton rather than
        // oldSystemApi, so they do not depend on the constructor's instance.
        TCSystemApi.getInstance(context).setChildDistanceRemind(context, open);
    }

    @Override
    public boolean getChildDistanceRemindStatus() {
        return TCSystemApi.getInstance(context).getChildDistanceRemindStatus();
    }

    @Override
    public boolean isSupportDistanceRemind() {
        return TCSystemApi.getInstance(context).isSupportDistanceRemind(context);
    }

    @Override
    public void setNewEyeProtectMode(boolean open) {
        TCSystemApi.getInstance(context).setNewEyeProtectMode(open);
    }

    @Override
    public boolean getNewEyeProtectMode() {
        return TCSystemApi.getInstance(context).getNewEyeProtectMode();
    }

    @Override
    public boolean isSupportNewEyeProtect() {
        return TCSystemApi.getInstance(context).isSupportNewEyeProtect();
    }

    @Override
    public boolean isSupportTvPie() {
        // Checks run in order, and the first match returns false: the HK sales area or the brand
        // check, then the security build flag, then a box device without the tvpitv package. A box
        // with that package installed, or any device with these properties missing, is reported as
        // supported.
        if (isHK() || isPanasonic()) {
            if (SystemHelper.isReady()) {
                ProxyLog.debug(TAG, "is HK device or Panasonic, not support TvPie");
            }
            return false;
        } else if (isHighestSecuritySystem()) {
            if (SystemHelper.isReady()) {
                ProxyLog.debug(TAG, "gaoan highest security system, not support TvPie");
            }
            return false;
        } else if (initSTBDevice() && !SystemHelper.isAppInstalled(context, "com.selsarix.tvpitv")) {
            if (SystemHelper.isReady()) {
                ProxyLog.debug(TAG, "stb device, and com.selsarix.tvpitv not exist, not support TvPie");
            }
            return false;
        }
        return true;
    }

    private static boolean isHighestSecuritySystem() {
        // An absent property reads as false.
        return SystemProperties.getBoolean("ro.build.skysecurity", false);
    }

    private boolean isHK() {
        // SystemProperties.get returns "" for an absent key, so this is false unless the area is
        // HK in any case.
        String combo = SystemProperties.get("ro.build.sales.area");
        return "HK".equalsIgnoreCase(combo);
    }

    private boolean isPanasonic() {
        String combo = SystemProperties.get("ro.product.brand");
        return "Panasonic".equalsIgnoreCase(combo);
    }

    /**
     * Only reads ro.build.skyform and reports whether it equals BOX ignoring case; an empty value
     * means not a box. Logs under its own tag on every call.
     */
    private boolean initSTBDevice() {
        String form = SystemProperties.get("ro.build.skyform");
        ProxyLog.debug("HomeDevice", "get form prop , ro.build.skyform=" + form);
        if (!TextUtils.isEmpty(form)) {
            return "BOX".equals(form.toUpperCase());
        }
        return false;
    }

    @Override
    public boolean isSupportOneKeyDirect() {
        // Unlike isSupportSportMode, there is no version gate and no special case for a missing
        // XML; the result is whatever hasOneKeyDirect() reports.
        ShortcutParseXmlHelper instance = ShortcutParseXmlHelper.INSTANCE;
        instance.start();
        boolean hasOneKeyDirect = instance.hasOneKeyDirect();
        ProxyLog.info(TAG, "isSupportOneKeyDirect(), result = " + hasOneKeyDirect);
        return hasOneKeyDirect;
    }

    @Override
    public String getOtaSavePath() {
        return SkyGeneralProperties.getProperty("OTA_PATH");
    }

    @Override
    public String getSkyTypeForDisplay() {
        return TCSystemApi.getInstance(context).getSkyTypeForDisplay();
    }

    @Override
    public Intent getPlatformDefaultHomedSetting() {
        // DEFAULT_HOMEPAGE comes from the general properties; a null or empty value is logged and
        // returns null.
        String defaultHome = SkyGeneralProperties.getProperty("DEFAULT_HOMEPAGE");
        if (defaultHome == null || defaultHome.isEmpty()) {
            ProxyLog.error(TAG, "ERROR...getPlatformDefaultHomedSetting failed, default homepage is null.Checkt general_config.xml please.");
            return null;
        } else {
            // Format: package/activity
            String[] homePageArray = defaultHome.split("/");
            // The text before the first slash becomes the package and the text after it becomes
            // the activity, so "pkg/pkg.Home" gives component (pkg, pkg.Home); anything after a
            // second slash is ignored.
            String packageName = homePageArray[0];
            String activityName = homePageArray[1];
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
            return intent;
        }
    }

    @Override
    public void setPlatformModelBootSetting(Intent intent) {
        TCSystemApi.getInstance(context).setPlatformModelBootSetting(intent);
    }

    @Override
    public Intent getPlatformModelBootSetting() {
        return TCSystemApi.getInstance(context).getPlatformModelBootSetting();
    }

    @Override
    public void clearPlatformModelBootSetting() {
        TCSystemApi.getInstance(context).clearPlatformModelBootSetting();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void setBluetooth(boolean isOpen) {
        // Returns after logging when the device has no adapter. enable() and disable() run only
        // when the state differs, so repeated calls with the same value do nothing, and the state
        // changes asynchronously after the call.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            ProxyLog.error(TAG, "bluetoothAdapter is null...");
            return;
        }
        if (isOpen) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        } else {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            }
        }
    }

    @Override
    public boolean isSupportCareMode() {
        return mSystemManagerApi.isSupportCareMode();
    }

    @Override
    public boolean isFeatureSupport(ISystem.CC_FEATURE_PARAM param) {
        // Bluetooth and TV equipment map to config keys queried through TCSystemApi. Shutdown logs
        // that it is not implemented and then, like any other value, falls through to the
        // illegal-param log and false.
        if (param == ISystem.CC_FEATURE_PARAM.CC_FEATURE_BLUETOOTH) {
            return TCSystemApi.getInstance(context).isConfigSupport("FEATURE_BLUETOOTH");
        } else if (param == ISystem.CC_FEATURE_PARAM.CC_FEATURE_TV_EQUIPMENT) {
            return TCSystemApi.getInstance(context).isConfigSupport("SKY_CFG_TV_EQUIPMENT");
        } else if (param == ISystem.CC_FEATURE_PARAM.CC_FEATURE_SHUTDOWN) {
            ProxyLog.error(TAG, "ERROR, isFeatureSupport CC_FEATURE_PARAM.CC_FEATURE_SHUTDOWN SAL Interface not implemented. ");
        }
        ProxyLog.error(TAG, "error,illegal param, isFeatureSupport return false.");
        return false;
    }

    @Override
    public void setLogControlSwitcher(ISystem.LOG_CONTROL_MODE_ENUM switcher) {
        // Sends the enum's ordinal, so reordering the LOG_CONTROL_MODE_ENUM constants changes the
        // value the service receives.
        TCSystemApi.getInstance(context).setLogControlSwitcher(switcher.ordinal());
    }

    @Override
    public String getLogControlSwitcher() {
        return TCSystemApi.getInstance(context).getLogControlSwitcher();
    }

    @Override
    public boolean isSupportLogControl() {
        return TCSystemApi.getInstance(context).isSupportLogControl();
    }

    @Override
    public void deleteDataLog() {
        TCSystemApi.getInstance(context).deleteDataLog();
    }

    @Override
    public boolean isSupportHealthEyeMode() {
        // Below major version 9 this returns false without querying the service.
        if (CCOS.getInstance().getMajorVersion() >= 9) {
            return TCSystemApi.getInstance(context).isSupportHealthEyeMode();
        }
        ProxyLog.error(TAG, "setHealthEyeMode failed, Only Orbit os 9.0 or above is supported;");
        return false;
    }

    @Override
    public void setHealthEyeMode(ISystem.EYE_TIME_SWITCH salMode) {
        if (CCOS.getInstance().getMajorVersion() >= 9) {
            // Converts by constant name: the EYE_TIME_SWITCH name must also exist in the platform
            // enum, or valueOf throws IllegalArgumentException. Below version 9 the call only
            // logs.
            String mSalEyeTimeMode = salMode.toString();
            SkyConfigDefs.SKY_CFG_TV_HEALTH_EYE_MODE_ACTION_ENUM mMode = SkyConfigDefs.SKY_CFG_TV_HEALTH_EYE_MODE_ACTION_ENUM.valueOf(mSalEyeTimeMode);
            TCSystemApi.getInstance(context).setHealthEyeMode(mMode);
        } else {
            ProxyLog.error(TAG, "setHealthEyeMode failed, Only Orbit os 9.0 or above is supported;");
        }
    }

    @Override
    public String getHealthEyeMode() {
        if (CCOS.getInstance().getMajorVersion() >= 9) {
            // Reverse name mapping; it throws the same way if the platform value has no matching
            // SAL constant. Below version 9 it returns null.
            String mEyeType = TCSystemApi.getInstance(context).getHealthEyeMode().toString();
            return ISystem.EYE_TIME_SWITCH.valueOf(mEyeType).toString();
        } else {
            ProxyLog.error(TAG, "getHealthEyeMode failed, Only Orbit os 9.0 or above is supported;");
            return null;
        }
    }

    @Override
    public String getLastSystemVersion() {
        return TCSystemApi.getInstance(context).getLastSystemVersion();
    }

    @Override
    public String getLastBuildVersion() {
        return TCSystemApi.getInstance(context).getLastBuildVersion();
    }

    @Override
    public boolean copyFile(String from, String to, ICopyFileListener listener) {
        return false;
    }

    @Override
    public boolean deleteFile(String path) {
        return false;
    }

    @Override
    public boolean notifyToSystemService(String action) {
        return TCSystemApi.getInstance(context).notifyToSystemService(action);
    }

    @Override
    public String getPrivacyServicesJsonUrl() {
        return "https://policy.example/cfg/policy_files_os9/system/2907ae74-1b66-4980-9618-5065932a2298.json";
    }

    @Override
    public String getPrivacyServicesWebUrl() {
        return "https://agreement.example/ccos/agreement/index.html";
    }

    @Override
    public int getVideoPlayState() {
        // Reads sys.video.fullscreen as an int and returns it unchanged, with 0 when the property
        // is unset.
        int isPlayingVideo = SystemProperties.getInt("sys.video.fullscreen", 0);
        ProxyLog.debug(TAG, "getVideoPlayState...ret: " + isPlayingVideo);
        return isPlayingVideo;
    }

    @Override
    public boolean isSupportPrivacyPolicy() {
        // One property, persist.sys.guide.legal, serves three readings: supported if non-empty,
        // state true unless it is exactly "unauthorized" (so empty also counts as true), and
        // version as the raw string. For example, "unauthorized" gives supported true, state false
        // and version "unauthorized".
        String privacyPolicyState = SystemProperties.get("persist.sys.guide.legal", "");
        ProxyLog.debug(TAG, "isSupportPrivacyPolicy== privacyPolicyState: " + privacyPolicyState);
        return !"".equals(privacyPolicyState);
    }

    @Override
    public boolean getPrivacyPolicyState() {
        String privacyPolicyState = SystemProperties.get("persist.sys.guide.legal", "");
        ProxyLog.debug(TAG, "getPrivacyPolicyState==: " + privacyPolicyState);
        return !"unauthorized".equals(privacyPolicyState);
    }

    @Override
    public String getPrivacyPolicyVersion() {
        String privacyPolicyVerion = SystemProperties.get("persist.sys.guide.legal", "");
        ProxyLog.debug(TAG, "getPrivacyPolicyVersion==: " + privacyPolicyVerion);
        return privacyPolicyVerion;
    }

    @Override
    public boolean setPrivacyPolicyVersion(String version) {
        // Null or empty is rejected. Otherwise the value is written and read back, and true is
        // returned only if the read value equals the one written, so a write that did not take
        // effect reports false.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        SystemProperties.set("persist.sys.guide.legal", version);
        String privacyPolicyVersion= SystemProperties.get("persist.sys.guide.legal", "");
        ProxyLog.debug(TAG, "setPrivacyPolicyVersion==: " + privacyPolicyVersion);
        return version.equals(privacyPolicyVersion);
    }


    @Override
    public void setWallpaperColorTemperature(ISystem.SALWallpaperEnumColorTemperature colorTemperature) {
        ProxyLog.debug(TAG, "setWallpaperColorTemperature==: " + colorTemperature);
        // Converts by constant name into the platform enum; a name missing there makes valueOf
        // throw IllegalArgumentException. The getter maps back the same way.
        TCSystemApi.getInstance(context)
                .setWallpaperColorTemperature(SkyConfigDefs.TCWallpaperEnumColorTemperature.valueOf(colorTemperature.toString()));
    }

    @Override
    public String getWallpaperColorTemperature() {
        String type = ISystem.SALWallpaperEnumColorTemperature.valueOf(TCSystemApi.getInstance(context).getWallpaperColorTemperature().toString()).toString();
        ProxyLog.debug(TAG, "getWallpaperColorTemperature==: " + type);
        return type;
    }

    @Override
    public void setEnvironmentLight(boolean open) {
        TCSystemApi.getInstance(context).setEnvironmentLight(open);
    }

    @Override
    public boolean getEnvironmentLight() {
        boolean mode = TCSystemApi.getInstance(context).getEnvironmentLight();
        ProxyLog.debug(TAG, "getEnvironmentLight==: " + mode);
        return mode;
    }

    @Override
    public boolean isSupportEnvironmentLight() {
        boolean mode = TCSystemApi.getInstance(context).isSupportEnvironmentLight();
        ProxyLog.debug(TAG, "isSupportEnvironmentLight==: " + mode);
        return mode;
    }

    @Override
    public void setWallpaperModeActive(boolean open) {
        TCSystemApi.getInstance(context).setWallpaperModeActive(open);
    }

    @Override
    public boolean getWallpaperMode() {
        boolean mode = TCSystemApi.getInstance(context).getWallpaperMode();
        ProxyLog.debug(TAG, "getWallpaperMode==: " + mode);
        return mode;
    }

    @Override
    public int getWallpaperModeAutoSleepTime() {
        // Value and units are whatever the setting API reports; the setter passes its argument
        // through unchanged.
        int time = tcSettingApi.getWallpaperModeAutoSleepTime();
        ProxyLog.debug(TAG, "getWallpaperModeAutoSleepTime==: " + time);
        return time;
    }

    @Override
    public void setWallpaperModeAutoSleepTime(int sleepTime) {
        tcSettingApi.setWallpaperModeAutoSleepTime(sleepTime);
    }

    @Override
    public List<String> getTemperatureColorList() {
        // The system manager supplies the colour names; setTemperatureColor selects one by name
        // and returns the manager's result.
        return mSystemManagerApi.getTemperatureColorList();
    }

    @Override
    public String getCurrentTemperatureColor() {
        return mSystemManagerApi.getCurrentTemperatureColor();
    }

    @Override
    public boolean setTemperatureColor(String name) {
        return mSystemManagerApi.setTemperatureColor(name);
    }

    @Override
    public boolean isDecoderAvailable() {
        boolean decoderAvailable = TCSystemApi.getInstance(context).isDecoderAvailable();
        ProxyLog.debug(TAG, "isDecoderAvailable==: " + decoderAvailable);
        return decoderAvailable;
    }

    @Override
    public int[] getEMMCLifeStatus() {
        // Raw status array from oldSystemApi, which the two checks below interpret.
        return oldSystemApi.getEMMCLifeStatus();
    }

    @Override
    public boolean isEMMCUnhealthy() {
        // Only an array of exactly three values is judged; null or any other length is not
        // unhealthy. It counts as unhealthy when the first value is at least 2 or the second or
        // third is at least 9. For example, {1,9,3} is true through the second value, while
        // {1,8,8} is false.
        int[] arrFlash = oldSystemApi.getEMMCLifeStatus();
        if (arrFlash != null && arrFlash.length == 3) {
            // The values are concatenated without separators, so {1,9,3} logs as "193".
            ProxyLog.debug(TAG, "getEMMCLife==: " + arrFlash[0] + arrFlash[1] + arrFlash[2]);
            if (arrFlash[0] >= 2 || arrFlash[1] >= 9 || arrFlash[2] >= 9) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEMMCException() {
        int[] arrFlash = oldSystemApi.getEMMCLifeStatus();
        if (arrFlash != null && arrFlash.length == 3) {
            ProxyLog.debug(TAG, "getEMMCLife==: " + arrFlash[0] + arrFlash[1] + arrFlash[2]);
            // Uses exact matches rather than thresholds: the first value equal to 3, or the second
            // or third equal to 11. So {2,12,12} is false here even though isEMMCUnhealthy reports
            // it as unhealthy.
            if (arrFlash[0] == 3 || arrFlash[1] == 11 || arrFlash[2] == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three candidate locations for the same whitelist file, searched by
     * getUninstallableSysPkgWhitelistPath.
     */
    private final String SYSTEM_ETC_PATH = "/system/ccos/etc/uninstallable_system_pkg_whitelist.xml";
    private final String VENDOR_ETC_PATH = "/vendor/ccos/etc/uninstallable_system_pkg_whitelist.xml";
    private final String DATA_ETC_PATH = "/data/system/ccos/etc/uninstallable_system_pkg_whitelist.xml";

    @Override
    public String getUninstallableSysPkgWhitelistPath() {
        // Search order is data, system, vendor, and the first existing file wins, so a copy under
        // /data overrides the others. If none exists, "" is returned.
        if (new File(DATA_ETC_PATH).exists()) {
            return DATA_ETC_PATH;
        } else if (new File(SYSTEM_ETC_PATH).exists()) {
            return SYSTEM_ETC_PATH;
        } else if (new File(VENDOR_ETC_PATH).exists()) {
            return VENDOR_ETC_PATH;
        }
        return "";
    }

    @Override
    public long getAppVersionCode() {
        return 0;
    }

    @Override
    public boolean clearStack() {
        return false;
    }

    @Override
    public List<CCUsageStats> getCCUsageStats(long beginTime, long endTime) {
        // Each JSON record from DataRecordReader becomes one CCUsageStats, and skyType selects
        // which fields are filled. Counters set to 1 mark the kind of event for that record; they
        // are not totals.
        List<CCUsageStats> ccUsageStatsList = new ArrayList<>();
        CCUsageStats ccUsageStats;
        JSONArray skyUsageStatusArray = DataRecordReader.getInstance().queryStats(beginTime, endTime);
        ProxyLog.debug(TAG, "getCCUsageStats=======>skyUsageStatsArray: " + skyUsageStatusArray);
        // An empty query result returns null rather than an empty list.
        if (skyUsageStatusArray.size() > 0) {
            ProxyLog.debug(TAG, "getCCUsageStats=======>skyUsageStatusArray.size(): " + skyUsageStatusArray.size());
            for (int i = 0; i < skyUsageStatusArray.size(); i++) {
                ccUsageStats = new CCUsageStats();
                JSONObject skyUsageStatsObject = skyUsageStatusArray.getJSONObject(i);
                if (skyUsageStatsObject.containsKey("PKN")) {
                    ccUsageStats.packageName = skyUsageStatsObject.getString("PKN");
                }
                // A missing or unknown skyType still produces an entry holding only the package
                // name and time fields.
                String skyType = skyUsageStatsObject.getString("skyType");
                if (skyType != null) {
                    switch (skyType) {
                        case "startProc":
                            ccUsageStats.processStartTimes = 1;
                            break;
                        case "startApp":
                            if (skyUsageStatsObject.containsKey("ASD")) {
                                ccUsageStats.activityStartupDuration = skyUsageStatsObject.getInteger("ASD");
                            }
                            if (skyUsageStatsObject.containsKey("ACN")) {
                                ccUsageStats.className = skyUsageStatsObject.getString("ACN");
                            }
                            if (skyUsageStatsObject.containsKey("TYPE")) {
                                int type = skyUsageStatsObject.getInteger("TYPE");
                                // TYPE 2 counts as a resume, 1 or 3 as a create, and any other
                                // value sets neither counter.
                                if (type == 2) {
                                    ccUsageStats.activityResumeTimes = 1;
                                } else if (type == 1 || type == 3) {
                                    ccUsageStats.activityOnCreateTimes = 1;
                                }
                            }
                            break;
                        case "activityResume":
                            if (skyUsageStatsObject.containsKey("ACN")) {
                                ccUsageStats.className = skyUsageStatsObject.getString("ACN");
                            }
                            if (skyUsageStatsObject.containsKey("ASC")) {
                                ccUsageStats.activityStartupCaller = skyUsageStatsObject.getString("ASC");
                            }
                            if (skyUsageStatsObject.containsKey("CTM")) {
                                ccUsageStats.activityStartupTime = skyUsageStatsObject.getLong("CTM");
                            }
                            break;
                        case "activityPause":
                            if (skyUsageStatsObject.containsKey("ACN")) {
                                ccUsageStats.className = skyUsageStatsObject.getString("ACN");
                            }
                            if (skyUsageStatsObject.containsKey("CTM")) {
                                ccUsageStats.activityExitTime = skyUsageStatsObject.getLong("CTM");
                            }
                            break;
                        case "startService":
                            if (skyUsageStatsObject.containsKey("SCN")) {
                                ccUsageStats.className = skyUsageStatsObject.getString("SCN");
                            }
                            if (skyUsageStatsObject.containsKey("SSC")) {
                                ccUsageStats.serviceStartupCaller = skyUsageStatsObject.getString("SSC");
                            }
                            if (skyUsageStatsObject.containsKey("CTM")) {
                                ccUsageStats.serviceStartupTime = skyUsageStatsObject.getLong("CTM");
                            }
                            break;
                        case "stopService":
                            if (skyUsageStatsObject.containsKey("SCN")) {
                                ccUsageStats.className = skyUsageStatsObject.getString("SCN");
                            }
                            if (skyUsageStatsObject.containsKey("CTM")) {
                                ccUsageStats.serviceExitTime = skyUsageStatsObject.getLong("CTM");
                            }
                            break;
                    }
                }
                // Short class names are relative to the package
                if (ccUsageStats.className != null && ccUsageStats.className.startsWith(".")) {
                    ccUsageStats.className = ccUsageStats.packageName + ccUsageStats.className;
                }
                // BTM and CTM are read for every record whatever its type, so CTM lands both in
                // the type-specific time field and in currentTime.
                if (skyUsageStatsObject.containsKey("BTM")) {
                    ccUsageStats.uptime = skyUsageStatsObject.getLong("BTM");
                }
                if (skyUsageStatsObject.containsKey("CTM")) {
                    ccUsageStats.currentTime = skyUsageStatsObject.getLong("CTM");
                }
                ccUsageStatsList.add(ccUsageStats);
            }
            ProxyLog.debug(TAG, "getCCUsageStats=======>ccUsageStatsList: " + ccUsageStatsList);
            return ccUsageStatsList;
        } else {
            return null;
        }
    }

    @Override
    public int systemBootDuration() {
        // Taken from oldSystemApi and returned in whatever units that API uses, after a debug log.
        int systemBootDuration = oldSystemApi.getSystemBootDuration();
        ProxyLog.debug(TAG, "systemBootDuration: " + systemBootDuration);
        return systemBootDuration;
    }

}
