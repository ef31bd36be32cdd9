/*
 * Wraps the process-wide M3u8Proxy and starts it once, when the class loads, recording whether
 * that start worked in initialized. It also holds one static info listener and one static error
 * listener; setting a listener replaces the previous one.
 */
package com.jaldelio.playProxy;

import app.hls.model.CpuAbi;
import app.http.Marker;
import app.m3u8.M3u8Proxy;
import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;

public class PlayProxy {

	public static boolean initialized;

	public static OnInfoListener infoListener;
	public static OnErrorListener2 errorListener;

	static
	{
		try
		{
			// The timeout and debug settings are applied only if init did not throw; on failure
			// initialized is false and the error is logged.
			M3u8Proxy proxy = M3u8Proxy.Holder.INSTANCE;
			CpuAbi automatic = CpuAbi.automatic;
			proxy.init(ProxyConfig.appContext, automatic, false);
			initialized = true;
			ProxyConfig.connectTimeout = 10000;
			ProxyConfig.debugEnabled = true;
		}
		catch (Exception e)
		{
			M3u8Utils.logError("m3u8", "init failed: " + e.toString());
			initialized = false;
		}
	}

	public static void notifyInfo(int code, Object extra) {
		// With no listener set, the info event is dropped without logging.
		if (null != infoListener) {
			M3u8Utils.logDebug("m3u8", String.format("raised info:%d", code));
			infoListener.onInfo(code, extra);
		}
	}

	// on error

	public static void setOnErrorListener(OnErrorListener2 listener) {
		errorListener = listener;
	}

	public interface OnErrorListener2 {
	}

	public static void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public interface OnInfoListener {
		void onInfo(int what, Object extra);
	}

	public static final class EmptyCallback implements  Marker {

	}
}
