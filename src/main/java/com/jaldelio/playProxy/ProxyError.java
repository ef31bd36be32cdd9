/*
 * Serializable error value that pairs an int code with a message. The one-argument constructor
 * looks the message up in a static table holding -8001 to -8004 and -8101, and falls back to a
 * fixed unknown-error text.
 */
package com.jaldelio.playProxy;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 代理错误信息
 *
 */
public class ProxyError implements Serializable {

	public final static long serialVersionUID = 1L;

	final public int errorCode;
	final public String errorMessage;

	public ProxyError(int errCode) {
		this.errorCode = errCode;
		// The message is fixed at construction, so later changes to _errCodeMsg don't affect
		// errors that already exist.
		String msg = _errCodeMsg.get(errorCode);
		this.errorMessage = msg == null ? "未知错误" : msg;
	}

	public ProxyError(int errCode, String errMsg) {
		this.errorCode = errCode;
		this.errorMessage = errMsg;
	}

	/**
	 * Public and mutable, so codes added before an error is created are found by the lookup.
	 */
	public static SparseArray<String> _errCodeMsg = new SparseArray<String>();

	public static ProxyError Create(int errCode) {
		return new ProxyError(errCode);
	}

	public static ProxyError Create(int errCode, String errMsg) {
		return new ProxyError(errCode, errMsg);
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	static {
		_errCodeMsg.put(-8001, "请求或解析 m3u8 时发生错误");
		_errCodeMsg.put(-8002, "任务已存在");
		_errCodeMsg.put(-8003, "m3u8 ts 列表为空");
		_errCodeMsg.put(-8004, "鉴权失败");
		_errCodeMsg.put(-8101, "下载失败");
	}
}
