/*
 * Declares the listener for an app self-upgrade: the check result, the upgrade dialog and its
 * clicks, the download dialog and floating download view, and the APK download and install. The
 * download reports percent progress, and each finish reports a success flag, the URL and a reason.
 */
package com.selsarix.upgradeself.callback;

public interface AppUpgradeCallback {
    //接口数据返回
    void onCheckResult(boolean checkSuccess, boolean hasUpgrade, String reason);

    //升级弹窗显示
    void onUpgradeDialogShow();

    //升级弹窗点击
    void onUpgradeDialogClick(int btnId);

    //升级弹窗隐藏
    void onUpgradeDialogDismiss();

    //下载进度弹窗显示
    void onDownloadDialogShow();

    //下载进度弹窗隐藏
    void onDownloadDialogDismiss();

    //悬浮窗显示
    void onFloatDownloadViewAdd();

    //悬浮窗隐藏
    void onFloatDownloadViewRemove();

    //apk下载开始
    void onDownloadStart(String url);

    //apk下载进度
    void onDownloadProcess(int percent);

    //apk下载结束
    void onDownloadFinish(boolean downloadSuccess, String url, String reason);

    //apk安装开始
    void onInstallStart(String url);

    //apk安装结束
    void onInstallFinish(boolean installSuccess, String url, String reason);
}
