/*
 * Opens system settings screens and reports setting-related capabilities for the platform. Most
 * start methods build an intent with FLAG_ACTIVITY_NEW_TASK, print and ignore any launch
 * exception, and return 0 either way. Several methods compare CCOS.getInstance().getVersion() with
 * 400_000_000 to choose between a fixed component or UI-logic command and a standard settings
 * action. Picture and sound settings first try a configured third-party action on projector
 * builds, then fall back to AudioPictureManager. The SettingApi instance is created on first use
 * and reused afterwards.
 */
package veldatia.sal.impl.ccos.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.elraro.system.api.AudioPictureManager;
import com.elraro.system.api.NativeApi;
import com.elraro.system.api.SettingApi;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.utils.CcosApiCompat;
import veldatia.sal.setting.BaseSetting;
import veldatia.sal.setting.ISettingConfig;
import veldatia.utils.SystemHelper;

public class SettingImpl extends BaseSetting {

    private static final String TAG = "SAL-Ccos-Setting";
    /**
     * The context is stored as given, so it may not be an activity, and launching from a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Stays null until the first isSystemUpgradeExist call, which creates and keeps it.
     */
    private SettingApi settingApi;

    public SettingImpl(Context context) {
        this.context = context;
    }

    @Override
    public int startSettings() {
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is 0 whether or not the activity started, so callers cannot detect a launch
        // failure from it.
        return 0;
    }

    @Override
    public int startRecovery() {
        // Versions up to and including 400_000_000 use the UI-logic command. That branch has no
        // try/catch, so an exception from execUiLogicCmd reaches the caller.
        if (CCOS.getInstance().getVersion() <= 400_000_000L) {
            CcosApiCompat.getInstance().execUiLogicCmd("TC_UILOGIC_CMD_SET_RECOVERY");
        } else {
            try {
                Intent intent = new Intent("android.settings.GENERAL_SYSTEM_SETTINGS.RECOVERY");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int startNetSettings() {
        try {
            // This is the default network screen. It is replaced by the ConnectSetting activity
            // when the com.elraro.setting package is installed.
            ComponentName cn = new ComponentName("com.obbetia.setting", "com.obbetia.setting.module.network.NetWorkActivity");
            if (SystemHelper.isAppInstalled(context, "com.elraro.setting")) {
                cn = new ComponentName("com.elraro.setting",
                        "com.elraro.setting.activity.ConnectSetting");
            }
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launch is inside the try, so an unresolvable component is printed and ignored
            // instead of thrown.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int startDeviceDetail() {
        // This uses the same version split as startRecovery. At or below the threshold it opens a
        // fixed system-info component; above it, the device-info settings action.
        if (CCOS.getInstance().getVersion() <= 400_000_000L) {
            ComponentName cn = new ComponentName("com.elraro.systeminfo", "com.elraro.systeminfo.SkySystemInfoActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("android.settings.DEVICE_INFO_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int startSystemUpdate() {
        // At or below the threshold the loader activity is launched directly; newer versions use
        // the SYSTEM_UPGRADE action instead.
        if (CCOS.getInstance().getVersion() <= 400_000_000L) {
            ComponentName cn = new ComponentName("com.elraro.loader", "com.elraro.loader.loaderservice.TvosLoaderServiceActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("android.settings.SYSTEM_UPGRADE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int startGeneralSettings() {
        // There is no version check here, so every version gets this action.
        Intent intent = new Intent("android.settings.GENERAL_SYSTEM_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isSystemUpgradeExist() {
        // The first call creates settingApi; later calls reuse the same instance.
        if (settingApi == null) {
            settingApi = new SettingApi(context);
        }
        return settingApi.isSystemUpgradeExist();
    }

    @Override
    public boolean connectNetwork() {
        NativeApi mNativeApiP = NativeApi.getInstance(context);
        // NativeApi.getInstance is called on each call rather than cached as settingApi is.
        return mNativeApiP.connectNetwork();
    }

    @Override
    public ISettingConfig getSettingConfig() {
        // Always returns null, so callers must handle having no setting config.
        return null;
    }

    @Override
    public void startPictureSetting() {
        boolean needStartInnerSettings = false;
        // The default "tv" applies when the property is unset. Lowercasing lets "Projector" or
        // "PROJECTOR" match.
        String val = SystemProperties.get("ro.build.skyform", "tv").toLowerCase();
        if (val.equals("projector")) {
            String action = SkyGeneralProperties.getProperty(
                    "THIRD_PARTY_PICTURE_SETTING_ACTION");
            // A projector build with no configured action still reaches the built-in picture
            // settings, because the flag is set in the else branch.
            if (action != null) {
                Intent intent = new Intent(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the third-party picture screen fails to launch, the built-in screen is
                    // opened instead, so the user still gets picture settings.
                    needStartInnerSettings = true;
                }
            } else {
                ProxyLog.error(TAG, " NULL Error! check item THIRD_PARTY_PICTURE_SETTING_ACTION" +
                        " of general_config.xml");
                needStartInnerSettings = true;
            }
        } else {
            needStartInnerSettings = true;
        }
        // This runs for non-projector builds, a missing action or a failed launch. Only a
        // successful third-party launch skips it.
        if (needStartInnerSettings) {
            AudioPictureManager.getInstance(context).startPictureSetting();
        }
    }

    @Override
    public boolean isSupportStartPictureSetting() {
        // Support depends only on the version, not on the projector check in startPictureSetting.
        return isSupportSoundAndPictureSetting();
    }

    @Override
    public void startAudioSetting() {
        boolean needStartInnerSettings = false;
        String val = SystemProperties.get("ro.build.skyform", "tv").toLowerCase();
        // This follows startPictureSetting, but reads the sound-setting action and falls back to
        // startSoundSetting.
        if (val.equals("projector")) {
            String action = SkyGeneralProperties.getProperty(
                    "THIRD_PARTY_SOUND_SETTING_ACTION");
            if (action != null) {
                Intent intent = new Intent(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    needStartInnerSettings = true;
                }
            } else {
                ProxyLog.error(TAG, " NULL Error! check item THIRD_PARTY_SOUND_SETTING_ACTION" +
                        " of general_config.xml");
                needStartInnerSettings = true;
            }
        } else {
            needStartInnerSettings = true;
        }
        // As with picture settings, a projector build whose sound action is missing or fails to
        // launch still opens the built-in sound settings.
        if (needStartInnerSettings) {
            AudioPictureManager mAudioPictureMgr = AudioPictureManager.getInstance(context);
            mAudioPictureMgr.startSoundSetting();
        }
    }

    @Override
    public boolean isSupportStartAudioSetting() {
        return isSupportSoundAndPictureSetting();
    }

    private boolean isSupportSoundAndPictureSetting() {
        // The threshold is inclusive, so a version of exactly 620000000 counts as supported and
        // anything below does not.
        return CCOS.getInstance().getVersion() >= 620000000L;
    }

    @Override
    public void startSleepTimeSetting() {
        // Opens the same general settings screen as startGeneralSettings, without aiming at a
        // separate sleep-timer screen.
        Intent intent = new Intent("android.settings.GENERAL_SYSTEM_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
