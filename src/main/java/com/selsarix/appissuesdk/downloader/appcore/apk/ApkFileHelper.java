package com.selsarix.appissuesdk.downloader.appcore.apk;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;

import java.io.File;

/**
 * Gets a downloaded package file ready for the installer. A silent install hands the path itself
 * to the package manager, which runs as another user, so the file and its folders are made
 * readable first; an interactive install shares the file through the FileProvider instead.
 */
public class ApkFileHelper {

    public static String resolveApkPath(Context context, String apkPath, boolean silent) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            return apkPath;
        }
        if (silent) {
            FileUtils.grantFileAccess(context, apkPath);
        }
        return apkPath;
    }
}
