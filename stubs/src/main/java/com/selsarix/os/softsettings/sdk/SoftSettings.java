package com.selsarix.os.softsettings.sdk;

import android.content.ContentResolver;

/**
 * Stand-in for the device's soft-settings reader (see SoftSettingsClient).
 */
public class SoftSettings {
    public static boolean getBoolean(ContentResolver resolver, String key) {
        return SoftSettingsClient.getBoolean(resolver, key);
    }
}
