/*
 * Contract for installing a package from a path and uninstalling one by package name; each call
 * returns an int and takes a callback that hears of success or failure with the package name.
 */
package veldatia.sal.pack;

import veldatia.sal.IModule;

public interface IPackInstaller extends IModule {

    /**
     * 成功
     */
    int INSTALL_SUCCESS_RESULT = 0;
    /**
     * 安装失败-未知错误
     */
    int INSTALL_FAILED_UNKNOW_RESULT = -1;
    /**
     * 安装失败-空间不足
     */
    int INSTALL_FAILED_INSUFFICIENT_STORAGE_RESULT = -2;
    /**
     * 安装失败-安装路径不合法
     */
    int INSTALL_FAILED_INVALID_URI_RESULT = -3;
    /**
     * 安装失败-安装包格式不合法
     */
    int INSTALL_FAILED_INVALID_APK_RESULT = -4;
    /**
     * 安装失败-不能安装到sdcard
     */
    int INSTALL_FAILED_SYSTEMUID_TO_SDCARD_RESULT = -5;
    /**
     * 安装失败-sdcard路径不存在
     */
    int INSTALL_FAILED_NO_SDCARD_RESULT = -6;

    /**
     * 卸载成功标志
     */
    int UNINSTALL_SUCCESS_RESULT = 0;
    /**
     * 卸载失败标志
     */
    int UNINSTALL_FAILED_RESULT = -1;


    public interface InstallCallback {
        void onSuccess(String pkgName);

        /**
         * Failure carries a return code, a message and an error detail; the uninstall callback's
         * failure has no detail argument.
         */
        void onFailure(String pkgName, int returnCode, String msg, String errorDetail);
    }

    public interface UninstallCallback {
        void onSuccess(String pkgName);

        void onFailure(String pkgName, int returnCode, String msg);
    }

    /**
     * The constants above use 0 for success and -1 to -6 for install failures;
     * UNINSTALL_SUCCESS_RESULT shares 0 with INSTALL_SUCCESS_RESULT, so a bare 0 doesn't say which
     * operation succeeded.
     */
    int install(String path, InstallCallback callback);


    int installAuto(String path, InstallCallback callback);

    int unInstall(String packageName, UninstallCallback callback);

}
