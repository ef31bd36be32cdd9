/*
 * Singleton front end over the native DRM client held in `client`. `init` starts the native
 * client, with or without a sandbox directory, then starts the local HTTP proxy and, given an EMM
 * address, the UDP EMM receiver. `getLocalPlayURL` opens a native session and wraps its handle in
 * a `LocalPlayURL` registered with `LocalPlayURLManager`. `stopLocalPlayURL` and
 * `stopAllLocalPlayURL` release those sessions again. `setLogLevel` keeps the native log level and
 * the Java level in `DrmLog` in step, and the other calls forward straight to the native client.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;

public class CDRMAgentImp implements  CDRMAgent{

	public static final String Agent_VERSION = "CProDRMAgent/1.0.2.20220621";
	/**
	 * Read by `DrmLog` for its starting level (4 when true, 6 when false) and by `setLogLevel` to
	 * decide whether the Java level may be lowered.
	 */
	public static boolean LOG_DEBUG = true;
	public static boolean WRIT_TS_TO_SDCARD = false;

	private ProxyService urlServer;
	private DRMClientJNI client;
	/**private constructor，prevent recreate object*/
	private CDRMAgentImp() {
		// `urlServer` receives this agent, so the proxy works against the same instance that the
		// holder publishes.
		client = DRMClientJNI.getInstance();
		urlServer = new HttpProxyServer(this);
	}
	
	/**
	 * Holds only the most recent session from `getLocalPlayURL` and is overwritten on each
	 * successful call; all open sessions are tracked by `LocalPlayURLManager`.
	 */
	private LocalPlayURL localPlayer;

	/**创建local返回给用户*/
	protected static synchronized   LocalPlayURL createLocalPlayURL(String serverName, String userId, String movieId, int bookId, String token, int type, long handle) {
		DrmLog.logDebug("CDRMAgent", "new local  start");
		LocalPlayURL localplay = new LocalPlayURL(serverName, userId, movieId, bookId, token, type, handle);
		DrmLog.logDebug("CDRMAgent", "new local  end " + localplay);
		return localplay;
	}
	
	/**singleton accessor*/
	public static CDRMAgent getInstance() {
		return CDRMAgentHolder.INSTANCE;
	}

	/**
	 * serverUrl 服务器地址, userId 终端标识, localDir 沙盒目录(可为null), emmUrl 不为空时启动EMM接收
	 * 同时启动本地代理服务器，端口无效时返回错误
	 */
	public Result<Object> init(String serverUrl,  String userId, String localDir, String emmUrl) {
		// `result` is the native init outcome; a null `localDir` picks plain init, anything else
		// the sandbox variant.
		Result<Object> result = null;
		if(localDir == null)
			 result = client.init(serverUrl, userId);
		else
			result = client.initWithSandboxDir(serverUrl, userId, localDir);
		
		DrmLog.logDebug("CDRMAgent", " init  start!  "
				+ "url = " +serverUrl + ",terminalId = "+ userId+ ",sandBoxFilesDir = " + localDir);
		DrmLog.logError("CDRMAgent", " version: " + getVersion());
		// A failed native init is only logged; the proxy still starts and the failing result is
		// returned at the end.
		if(result == null || result.result != 0) {
			DrmLog.logError("CDRMAgent", " init  error res ");
		}

		// A positive return is treated as the proxy's port. Zero or less aborts `init` before the
		// EMM receiver starts.
		int res = this.urlServer.startProxy();
		if(res <= 0) {
			DrmLog.logError("CDRMAgent", " init  end! port <= 0 ");
			// The error code is the negated return plus 100663296, so -3 gives 100663299 and 0
			// gives 100663296.
			return new Result<>(-res + 100663296, null);
		}
		// Both null and "" skip the receiver, so it starts only for a non-empty address.
		if (emmUrl != null && !emmUrl.equals("")) {
			DrmLog.logDebug("CDRMAgent", "UdpEmmReceiver Start emmUrl:" + emmUrl);
			UdpEmmReceiver.getInstance().start(0L, emmUrl);
		}

		DrmLog.logError("CDRMAgent", " init  end! ");
		// This is the native result and can be null if the client returned null.
		return result;
	}

	/**
	 * Stops the EMM receiver before shutting down the native client, and always reports 0.
	 */
	public Result<Object> unInit() {
		UdpEmmReceiver.getInstance().stop();
		client.PRODRM_exit();
		return new Result<Object>(0, null);
	}


	/**
	 * set the log level of the drmclient and of the java logger
	 * setLogLevel(2) the biggest output, setLevel(7) all java output closed
	*/
	public void setLogLevel(int logLevel) {

		int level = DRMClientJNI.PRODRM_LOG_LEVEL_INFO;
		// Maps 2 to verbose, 3 to debug, 4 to info, 5 to warn, and 6 or 7 to error. Any other
		// value uses the inner native level and sets the Java level to 2.
		switch (logLevel) {
			case 3:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_DEBUG;
				break;
			case 4:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_INFO;
				break;
			case 2:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_VERBOSE;
				break;
			case 5:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_WARN;
				break;
			case 6:
			case 7:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_ERROR;
				break;
			default:
				level = DRMClientJNI.PRODRM_LOG_LEVEL_INNER;
				logLevel = 2;
				break;
		}

		// set level to jni first
		client.PRODRM_set_log_level(level);
		// Floor for the Java level: 4 in debug builds, 6 otherwise.
		int DefalutLogLevel = 6;
		if(CDRMAgentImp.LOG_DEBUG) {
			DefalutLogLevel = 4;
		}
		DrmLog.logError("CDRMAgent", "setLogLevel("+logLevel+") start ");
		// then restore the java level
		if(CDRMAgentImp.LOG_DEBUG || logLevel >= DefalutLogLevel) {
			DrmLog.logLevel = logLevel;
			DrmLog.logError("CDRMAgent", "change log level to ("+logLevel+")" );
		} else {
			DrmLog.logError("CDRMAgent", "should input level >= defalut("+logLevel+")" );
		}
		DrmLog.logError("CDRMAgent", "setLogLevel("+logLevel+") end");

	}
	
	public String getVersion() {
		// The agent version and the native version string, joined by a newline.
		return  Agent_VERSION+"\n"+ client.PRODRM_GetVersion().data;
	}

	/**set msg listener*/
	public void setOnMsgListener(OnMsgListener listener) {
		DrmLog.logError("CDRMAgent", " setOnMsgListener  start! ");
		ProgramManager.setMsgListener(this, listener);
		DrmLog.logError("CDRMAgent", " setOnMsgListener  end! ");
	}

	public void setOnErrorListener(OnErrorListener listener) {
		DrmLog.logError("CDRMAgent", " setOnErrorListener  start! ");
		ProgramManager.setErrorListener(this, listener);
		DrmLog.logError("CDRMAgent", " setOnErrorListener  end! ");
		
	}
	/**open a new session and create a local play url for it*/
	public  ILocalPlayURL getLocalPlayURL(String serverName, String userId, String drmId, int bookId, String token, int type) {
		DrmLog.logDebug("CDRMAgent", "getLocalPlayURL start");

		// A non-zero native result returns null and registers nothing.
		Result<Long> handleres = client.PRODRM_OpenSession();
		DrmLog.logDebug("CDRMAgent", "getLocalPlayURL res.result = " + handleres.result);
		if (handleres.result == 0) {
			DrmLog.logDebug("CDRMAgent", "getLocalPlayURL res.data = " + handleres.data);

			localPlayer = createLocalPlayURL(serverName, userId, drmId, bookId, token, type, handleres.data);

			// Registration is what lets `stopAllLocalPlayURL` find and release this session later.
			LocalPlayURLManager.addSession(localPlayer);
			DrmLog.logDebug("CDRMAgent", "getLocalPlayURL end" + localPlayer);
			return localPlayer;
		}else {
			DrmLog.logDebug("CDRMAgent", "getLocalPlayURL end null");
			return null;
		}

	}

	public void stopLocalPlayURL(ILocalPlayURL localplayURL) {
		DrmLog.logInfo("CDRMAgent", "stopLocalPlayURL start");
		Object info = (localplayURL == null) ? "localPlayURL = null" : localplayURL.getLocalUrl();
		DrmLog.logDebug("CDRMAgent", "localPlayURL:" + info);
		// Only `LocalPlayURL` instances are released; null or any other implementation is only
		// logged.
		if(localplayURL instanceof  LocalPlayURL ) {
			((LocalPlayURL) localplayURL).release();
		}
		DrmLog.logInfo("CDRMAgent", "stopLocalPlayURL end");
	}

	public void stopAllLocalPlayURL() {
		DrmLog.logInfo("CDRMAgent", "stopAllLocalPlayURL start");
		for(LocalPlayURL localPlayer : LocalPlayURLManager.getAllSessions()) {
			localPlayer.release();
		}

		DrmLog.logInfo("CDRMAgent", "stopAllLocalPlayURL end");
	}

	public Result<Object> uploadLog() {
		return  client.PRODRM_UploadLog();
	}

	public Result<Object> exportLog(String filepath) {
		return client.PRODRM_ExportLog(filepath);
	}


	public  void setMemPool() {
		DataBufferManager.getInstance().init();
	}

	public Result<String> checkProvision() {
		return client.checkProvision();
	}

	public Result<Object> setProvisionResponse(String responseData) {
		return client.setProvisionResponse(responseData);
	}

	/**
	 * Holder idiom: the JVM builds `INSTANCE` on the first `getInstance` call, and class
	 * initialization guarantees a single construction.
	 */
	private static class CDRMAgentHolder {
		public static CDRMAgent INSTANCE = new CDRMAgentImp();
	}
}
