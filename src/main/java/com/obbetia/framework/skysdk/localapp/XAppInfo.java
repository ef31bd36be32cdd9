package com.obbetia.framework.skysdk.localapp;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app as XAppService lists it: its package, version, install facts, label and the
 * launcher components it shows.
 */
public class XAppInfo {

    private String packageName;
    private String versionName;
    private int versionCode;
    private int flags;
    private long firstInstallTime;
    private int installLocation;
    private boolean systemUserId;
    private String label;
    private final List<XLaunchComponent> launchComponents = new ArrayList<XLaunchComponent>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setInstallLocation(int installLocation) {
        this.installLocation = installLocation;
    }

    public void setSystemUserId(boolean systemUserId) {
        this.systemUserId = systemUserId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<XLaunchComponent> getLaunchComponents() {
        return launchComponents;
    }
}
