/*
 * Opens Android system settings screens for the platform layer. Each launcher builds an Intent for
 * a Settings action, adds FLAG_ACTIVITY_NEW_TASK and starts it through the stored context.
 * startGeneralSettings and connectNetwork reuse the main settings screen and the wireless settings
 * screen. The audio and sleep-time entries do nothing, every support check reports false, and
 * getSettingConfig returns null.
 */
package veldatia.sal.impl.aosp.setting;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import veldatia.sal.setting.BaseSetting;
import veldatia.sal.setting.ISettingConfig;

public class SettingImpl extends BaseSetting {
    private Context context;

    public SettingImpl(Context context) {
        this.context = context;
    }

    @Override
    public int startSettings() {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context, which has no task of its own. Without it, startActivity throws. Nothing is
        // caught here, so an ActivityNotFoundException reaches the caller, and 0 is returned only
        // after a launch that did not throw.
        Intent aIntent = new Intent(Settings.ACTION_SETTINGS);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aIntent);
        return 0;
    }

    @Override
    public int startRecovery() {
        // The recovery entry opens the internal storage settings screen rather than any recovery
        // mode.
        Intent aIntent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aIntent);
        return 0;
    }

    @Override
    public int startNetSettings() {
        Intent aIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aIntent);
        return 0;
    }

    @Override
    public int startDeviceDetail() {
        Intent aIntent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aIntent);
        return 0;
    }

    @Override
    public void startSleepTimeSetting() {

    }

    @Override
    public int startSystemUpdate() {
        // The action is given as a literal string. The launch is skipped when context is null, but
        // 0 is still returned.
        Intent aIntent = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(aIntent);
        }
        return 0;
    }

    @Override
    public int startGeneralSettings() {
        // Delegates to startSettings, so both entries open the same top-level settings screen.
        startSettings();
        return 0;
    }

    /**
     * Connecting here only means showing the wireless settings to the user, and true is returned
     * even when context is null and nothing was shown.
     */
    @Override
    public boolean connectNetwork() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public ISettingConfig getSettingConfig() {
        return null;
    }

    @Override
    public boolean isSupportStartPictureSetting() {
        return false;
    }

    @Override
    public boolean isSupportStartAudioSetting() {
        return false;
    }

    @Override
    public void startAudioSetting() {

    }

    @Override
    public boolean isSystemUpgradeExist() {
        return false;
    }

    /**
     * Unlike the other launchers, a failure such as no activity handling this action is caught and
     * printed, so nothing propagates to the caller.
     */
    @Override
    public void startPictureSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.PICTURE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
