/*
 * Checked exception carrying an integer error code besides message and cause; no constructor sets
 * the code, so it stays 0 until setErrorCode or direct assignment.
 */
package com.drarito.android.cpush;

public class CrystalOutException extends Exception {
	public static final long	serialVersionUID	= 1000L;
	public int	ErrorCode;				// 错误码

	public CrystalOutException() {
		super();
	}

	public CrystalOutException(String msg) {
		super(msg);
	}

	public CrystalOutException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CrystalOutException(Throwable cause) {
		super(cause);
	}

	public int getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}


}
