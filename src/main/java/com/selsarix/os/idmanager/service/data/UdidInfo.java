/*
 * Serializable holder for three public identifier strings, all null until set.
 */
package com.selsarix.os.idmanager.service.data;

import java.io.Serializable;

public class UdidInfo implements Serializable {
	public String udid;
	public String sid;
	public String cudid;

	public UdidInfo() {
	}
}
