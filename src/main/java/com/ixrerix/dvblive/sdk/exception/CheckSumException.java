/*
 * Checked exception that carries only a message, for a failed checksum check.
 */
package com.ixrerix.dvblive.sdk.exception;

public class CheckSumException extends Exception {
	public CheckSumException(String msg) {
		super(msg);
	}
}
