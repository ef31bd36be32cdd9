/*
 * Contract for reporting a download's start, progress, errors, results, finish and removal, plus
 * install, install result and uninstall, each keyed by an app or package name.
 */
package com.selsarix.appissuesdk;

public interface AppIssueCallback {
    void reportStart(String app_name);
    void reportProgress(String app_name, int percent);
    void reportError(String app_name, String url);
    void reportResult(String app_name, boolean success, String path);
    void reportFinish(String app_name, boolean success, String filePath, String errorMessage);
    void reportRemove(String app_name);

    void reportInstall(String pkg_name, String file_path);
    void reportInstallResult(String app_name, boolean success, String path, String pkg_name);
    void reportUninstall(String pkg_name, String package_path);
}
