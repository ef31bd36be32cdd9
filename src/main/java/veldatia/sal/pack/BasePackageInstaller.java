/*
 * Default IPackInstaller in which install, installAuto and unInstall all throw
 * SalNotImplementException instead of returning a result code, and never call the given callback.
 */
package veldatia.sal.pack;

import veldatia.sal.exception.SalNotImplementException;

public class BasePackageInstaller implements IPackInstaller {

    @Override
    public int install(String path, InstallCallback callback) {
        throw new SalNotImplementException();
    }

    @Override
    public int installAuto(String path, InstallCallback callback) {
        throw new SalNotImplementException();
    }

    @Override
    public int unInstall(String packageName, UninstallCallback callback) {
        throw new SalNotImplementException();
    }
}
