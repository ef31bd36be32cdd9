/*
 * Static helpers for checking connectivity and resolving hosts, plus a lazily created shared
 * instance.
 */
package com.selsarix.toolkit.Android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetworkFunction {

	private static final String TAG = "NetworkFunction";

	private static NetworkFunction instance = null;

	public static NetworkFunction getInstance(){
		if(instance == null)
			instance = new NetworkFunction();

		return instance;
	}

	/**
	 * True only when a context is given and the active network reports connected; no active
	 * network gives false.
	 */
	public static boolean isNetConnect (Context context){
		boolean _isNetConnect = false;
		if(context == null) return false;
		ConnectivityManager connectMgr=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mActiveInfo = connectMgr.getActiveNetworkInfo();
		if (mActiveInfo != null)
			_isNetConnect=mActiveInfo.isConnected();

		return _isNetConnect;
	};

	/**
	 * Expects a bare host name or IP literal, not a full URL. Resolution may block on DNS, and an
	 * unknown host returns null.
	 */
	public static String getIP(String url) {
		if (url == null || url.isEmpty()) {
			return null;
		}

		try {
			InetAddress address = InetAddress.getByName(url);
			return address.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getHost(String url) {
		String host = null;

		if (url == null || url.isEmpty()) {
			return host;
		}

		try {
			URL remoteUrl = new URL(url);
			host = remoteUrl.getHost();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		return host;
	}
}
