/*
 * Default IPackage where every method throws SalNotImplementException, so a platform-specific
 * IPackage must override whatever it supports.
 */
package veldatia.sal.pack;

import android.content.Context;

import veldatia.sal.exception.SalNotImplementException;

public class BasePackage implements IPackage {
    @Override
    public IPackInstaller getSilentInstaller(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean clearPackageCache(Context context, String packageName) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean forceStopPackage(Context context, String packageName) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isPackageSystemSign(Context context, String packageName) {
        throw new SalNotImplementException();
    }

    @Override
    public long getLastUsedTime(Context context, String packageName) {
        throw new SalNotImplementException();
    }
}
