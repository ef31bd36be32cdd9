/*
 * Declares a DRM client. It covers setup with server, terminal, sandbox and EMM values, and
 * teardown; listeners for messages and errors; playback sessions as ILocalPlayURL objects; log
 * export and upload; and a provisioning check with its response. Setup, teardown, log and
 * provisioning calls report through a Result.
 */
package com.selnonex.drm;

public interface CDRMAgent {

	public interface OnErrorListener {
		/**
		 * localplayer identifies the session the error belongs to.
		 */
		public void onError(CDRMAgent agent, final int errorCode, ILocalPlayURL localplayer);
	}

	public interface OnMsgListener {
		public void onMsg(CDRMAgent agent, final int msgType, Object data);
	}

	public Result<Object> init(String serverUrl, String terminalId, String sandBoxFilesDir, String emmUrl);
	public Result<Object> unInit();
	public void setOnMsgListener(OnMsgListener listener);
	public void setOnErrorListener(OnErrorListener listener);

	public String getVersion();
	public void setLogLevel(int logLevel);
	/**
	 * Returns null when no session could be opened.
	 */
	public ILocalPlayURL getLocalPlayURL(String serverName, String userId, String drmId, int bookId, String token, int type);
	/**
	 * Its argument has the type getLocalPlayURL returns, so a session opened there is handed back
	 * here.
	 */
	public void stopLocalPlayURL(ILocalPlayURL localPlay );

	public Result<Object> uploadLog();
	public Result<Object> exportLog(String filepath);
	public void setMemPool();

	public Result<String> checkProvision();
	public Result<Object> setProvisionResponse(String responseData);

	/**
	 * Releases every session that LocalPlayURLManager holds.
	 */
	public void stopAllLocalPlayURL();
}
