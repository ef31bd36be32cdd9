/*
 * Adapts an Android Context to the player SDK's IPluginContext. It returns the application context
 * and the same object cast to Activity, returns null for the library path, log path and ad-info
 * provider, and ignores the ad-info setter.
 */
package com.selsarix.iptv.plugin_yinhesdk;

import android.app.Activity;
import android.content.Context;

import com.ixrerix.dvblive.sdk.IPluginContext;
import com.ixrerix.dvblive.sdk.playersdk.IUpdateProvideAdInfo;

public class PluginContext implements IPluginContext {

	private Context appContext;

	public PluginContext(Context context) {
		appContext = context;
	}

	@Override
	public Context getAppContext() {
		return appContext.getApplicationContext();
	}

	@Override
	public Activity getHostActivity() {
		// The cast throws ClassCastException unless the constructor received an Activity.
		return (Activity) appContext;
	}

	@Override
	public String getSoLibPath() {
		return null;
	}

	@Override
	public String getLogPath() {
		return null;
	}

	@Override
	public IUpdateProvideAdInfo getUpdateProvideAdInfo() {
		return null;
	}

	@Override
	public void setUpdateProvideAdInfo(IUpdateProvideAdInfo info) {

	}
}
