package com.obbetia.framework.skysdk.app;

import android.graphics.drawable.Drawable;

/**
 * What is known of one installed application.
 */
public class SkyAppInfo {
    public String pname;
    public String appName;
    public Drawable icon;
    public int versionCode;
    public String versionName;
}
