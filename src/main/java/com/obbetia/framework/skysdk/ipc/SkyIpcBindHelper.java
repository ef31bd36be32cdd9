/*
 * Binds a caller-supplied ServiceConnection to an IPC service, retrying from a Handler on the main
 * looper until stopped. The constructor records whether the default package is installed, and
 * setNewBindPkgName switches the target and rechecks for a non-empty name. startWatchDog either
 * reports onServiceConnected(null, null) at once when the package is missing, or starts the retry
 * loop; stopWatchDog ends the loop. setConnection has to come first, because the loop passes the
 * connection to bindService.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.logger.SkyLogger;

public class SkyIpcBindHelper {
	private BindWatchDog bindWatchDog = null;
	private ServiceConnection connection;
	private final String ipcPkgName = "com.elraro.ipc";
	private String bindPackageName;
	/**
	 * Self-reposting Runnable that retries 1000 ms after a failed bindService and 5000 ms after a
	 * successful one, until stopWatchDog sets the success flag.
	 */
	final class BindWatchDog implements Runnable {
		Handler watchDogHandler;
		int TIMEOUT_SECOND = 5000;
		int ONE_SECOND = 1000;
		boolean isBindSuccess = false;

		public BindWatchDog(Looper mainLooper) {
			watchDogHandler = new Handler(mainLooper);
		}

		@Override
		public void run() {
			// Once isBindSuccess is true, a pending run does nothing and stops reposting.
			if (!isBindSuccess) {
				Intent intent = new Intent();
				// Falls back to the default package when no name is set or it is empty.
				if(!TextUtils.isEmpty(bindPackageName)){
					intent.setClassName(bindPackageName,
							"com.obbetia.tvos.ipcservice.SkyIPCService");
				}else{
					intent.setClassName(ipcPkgName,
									"com.obbetia.tvos.ipcservice.SkyIPCService");
				}

				// Binds through SkyContext.context rather than the context field passed to the
				// constructor.
				boolean result = SkyContext.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

				SkyLogger.i("ELRARO", "bind service success? : "+result);


				if (!result) {
					watchDogHandler.postDelayed(this, ONE_SECOND);
				} else {
					SkyLogger.i("ELRARO", "start bind service timeout watchdog: "+SkyContext.context.getPackageName());
					// Binding is attempted again after 5 s even on success, so the connection's
					// callback has to call stopWatchDog to end the loop.
					watchDogHandler.postDelayed(this, TIMEOUT_SECOND);
				}
			}

		}

		public void startWatchDog() {
			watchDogHandler.post(this);
		}
		public void stopWatchDog() {
			isBindSuccess = true;
			watchDogHandler.removeCallbacks(this);
		}

	}

	private Context context;
	private boolean isIpcExist;

	/**
	 * A null or empty name leaves isIpcExist at its earlier value, while run falls back to the
	 * default package.
	 */
	public void setNewBindPkgName(String bindPackageName){
		this.bindPackageName = bindPackageName;
		if(!TextUtils.isEmpty(bindPackageName)){
			isIpcExist = isPackageInstalled(context,bindPackageName);
		}
	}

	public SkyIpcBindHelper(Context context) {
		this.context = context;
		isIpcExist = isPackageInstalled(context,ipcPkgName);
		bindWatchDog = new BindWatchDog(Looper.getMainLooper());
	}

	//判断应用是否安装
	public static boolean isPackageInstalled(Context context, String pkgName) {
		PackageInfo packageInfo = null;
		PackageManager pm = context.getApplicationContext()
				.getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(pkgName, 0);
			if (packageInfo != null) {
				return true;
			}
		} catch (NameNotFoundException e) {
			return false;
		}
		return false;

	}

	public void setConnection(ServiceConnection connection) {
		this.connection = connection;
	}

	/**
	 * When the package is absent, the connection gets onServiceConnected with a null name and
	 * binder, so its handler must accept nulls.
	 */
	public void startWatchDog() {
		if(!isIpcExist){
			if(connection != null){
				connection.onServiceConnected(null,null);
			}
		}else{
			bindWatchDog.startWatchDog();
		}
	}

	/**
	 * Sets the success flag and removes pending runs, so a later startWatchDog on this helper
	 * posts a run that returns at once.
	 */
	public void stopWatchDog() {
		bindWatchDog.stopWatchDog();
	}

}
