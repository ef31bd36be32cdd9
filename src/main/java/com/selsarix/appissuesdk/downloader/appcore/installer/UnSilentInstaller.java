package com.selsarix.appissuesdk.downloader.appcore.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.selsarix.appissuesdk.downloader.appcore.apk.ApkFileHelper;
import com.selsarix.appissuesdk.utils.AppDeviceUtils;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;

/**
 * Installs through the system package installer UI. The result is inferred afterwards by comparing
 * installed version codes.
 */
public class UnSilentInstaller implements AppCoreInstaller{
	private Context context;

	public static final AppCoreInstaller create(Context context) {
		return new UnSilentInstaller(context);
	}

	private UnSilentInstaller(Context context) {
		this.context = context;
	}
	@Override
	public INSTALL_RESULT install(String packagename,String apkPath, InstallCallback callback) {
		return installInteractively(packagename, apkPath, false, callback);
	}

	/**
	 * Blocks for at least 5 seconds while polling the foreground app, so it must run off the main
	 * thread.
	 */
	public INSTALL_RESULT installInteractively(final String packagename,String apkFile, boolean autoInstall, final InstallCallback callback) {
		ProxyLog.debug("install", "unSilentInstall install start...." + packagename);
		apkFile = ApkFileHelper.resolveApkPath(context, apkFile, false);
		try {
			if (callback != null)
				callback.onResult(packagename, apkFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Version before install, looked up by the caller-supplied name. The later check uses the
		// name parsed from the APK, so the two must match for a SUCCESS.
		int versionCode = AppDeviceUtils.getVersionCode(context, packagename);
		PackageManager pm = context.getPackageManager();
		PackageInfo apkInfo = null;
		try {
			apkInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (apkInfo == null) {
			if (callback != null)
				callback.onResult(apkFile, INSTALL_RESULT.FAILED_INVALID_APK, packagename, INSTALL_RESULT.FAILED_INVALID_APK.toString());
			return INSTALL_RESULT.FAILED_INVALID_APK;
		}
		final String sinnerPackageName = apkInfo.packageName;
		try {
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("OBBETIA_HIDE_FLAG_PACKAGENAME", context.getPackageName());
			File file = new File(apkFile);
			try {
				if (android.os.Build.VERSION.SDK_INT >=
						android.os.Build.VERSION_CODES.N) {
					Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
					it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					it.setDataAndType(apkUri, "application/vnd.android.package-archive");
				} else {
					it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				}
				// A failed launch is only logged. The polling still runs and will usually report
				// FAILED_UNKNOW.
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ProxyLog.debug("install", "install  start!!!");
			int sleep = 0;
			String topPackageName = "com.android.packageinstaller";
			// 至少等待5秒, 且直到安装器不在前台
			while (sleep < 50 || "com.android.packageinstaller".equals(topPackageName)) {
				Thread.sleep(100);
				sleep++;
				topPackageName = AppDeviceUtils.getTopPackageName(context);
			}
			int i = AppDeviceUtils.getVersionCode(context, sinnerPackageName);
			boolean installed = false;
			// Only a strictly higher version counts as installed. Reinstalling the same version
			// reports FAILED_UNKNOW.
			if (i > versionCode) {
				installed = true;
			}
			ProxyLog.debug("install", "uninstall  end!!!" + installed);
			if (installed) {
				if (callback != null) {
					callback.onResult(apkFile, INSTALL_RESULT.SUCCESS, sinnerPackageName, "");
				}
				return INSTALL_RESULT.SUCCESS;
			} else {
				if (callback != null)
					callback.onResult(apkFile, INSTALL_RESULT.FAILED_UNKNOW, sinnerPackageName, "PackageInstaller failed");
				return INSTALL_RESULT.FAILED_UNKNOW;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return INSTALL_RESULT.FAILED_UNKNOW;
		}
	}
}
