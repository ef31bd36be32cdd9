package com.selsarix.os.softsettings.sdk;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in for the device's soft-settings client (a TV system service, not to be had): switches
 * kept as Settings.Global integers (1 = on); a switch that was never set reads as off.
 */
public class SoftSettingsClient {

    public interface OnSettingChangeListener {
        void onChanged(boolean selfChange, Uri uri, String key);
    }

    public static boolean getBoolean(ContentResolver resolver, String key) {
        return Settings.Global.getInt(resolver, key, 0) == 1;
    }

    /** Tells the listener of every change to a global setting, with the setting's key. */
    public static void registerObserver(ContentResolver resolver, final OnSettingChangeListener listener) {
        resolver.registerContentObserver(Settings.Global.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        listener.onChanged(selfChange, uri, uri == null ? null : uri.getLastPathSegment());
                    }
                });
    }
}
