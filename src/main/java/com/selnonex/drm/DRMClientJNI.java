/*
 * Bridges Java to the native drmclient library through one shared instance. Init picks the two- or
 * three-argument native init by whether a sandbox directory is given, and it reports one native
 * code as success. Other native methods cover descrambling contexts, license sessions,
 * provisioning, UDP packets and logs, and two static callbacks pass native messages on to
 * ProgramManager.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;

public class DRMClientJNI {

	/**
	 * Values rise in verbosity from 0 for errors to 5 for inner messages.
	 */
	public static final int PRODRM_LOG_LEVEL_ERROR		=(0);	///< error-conditions
	public static final int PRODRM_LOG_LEVEL_WARN		= (1);	///< warning-conditions
	public static final int PRODRM_LOG_LEVEL_INFO  		= (2);	///< informational
	public static final int PRODRM_LOG_LEVEL_DEBUG		= (3); 	///< debug messages
	public static final int PRODRM_LOG_LEVEL_VERBOSE  	= (4);	///< verbose messages
	public static final int PRODRM_LOG_LEVEL_INNER  	=  (5);	///< inner messages, for filter interal message

	/**
	 * Private, so only initWithSandboxDir reaches either native init.
	 */
	private native Result<Object> PRODRM_init(String address, String terminalId);
	private native Result<Object> PRODRM_init2(String address, String terminalId, String sandBoxFilesDir);

	public native void PRODRM_exit();
	public native Result<String> PRODRM_GetVersion();

	static{
		// The native library loads when the class initializes, before any native method can be
		// called.
		System.loadLibrary("drmclient");
	}

	/**
	 * Class initialization runs once, so INSTANCE is built on the first getInstance call and every
	 * later call returns that same object.
	 */
	private static class DRMClientHolder {
		public static DRMClientJNI INSTANCE = new DRMClientJNI();
	}

	public native void PRODRM_set_log_level(int level);


	private DRMClientJNI() {

	}
	
	
	public static DRMClientJNI getInstance() {
		return DRMClientHolder.INSTANCE;
	}
	
	public Result<Object> init(String address, String terminalId) {
		return initWithSandboxDir(address, terminalId, null);
	}
	
	public Result<Object> initWithSandboxDir(String address, String terminalId, String sandBoxFilesDir) {
		// Only null selects PRODRM_init; any other value, even an empty string, goes to
		// PRODRM_init2 with the directory.
		Result<Object> result = sandBoxFilesDir == null ? PRODRM_init(address, terminalId):
				PRODRM_init2(address, terminalId, sandBoxFilesDir);

		DrmLog.logInfo("DRMClientJNI", "PRODRM_init2 result: " + result.result);
		// This one native code is treated as success, so callers see 0 for it.
		if(result.result == -16711658) {
			DrmLog.logInfo("DRMClientJNI", "init force change " + " result = " + "OK " );
			result.result = 0;
		}
		return  result;
	}


	public native Result<PRODRM_DESCHANDLE> PRODRM_new_ctx(String path, byte[] key, int descrambleMethod, String keyFilePath);

	public native void PRODRM_free_ctx(PRODRM_DESCHANDLE ctx);

	public native Result<Object> PRODRM_IPTV_decrypt_data(PRODRM_DESCHANDLE mCjDecCtx, byte[] buf, int len);

	/**
	 * PRODRM_IPTV_decrypt_data gets one buffer, but this takes separate source and destination
	 * arrays with their lengths and returns an Integer in its Result.
	 */
	public native Result<Integer> PRODRM_IPTV_decrypt_data1(PRODRM_DESCHANDLE ctx, byte[] src, int srclen, byte[] dst, int dstlen);
	public native Result<PRODRM_DESCHANDLE> PRODRM_IPTV_new_ctx3(long handle, String key, long sequence);

	public native void PRODRM_IPTV_free_ctx(PRODRM_DESCHANDLE decCtx);

	public native Result<PRODRM_DESCHANDLE> PRODRM_IPTV_new_ctx_mp4(long handle);

	public native void PRODRM_IPTV_free_ctx_mp4(PRODRM_DESCHANDLE decCtx);

	public native Result<String> checkProvision();

	public native Result<Object> setProvisionResponse(String body);
	public native  void PRODRM_CloseSession(long sessionHandle);
	/**
	 * The session value is a long, the type that checkLicense, setLicenseResponsedata and
	 * PRODRM_CloseSession take as their handle.
	 */
	public native Result<Long> PRODRM_OpenSession();
	public native Result<String> checkLicense(long sessHandle, String serverName, String token, String drmId, int bookId, String programId, int reserve);
	public native Result<byte[]> setLicenseResponsedata(long sessHandle, String body);

	public native Result<Object> PRODRM_ReceivedUdpPacket(long handle, byte[] packet, int length);

	// called from native code
	public static void PRODRMonMsg2(long handle, int msgId, byte[] data) {
		// Being static, these callbacks need no instance; this one forwards a byte array, while
		// PRODRMonMsg3 forwards a long number to onCDRMMsg.
		ProgramManager.onMsg(handle, msgId, data);
	}

	// called from native code
	public static void PRODRMonMsg3(long handle, int msgId, long num) {
		ProgramManager.onCDRMMsg(handle, msgId, num);
	}

	public native Result<Object> PRODRM_ExportLog(String filePath);

	public native Result<Object> PRODRM_UploadLog();
}
