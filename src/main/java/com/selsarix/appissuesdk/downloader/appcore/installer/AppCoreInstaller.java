/*
 * Defines the installer's shared vocabulary. INSTALL_RESULT and UNINSTALL_RESULT pair a numeric
 * code with a message string, where 0 means success and each failure is negative. InstallCallback
 * is how implementations report an outcome, and install returns an INSTALL_RESULT for a path and
 * package name.
 */
package com.selsarix.appissuesdk.downloader.appcore.installer;

public interface AppCoreInstaller {

    enum INSTALL_RESULT {

        SUCCESS(0, "SUCCESS"),
        FAILED_UNKNOW(-1, "RESULT_FAILED_UNKNOW"),
        FAILED_INSUFFICIENT_STORAGE(-2, "INSTALL_FAILED_INSUFFICIENT_STORAGE"),
        FAILED_INVALID_URI(-3, "INSTALL_FAILED_INVALID_URI"),
        FAILED_INVALID_APK(-4, "INSTALL_FAILED_INVALID_APK"),
        FAILED_SYSTEMUID_TO_SDCARD(-5, "RESULT_FAILED_SYSTEMUID_TO_SDCARD"),
        FAILED_NO_SDCARD(-6, "FAILED_NO_SDCARD");
        public int code;
        public String msg;

        INSTALL_RESULT(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

    }


    enum UNINSTALL_RESULT {
        SUCCESS(0, "SUCCESS"),
        FAILED(-1, "RESULT_FAILED");
        /**
         * Package-private here, unlike INSTALL_RESULT, whose code and msg are public.
         */
        int code;
        String msg;

        UNINSTALL_RESULT(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }


    public interface InstallCallback {
        public void onResult(String packageName, String path);

        /**
         * AndroidPInstaller uses this form with SUCCESS or FAILED_UNKNOW, passing that constant's
         * msg as msg.
         */
        public void onResult(String path, final AppCoreInstaller.INSTALL_RESULT installRet, String packageName, final String msg);
    }



    interface InstallMarker {
    }



    AppCoreInstaller.INSTALL_RESULT install(String path, String packageName, InstallCallback mInstallCallback);

}
