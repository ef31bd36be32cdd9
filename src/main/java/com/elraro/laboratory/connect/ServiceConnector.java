/*
 * Binds to the laboratory service through an explicit action and package. The resulting proxy is
 * kept in a static field shared by every instance, and connect, disconnect and failure are
 * reported to the listener. Each instance allows at most one bind attempt per ten seconds, and
 * isFeatureSupported forwards queries through the stored proxy.
 */
package com.elraro.laboratory.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elraro.laboratory.aidl.LaboratoryAidl;
import com.elraro.laboratory.util.LaboratoryUtil;

public class ServiceConnector {
	private long lastConnectTime;
	private Context context;
	private LaboratoryUtil.ConnectStateListener listener;
	/**
	 * Static, so a proxy obtained by one connector makes isConnected true for all of them.
	 */
	private static LaboratoryAidl sService;

	public ServiceConnector(Context context, LaboratoryUtil.ConnectStateListener listener){
		this.context = context;
		this.listener = listener;
		bindService();
	}

	public void reconnect() {
		bindService();
	}

	private void bindService() {
		long currentTime = System.currentTimeMillis();
		// 未连接且距上次尝试超过10秒才重新绑定
		if(sService == null && currentTime - lastConnectTime > 10000){
			lastConnectTime = currentTime;
			Intent intent = new Intent("selsarix.intent.educate.laboratory_service_EDU");
			intent.setPackage("com.elraro.movieplatform");
			try {
				if(context == null)
					return;
				if(!context.bindService(intent,new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						sService = LaboratoryAidl.Stub.asInterface(service);
						if (listener != null) {
							listener.onConnectStateChanged(LaboratoryUtil.ConnectState.CONNECT_SUCCESS, "");
						}
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {
						if (listener != null) {
							listener.onConnectStateChanged(LaboratoryUtil.ConnectState.DISCONNECT, "");
						}
						sService = null;
					}
				},Context.BIND_AUTO_CREATE)){
					if (listener != null) {
						listener.onConnectStateChanged(LaboratoryUtil.ConnectState.CONNECT_FAILED, "");
					}
					sService = null;
				}
			}catch (Exception e){
				e.printStackTrace();
				if (listener != null) {
					listener.onConnectStateChanged(LaboratoryUtil.ConnectState.CONNECT_FAILED, "");
				}
				sService = null;
			}
		}
	}

	public boolean isConnected() {
		return sService != null;
	}
	
	public boolean isFeatureSupported(String featureTag)  {
		try {
			return sService.hasFeature(featureTag);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
}
