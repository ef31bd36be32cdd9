/*
 * Implements the system-service interface on stock Android by forwarding calls to system
 * properties, the package manager, the Bluetooth adapter, PowerManager and the Settings
 * activities. The constructor keeps an application context, which every Android-backed method
 * uses. Screenshots go to a helper class, and key injection runs on a worker pool. Device-name
 * changes flow from the Bluetooth local-name broadcast through one receiver to whichever listener
 * was set last. Most other operations return fixed values such as false, null, 0, -1 or an empty
 * string and do not touch the system.
 */
package veldatia.sal.impl.aosp.system;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.impl.aosp.system.screenshot.ScreenshotUtil;
import veldatia.sal.impl.aosp.system.screenshot.ThreadPoolManager;
import veldatia.sal.system.CCUsageStats;
import veldatia.sal.system.ICopyFileListener;
import veldatia.sal.system.IScreenshotListener;
import veldatia.sal.system.ISystem;
import veldatia.utils.SystemHelper;

public class SystemImpl implements ISystem {

    private static final String TAG = "SAL-Aosp-system";
    /**
     * Holds the application context rather than the caller's context, so this object keeps no
     * reference to an activity or service. It is assigned only in the constructor.
     */
    private Context context;
    /**
     * The listener set most recently. The receiver reads it when each broadcast arrives, so
     * replacing it takes effect from the next broadcast. It may be null.
     */
    private ISystem.DeviceNameListener mDeviceNameChangedListener;
    /**
     * Also serves as a flag. It stays null until the first setDeviceNameListener call, and that
     * call is when the receiver is first registered.
     */
    private IntentFilter mDeviceChangedFilter;

    public SystemImpl(Context context) {
        // A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getProperty(String key, String def) {
        // Reads an Android system property and returns def when the key is not set.
        return SystemProperties.get(key, def);
    }

    @Override
    public void setProperty(String key, String val) {
        SystemProperties.set(key, val);
    }

    @Override
    public boolean getPropertyBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    @Override
    public int getPropertyInt(String key, int def) {
        // Returns def when the property is missing or cannot be parsed as an int.
        return SystemProperties.getInt(key, def);
    }

    @Override
    public long getPropertyLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    @Override
    public ComponentName getHomePackageName() {
        ProxyLog.info(TAG, " getLauncherComponentName : ");
        ComponentName name;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With flags 0, this resolves the activity that would handle a home intent: the default
        // launcher, or the framework's chooser when no default exists.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null) {
            if (info.activityInfo == null) return null;
            // A result owned by the framework package "android", such as the chooser, counts as no
            // launcher and yields null instead of a component.
            if (info.activityInfo.packageName.equals("android")) return null;
            name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            return name;
        } else return null;
    }

    @Override
    public void screenShot(int mask, int degree, IScreenshotListener l) {
        // Passes mask and degree through unchanged. The result reaches the caller only through
        // listener l.
        ScreenshotUtil.captureScreen(context, mask, degree, l);
    }

    @Override
    public String getActiveId() {
        // The result is never null. An unset property comes back as an empty string, and the
        // method then returns "".
        String activeId = SystemProperties.get("persist.sys.active_id");
        if (!TextUtils.isEmpty(activeId))
            return activeId;
        return "";
    }

    @Override
    public String getSystemSessionId() {
        return "";
    }

    @Override
    public void invokeKey(final int keyCode) {
        // The caller returns at once, and the key is sent later on a pool thread. keyCode is
        // captured as a final value for the anonymous Runnable.
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                // Instrumentation's synchronous key injection blocks until the event is handled
                // and refuses to run on the main thread, so it runs on the worker pool.
                Instrumentation instrument = new Instrumentation();
                instrument.sendKeyDownUpSync(keyCode);
                // Logs only after the down/up pair has been sent, and at error level.
                ProxyLog.error(TAG, "invokeKey keyCode: " + keyCode);
            }
        });
    }

    @Override
    public void invokeSelsaRixKey(int keyCode) {

    }

    @Override
    public boolean copyFile(String src, String dest, ICopyFileListener listener) {
        // Always returns false, and the listener is never called.
        return false;
    }

    @Override
    public boolean deleteFile(String path) {
        return false;
    }

    @Override
    public void setDeviceNameListener(DeviceNameListener deviceNameChangedListener) {
        // The listener is stored before registration, so a broadcast that arrives right after
        // registering already sees it.
        mDeviceNameChangedListener = deviceNameChangedListener;
        //如果第一次注册的是这个广播接收器，就注册
        if (mDeviceChangedFilter == null) {
            mDeviceChangedFilter = new IntentFilter();
            // ACTION_LOCAL_NAME_CHANGED is the only action filtered. The receiver stays registered
            // on the application context from then on.
            mDeviceChangedFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
            context.registerReceiver(mDeviceNameChangedReceiver, mDeviceChangedFilter);
        } else {
            //如果不是第一次注册，就解绑后重新注册
            context.unregisterReceiver(mDeviceNameChangedReceiver);
            // Registers the same receiver instance with the same filter. Because it is
            // unregistered just before, exactly one registration is left in place.
            context.registerReceiver(mDeviceNameChangedReceiver, mDeviceChangedFilter);
        }
    }

    /**
     * A single instance, created with the object and reused by every register and unregister call.
     * unregisterReceiver needs the same instance that was registered.
     */
    private BroadcastReceiver mDeviceNameChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action)) {
                // Reads the current name from the default adapter rather than from the intent's
                // extras.
                String newName = BluetoothAdapter.getDefaultAdapter().getName();
                // With no listener set, the broadcast is dropped.
                if (mDeviceNameChangedListener != null) mDeviceNameChangedListener.onDeviceNameChanged(newName);
            }
        }
    };

    @Override
    public String getDeviceName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter. In that case the device name is
        // reported as null.
        if (bluetoothAdapter == null) {
            ProxyLog.error(TAG, "bluetoothAdapter is null...");
            return null;
        }
        return bluetoothAdapter.getName();
    }

    /**
     * The lint suppression only silences the static check. Bluetooth permissions are still
     * enforced at runtime.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void setDeviceName(String name) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ProxyLog.error(TAG, "bluetoothAdapter is null...");
            return;
        }
        // The boolean result of setName is not passed back. When the rename succeeds, the system
        // later sends ACTION_LOCAL_NAME_CHANGED, which reaches the receiver above and the
        // registered listener.
        bluetoothAdapter.setName(name);
    }

    @Override
    public boolean clearStack() {
        //do nothing
        return false;
    }

    @Override
    public void launchAirplay() {
        // do nothing
    }

    @Override
    public boolean launchTaskManager() {
        // do nothing
        return false;
    }

    @Override
    public boolean launchLocalMedia() {
        return false;
    }

    @Override
    public long getAppVersionCode() {
        // Always 0; no package version is looked up.
        return 0;
    }

    @Override
    public boolean isFeatureSupport(CC_FEATURE_PARAM key) {
        // do nothing
        return false;
    }

    @Override
    public List<CCUsageStats> getCCUsageStats(long beginTimeMills, long endTimeMills) {
        // do nothing
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void setBluetooth(boolean open) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ProxyLog.error(TAG, "bluetoothAdapter is null...");
            return;
        }
        // Changes state only when it differs from the request. For example, open=true with the
        // adapter already enabled makes no call. enable and disable return before the radio
        // finishes switching.
        if (open) {
            if (!bluetoothAdapter.isEnabled()) bluetoothAdapter.enable();
        } else {
            if (bluetoothAdapter.isEnabled()) bluetoothAdapter.disable();
        }
    }

    @Override
    public boolean powerOffPageFinish() {
        return false;
    }

    @Override
    public void launchAboutNative() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_DEVICE_INFO_SETTINGS);
        // started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When context is null, nothing is started and nothing is reported.
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isSupportLaunchAboutNative() {
        // Support depends only on whether the settings package is installed, not on whether the
        // intent would resolve.
        return SystemHelper.isAppInstalled(context, "com.android.settings");
    }

    @Override
    public void launchUsuallySetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        // Needs a new task for the same reason as launchAboutNative: it starts from the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        // Uses the same installed-package check as isSupportLaunchAboutNative.
        return SystemHelper.isAppInstalled(context, "com.android.settings");
    }

    @Override
    public boolean notifyToSystemService(String cmd) {
        return false;
    }

    @Override
    public void reboot() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Passes an empty reason string. The caller needs the system REBOOT permission; without
        // it, the call throws instead of restarting.
        powerManager.reboot("");
    }

    @Override
    public int exeCommand(String cmd) {
        // Always returns -1; the command is never run.
        return -1;
    }

    @Override
    public String getPrivacyServicesJsonUrl() {
        return null;
    }

    @Override
    public String getPrivacyServicesWebUrl() {
        return null;
    }

    @Override
    public int getBrightness() {
        // -1 signals that no brightness value is available.
        return -1;
    }

    @Override
    public void setBrightness(int value) {
    }

    @Override
    public int getStreamType() {
        // -1, like getBrightness, means no value.
        return -1;
    }

    @Override
    public String getSkyTypeForDisplay() {
        return null;
    }

    @Override
    public boolean getPrivacyPolicyState() {
        return false;
    }

    @Override
    public boolean isSupportPrivacyPolicy() {
        return false;
    }

    @Override
    public boolean setPrivacyPolicyVersion(String version) {
        return false;
    }

    @Override
    public String getLastBuildVersion() {
        return null;
    }

    @Override
    public String getOtaSavePath() {
        return "";
    }

    @Override
    public int systemBootDuration() {
        return 0;
    }

    @Override
    public void killCurrentRunningPackage(Context context, String packagename) {

    }

    @Override
    public String getLastSystemVersion() {
        return null;
    }

    @Override
    public void setAudioOnlyMode(boolean enable) {
        //do nothing
    }

    @Override
    public boolean getNewEyeProtectMode() {
        return false;
    }
    @Override
    public void setNewEyeProtectMode(boolean openStatus) {
        //do nothing
    }
    @Override
    public boolean isSupportNewEyeProtect() {
        return false;
    }
    @Override
    public boolean getEnvironmentLight() {
        return false;
    }
    @Override
    public void setEnvironmentLight(boolean openStatus) {
        //do nothing
    }
    @Override
    public boolean isSupportEnvironmentLight() {
        return false;
    }

    @Override
    public String getHealthEyeMode() {
        return null;
    }

    @Override
    public void setHealthEyeMode(ISystem.EYE_TIME_SWITCH mode) {
        //do nothing
    }

    @Override
    public boolean isSupportHealthEyeMode() {
        return false;
    }

    @Override
    public boolean isSupportCareMode() {
        return false;
    }

    @Override
    public boolean getChildDistanceRemindStatus() {
        return false;
    }

    @Override
    public void setChildDistanceRemind(boolean openStatus) {
        //do nothing
    }

    @Override
    public boolean isSupportDistanceRemind() {
        return false;
    }

    @Override
    public boolean isEMMCException() {
        return false;
    }

    @Override
    public boolean isEMMCUnhealthy() {
        return false;
    }

    @Override
    public int[] getEMMCLifeStatus() {
        // Returns null rather than an empty array.
        return null;
    }

    @Override
    public boolean isSingleKeyEnable() {
        return false;
    }

    @Override
    public boolean getSportMode() {
        return false;
    }

    @Override
    public boolean setSportMode(boolean openStatus) {
        return false;
    }

    @Override
    public boolean isSupportSportMode() {
        return false;
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        return false;
    }

    @Override
    public boolean isSupportLaunchAirplay() {
        return false;
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        return false;
    }

    @Override
    public boolean isSupportOneKeyDirect() {
        return false;
    }

    @Override
    public void regPowerTimeEvent(int time) {

    }

    @Override
    public void deleteDataLog() {
        //do nothing
    }

    @Override
    public void setWallpaperModeActive(boolean active) {

    }

    @Override
    public boolean getWallpaperMode() {
        return false;
    }

    @Override
    public void setWallpaperModeAutoSleepTime(int time) {
        //do nothing
    }

    @Override
    public int getWallpaperModeAutoSleepTime() {
        return 0;
    }

    @Override
    public boolean isSupportTvPie() {
        return false;
    }

    @Override
    public boolean setTemperatureColor(String color) {
        return false;
    }

    @Override
    public String getCurrentTemperatureColor() {
        return null;
    }

    @Override
    public List<String> getTemperatureColorList() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public void setLogControlSwitcher(ISystem.LOG_CONTROL_MODE_ENUM mode) {
        //do nothing
    }

    @Override
    public String getLogControlSwitcher() {
        return null;
    }

    @Override
    public boolean isSupportLogControl() {
        return false;
    }

    @Override
    public void setVoiceLogoControl(int mode, int state) {
        //do nothing
    }

    @Override
    public void setWallpaperColorTemperature(ISystem.SALWallpaperEnumColorTemperature temperature) {
        //do nothing
    }

    @Override
    public String getWallpaperColorTemperature() {
        return null;
    }

    @Override
    public void setBootSourceHome(boolean enable) {
        //do nothing
    }

    @Override
    public boolean isBootStartHomePage() {
        return false;
    }

    @Override
    public Intent getPlatformDefaultHomedSetting() {
        return null;
    }

    @Override
    public Intent getPlatformModelBootSetting() {
        return null;
    }

    @Override
    public void setPlatformModelBootSetting(Intent intent) {
        //do nothing
    }

    @Override
    public void clearPlatformModelBootSetting() {
        //do nothing
    }

    @Override
    public void setAIScreenMode(boolean enable) {
        //do nothing
    }

    @Override
    public void unRegPowerTimeEvent(int time) {
        //do nothing
    }

    @Override
    public void registerKeepAliveServiceByAction(String packageName, String serviceName, int intervalSeconds) {
        //do nothing
    }

    @Override
    public void registerKeepAliveServiceByAction(String packageName, String serviceName, boolean restart) {
        //do nothing
    }

    @Override
    public void unRegisterKeepAliveServiceByAction(String packageName) {
        //do nothing
    }

    @Override
    public boolean setContentSceneMode(int scene) {
        return false;
    }

    @Override
    public int getVideoPlayState() {
        // Reports 0 for the play state in every case.
        return 0;
    }

    @Override
    public boolean isDecoderAvailable() {
        return true;
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        return false;
    }

    @Override
    public boolean isInAudioOnlyMode() {
        return false;
    }

    @Override
    public boolean isSupportTvmanager() {
        return false;
    }

    @Override
    public String getPrivacyPolicyVersion() {
        return "";
    }

    @Override
    public boolean toStandby() {
        return false;
    }

    @Override
    public String getUninstallableSysPkgWhitelistPath() {
        return "";
    }

    @Override
    public int getStandbyAIState() {
        return 0;
    }
}
