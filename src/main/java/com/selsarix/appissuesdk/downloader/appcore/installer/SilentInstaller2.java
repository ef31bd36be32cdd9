package com.selsarix.appissuesdk.downloader.appcore.installer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.selsarix.appissuesdk.downloader.appcore.apk.ApkFileHelper;
import com.selsarix.appissuesdk.utils.TaskExecutor;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.concurrent.CountDownLatch;

/**
 * Installs an APK without user interaction. On API 26 and up it hands off to AndroidPInstaller;
 * below that it builds a "pm install" shell command and maps its output to an INSTALL_RESULT.
 */
public class SilentInstaller2 implements AppCoreInstaller {
	private Context context;
	private boolean installSucceeded = true;

	public static final AppCoreInstaller create(Context context) {
		return new SilentInstaller2(context);
	}

	private SilentInstaller2(Context context) {
		this.context = context;
	}

	@Override
	public INSTALL_RESULT install(String packagename, String apkPath, InstallCallback callback) {
		return installSilently(packagename, apkPath, false, callback);
	}

	/**
	 * Blocks the caller until the install finishes, so it must not run on the main thread. The
	 * callback gets a start notice, then one final result, except on the API 26+ path, where
	 * AndroidPInstaller receives the callback itself.
	 */
	public INSTALL_RESULT installSilently(final String packagename, final String apkPath, boolean onlyPerfer, final InstallCallback callback) {
		ProxyLog.debug("install", "silentInstall install start...." + packagename);
		try {
			if (callback != null)
				callback.onResult(packagename, apkPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApkFileHelper.resolveApkPath(context, apkPath, true);
		int preferlocation = 0;
		PackageManager pm = this.context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			if (callback != null) {
				callback.onResult(apkPath, INSTALL_RESULT.FAILED_INVALID_APK, packagename, INSTALL_RESULT.FAILED_INVALID_APK.toString());
			}
			return INSTALL_RESULT.FAILED_INVALID_APK;
		}
		final String sinnerPackageName = info.packageName;
		// Always returns from this branch, so preferlocation, onlyPerfer and the pm command only
		// apply below API 26.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //8.0使用单独的静默安装类
			// A count of 1 lets await() return after the listener's single countDown(). If the
			// listener never fires, this thread waits forever.
			final CountDownLatch latch = new CountDownLatch(1);
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					AndroidPInstaller.getInstance(context).setListener(new AndroidPInstaller.ResultListener() {
						@Override
						public void onResult(boolean result) {
							// Written on the executor thread and read after await(). The latch's
							// countDown/await ordering makes the write visible here.
							installSucceeded = result;
							latch.countDown();
						}
					});
					AndroidPInstaller.getInstance(context).install(apkPath, callback, sinnerPackageName);
				}
			});
			try {
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (installSucceeded) {
				return INSTALL_RESULT.SUCCESS;
			}
			return INSTALL_RESULT.FAILED_UNKNOW;
		}
		preferlocation = this.getPreferredLocation(apkPath);

		String thisPackageName = this.context.getPackageName();

		// onlyPerfer forces location 0, the default branch, whatever the system setting is.
		if (onlyPerfer)
			preferlocation = 0;
		String prefer = "";
		ProxyLog.debug("install", "silentInstall  preferlocation:" + preferlocation + " justAuto:" + onlyPerfer);
		// An unresolved movieplatform package counts as uid 1000 (SYSTEM_UID), so no "--user 0" is
		// added.
		if (getMoviePlatformUid(context) != Process.SYSTEM_UID) {
			prefer = " --user 0 ";   //非系统应用安装时 需添加--user 0
		}
		String cmd;
		// 1 forces internal storage (-f). 2 asks for external (-s) unless the APK is a system app,
		// which stays internal. Any other value lets pm choose, except for system apps.
		switch (preferlocation) {
			case 1:
				cmd = "pm install -r" + " " + " -i " + thisPackageName + prefer + " -f ";
				cmd += quoteShellArg(apkPath);
				break;
			case 2:
				if (isSystemApk(apkPath)) {
					ProxyLog.debug("install", "silentInstall  force install local");
					cmd = "pm install -r" + " " + " -i " + thisPackageName + prefer + " -f ";
					cmd += quoteShellArg(apkPath);

				} else {
					boolean sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
					ProxyLog.debug("install", "silentInstall  sdcard is mounted:" + sdcard);
					// Checks the state again rather than reusing sdcard, so a mount change between
					// the two reads decides the branch.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						cmd = "pm install -r" + " " + " -i " + thisPackageName + prefer + " -s ";
						cmd += quoteShellArg(apkPath);
					} else {
						if (callback != null) {
							try {
								callback.onResult(
										apkPath,
										INSTALL_RESULT.FAILED_NO_SDCARD,
										info.packageName,
										INSTALL_RESULT.FAILED_NO_SDCARD.msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return INSTALL_RESULT.FAILED_NO_SDCARD;
					}
				}
				break;
			default:
				if (isSystemApk(apkPath)) {
					cmd = "pm install -r" + " " + " -i " + thisPackageName + prefer + " -f ";
					cmd += quoteShellArg(apkPath);
				} else {
					cmd = "pm install -r" + " " + " -i " + thisPackageName + prefer + " ";
					cmd += quoteShellArg(apkPath);
				}
		}

		String errorMessage = null;
		String successMessage = null;
		try {
			CommandRunner.CommandResult result = CommandRunner.execute(cmd, true, true);
			successMessage = result.successMsg;
			errorMessage = result.errorMsg;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// pm output on stdout takes precedence: any non-empty stdout without "success" is a
		// failure, even if stderr is empty.
		if (!TextUtils.isEmpty(successMessage)) {
			ProxyLog.debug("install", "silentInstall  successMessage:" + successMessage);
			if (successMessage.toLowerCase().contains("success")) {
				if (callback != null) {
					try {
						callback.onResult(apkPath, INSTALL_RESULT.SUCCESS, info.packageName,
								INSTALL_RESULT.SUCCESS.msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return INSTALL_RESULT.SUCCESS;
			} else {
				if (callback != null) {
					try {
						callback.onResult(apkPath, INSTALL_RESULT.FAILED_UNKNOW,
								info.packageName,
								successMessage.toLowerCase());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return INSTALL_RESULT.FAILED_UNKNOW;
			}

		} else if (!TextUtils.isEmpty(errorMessage)) {
			ProxyLog.debug("install", "silentInstall  errorMessage:" + errorMessage);
			INSTALL_RESULT result = INSTALL_RESULT.FAILED_UNKNOW;

			// The checks run in order and later matches overwrite earlier ones. If the text names
			// both storage and parse errors, FAILED_INVALID_URI or FAILED_INVALID_APK wins over
			// FAILED_INSUFFICIENT_STORAGE.
			if (errorMessage.toLowerCase().contains(INSTALL_RESULT.FAILED_INSUFFICIENT_STORAGE.msg.toLowerCase()) || (errorMessage.toLowerCase()).contains("not enough space"))
				result = INSTALL_RESULT.FAILED_INSUFFICIENT_STORAGE;
			if ((errorMessage.toLowerCase()).contains(INSTALL_RESULT.FAILED_INVALID_APK.msg.toLowerCase()) || (errorMessage.toLowerCase()).contains("failed to parse apk file"))
				result = INSTALL_RESULT.FAILED_INVALID_APK;
			if (errorMessage.toLowerCase().contains(INSTALL_RESULT.FAILED_INVALID_URI.msg.toLowerCase()))
				result = INSTALL_RESULT.FAILED_INVALID_URI;
			if (callback != null) {
				try {
					callback.onResult(apkPath, result,
							info.packageName,
							errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		} else {
			if (callback != null) {
				try {
					callback.onResult(apkPath, INSTALL_RESULT.FAILED_UNKNOW,
							info.packageName, INSTALL_RESULT.FAILED_UNKNOW.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return INSTALL_RESULT.FAILED_UNKNOW;
		}
	}

	/**
	 *  包名为com.elraro.movieplatform的应用的uid,默认为1000
	 */
	private int getMoviePlatformUid(Context context) {
		int uid = Process.SYSTEM_UID;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.elraro.movieplatform", PackageManager.GET_META_DATA);
			if (ai != null)
				uid = ai.uid;
			ProxyLog.info("slient_uninstall", "ai.uid: " + ai.uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	private boolean isSystemApk(final String apkPath) {
		PackageManager pm = context.getPackageManager();
		// An unparsable file counts as non-system.
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (pkgInfo != null) {
			// An APK declaring the system shared uid counts as a system app even if it is not
			// installed yet.
			if (pkgInfo.sharedUserId != null && pkgInfo.sharedUserId.equals("android.uid.system")) {
				return true;
			}
			return isSystemPackage(pkgInfo.packageName);
		}
		return false;
	}

	private boolean isSystemPackage(String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Checks the currently installed copy, so a package that is not installed yet is
			// non-system unless its shared uid says otherwise.
			ApplicationInfo localApplicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.MATCH_DISABLED_COMPONENTS);
			return (localApplicationInfo.sourceDir.startsWith("/system")) || (localApplicationInfo.sourceDir.startsWith("system"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static String quoteShellArg(String arg) {
		// Wraps the path in single quotes and turns each embedded ' into '\'' so the shell reads
		// the path as one literal argument. For example, a'b becomes 'a'\''b'.
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	private int getDefaultInstallLocation() {
		// A missing setting reads as 0, which selects the default branch.
		return Settings.Secure.getInt(context.getContentResolver(), "default_install_location", 0);
	}

	/**
	 * apkPath is not used. The location comes only from the system-wide setting.
	 */
	private int getPreferredLocation(final String apkPath) {
		return getDefaultInstallLocation();
	}
}
