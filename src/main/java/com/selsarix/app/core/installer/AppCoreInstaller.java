/*
 * Declares the result enums for install and uninstall. Each constant pairs a numeric code, 0 for
 * success and negative for failures, with a message string.
 */
package com.selsarix.app.core.installer;

public interface AppCoreInstaller {

    public enum INSTALL_RESULT {
        // app install
        SUCCESS(0, "SUCCESS"),
        FAILED_UNKNOW(-1, "RESULT_FAILED_UNKNOW"),//未知阶段
        FAILED_INSUFFICIENT_STORAGE(-2, "INSTALL_FAILED_INSUFFICIENT_STORAGE"),
        FAILED_INVALID_URI(-3, "INSTALL_FAILED_INVALID_URI"),
        FAILED_INVALID_APK(-4, "INSTALL_FAILED_INVALID_APK"),

        FAILED_SYSTEMUID_TO_SDCARD(-5, "RESULT_FAILED_SYSTEMUID_TO_SDCARD"),
        FAILED_NO_SDCARD(-6, "FAILED_NO_SDCARD");

        public int code;
        public String msg;

        private INSTALL_RESULT(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum UNINSTALL_RESULT {
        SUCCESS(0, "SUCCESS"),
        FAILED(-1, "RESULT_FAILED");

        /**
         * These fields are package-private, so only code in this package can read the uninstall
         * code and message.
         */
        int code;
        String msg;

        private UNINSTALL_RESULT(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
