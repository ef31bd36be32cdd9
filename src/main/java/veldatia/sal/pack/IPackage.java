/*
 * Package-management contract: obtaining a silent IPackInstaller, and, for a package name,
 * clearing its cache, force-stopping it, checking its system signature and reading its last-used
 * time.
 */
package veldatia.sal.pack;

import android.content.Context;

import veldatia.sal.IModule;

public interface IPackage extends IModule {

    IPackInstaller getSilentInstaller(Context context);

    boolean clearPackageCache(Context context, String packageName);

    boolean forceStopPackage(Context context, String packageName);

    boolean isPackageSystemSign(Context context, String packageName);

    long getLastUsedTime(Context context, String packageName);
}
