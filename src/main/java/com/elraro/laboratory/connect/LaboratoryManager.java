/*
 * Serves as the process-wide entry point to the laboratory service. connect stores the application
 * context and creates a ServiceConnector, unless a connection already exists or the platform
 * package is older than the required version code. The other methods repeat that version check
 * before they delegate to the connector, so connect must run first to store the context they use.
 */
package com.elraro.laboratory.connect;

import android.content.Context;

import com.elraro.laboratory.util.LaboratoryUtil;

/**
 * 连接实验室服务，查询功能是否支持
 *
 */
public class LaboratoryManager {
	private static LaboratoryManager instance;
	ServiceConnector connector;
	private Context context = null;

    private LaboratoryManager(){}

	public static LaboratoryManager getInstance() {
		if(instance == null) {
			synchronized (LaboratoryManager.class) {
				if(instance == null) {
					instance = new LaboratoryManager();
				}
			}

		}
		return instance;
	}

	public void connect(Context context, LaboratoryUtil.ConnectStateListener listener) {
		this.context = context.getApplicationContext();
		// Reports an existing live connection as success at once, without binding again.
		if(connector != null && connector.isConnected()) {
			if(listener != null) {
				listener.onConnectStateChanged(LaboratoryUtil.ConnectState.CONNECT_SUCCESS, "");
			}
			return;
		}

		//版本过低, 不予连接
		try {
			int versionCode = this.context.getPackageManager().getPackageInfo("com.elraro.movieplatform", 0).versionCode;
			if(versionCode < 7730005) {
				if(listener != null) {
					listener.onConnectStateChanged(LaboratoryUtil.ConnectState.CONNECT_FAILED, "");
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connector = new ServiceConnector(this.context, listener);
	}
	
	public void disconnect() {
		//版本过低, 不予连接
		try {
			int versionCode = context.getPackageManager().getPackageInfo("com.elraro.movieplatform", 0).versionCode;
			if(versionCode < 7730005)
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(connector != null) {
			// Asks the connector to bind again. It rebinds only when no service is held and the
			// last attempt is more than ten seconds old.
			connector.reconnect();
		}
	}

	/**
	 * 查询服务端是否支持指定功能
	 */
	public boolean isFeatureSupported(String featureTag) {
		//版本过低, 不予连接
		try {
			int versionCode = context.getPackageManager().getPackageInfo("com.elraro.movieplatform", 0).versionCode;
			if(versionCode < 7730005) {
				return false;
			}
			if(connector != null)
				return connector.isFeatureSupported(featureTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
