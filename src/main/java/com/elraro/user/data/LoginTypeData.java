/*
 * Plain serializable holder pairing an account type with its extra login data; toString prints
 * both quoted, including null values.
 */
package com.elraro.user.data;

import java.io.Serializable;

public class LoginTypeData implements Serializable {

	public String accountType; // 登录类型
	public String extraData; // 登录数据

	public LoginTypeData() {
	}

	public LoginTypeData(String accountType, String extraData) {
		this.accountType = accountType;
		this.extraData = extraData;
	}

	@Override
	public String toString() {
		return "LoginTypeData{" +
				"accountType='" + accountType + '\'' +
				", extraData='" + extraData + '\'' +
				'}';
	}
}
