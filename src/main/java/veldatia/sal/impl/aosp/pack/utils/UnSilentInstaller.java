/*
 * An IPackInstaller that does nothing: install and unInstall return 0 without calling their
 * callbacks, and installAuto delegates to install. No method reads the stored context.
 */
package veldatia.sal.impl.aosp.pack.utils;

import android.content.Context;

import veldatia.sal.pack.IPackInstaller;

public class UnSilentInstaller implements IPackInstaller {

    private Context mContext;

    public static final UnSilentInstaller get(Context context) {
        return new UnSilentInstaller(context);
    }

    private UnSilentInstaller(Context context) {
        this.mContext = context;
    }


    @Override
    public int install(String apkPath, InstallCallback callback) {

        return 0;
    }

    @Override
    public int unInstall(String packageName, UninstallCallback callback) {

        return 0;
    }

    @Override
    public int installAuto(String apkPath, InstallCallback callback) {
        return install(apkPath, callback);
    }
}
